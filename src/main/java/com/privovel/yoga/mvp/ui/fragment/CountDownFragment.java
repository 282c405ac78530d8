/*
 * Counts down ten seconds before a yoga action. It shows the action's name, its animation, a
 * number and a progress bar, and it speaks the last three seconds and a final start cue.
 * tickHandler drives the countdown by posting message 1 every tickMillis. onResume starts or
 * restarts it, while pause taps, onPause and onDestroyView remove the pending message. When the
 * start cue finishes or fails, or skip is tapped, finishCountDown sends a what=100 message to the
 * start fragment and finishes the host activity.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

import app.common2.SpeakManager;
import app.model.ActionConfig;
import com.blankj.utilcode.util.ResourceUtils;
import app.ui.common.BaseLazyFragment;

import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

public class CountDownFragment extends BaseLazyFragment {
    @BindView(R.id.gifImageView)
    public GifImageView gifImageView;
    @BindView(R.id.ll_progress)
    public FrameLayout llProgress;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public ActionConfig actionConfig;
    /**
     * Milliseconds counted so far. It rises by 1000 on each tick regardless of tickMillis, and the
     * bar shows it against a max of totalMillis.
     */
    public long elapsedMillis;
    @SuppressLint("HandlerLeak")
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            // Reaching totalMillis stops the loop. The tick posted just before zero still arrives,
            // but it does nothing here.
            if (CountDownFragment.this.elapsedMillis < CountDownFragment.this.totalMillis) {
                CountDownFragment.this.tickHandler.sendEmptyMessageDelayed(1, CountDownFragment.this.tickMillis);
                CountDownFragment.this.elapsedMillis += 1000;
                // With the defaults the ticks give 9, 8 and so on down to 0. Only 3, 2 and 1 are
                // spoken, and 0 shows the start text instead of a number.
                long remainingSeconds = (CountDownFragment.this.totalMillis - CountDownFragment.this.elapsedMillis) / 1000;
                if (remainingSeconds <= 3 && remainingSeconds > 0) {
                    SpeakManager.getInstance().speak(String.valueOf(remainingSeconds));
                }
                CountDownFragment.this.tvProgress.setText(remainingSeconds == 0 ? "开始" : String.valueOf(remainingSeconds));
                CountDownFragment.this.progressBar.setProgress((int) CountDownFragment.this.elapsedMillis);
                if (remainingSeconds == 0) {
                    // Finishing waits until the spoken cue ends or fails, so stopSpeak in
                    // finishCountDown does not cut the cue short.
                    SpeakManager.getInstance().speak("开始", new SpeakManager.SpeakCallback() {
                        @Override
                        public void onError() {
                            CountDownFragment.this.finishCountDown();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onDone() {
                            CountDownFragment.this.finishCountDown();
                        }
                    });
                }
            }
        }
    };
    /**
     * Set only by the play button, and onResume leaves the countdown stopped while it is true.
     */
    public boolean paused;
    public boolean ready;
    /**
     * Separates the first onResume, which shows the full count and starts ticking, from later ones
     * that only resume.
     */
    public boolean started;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    public long totalMillis = 10000;
    public long tickMillis = 1000;

    private boolean isPaused() {
        return this.paused;
    }

    private void pauseTicking() {
        this.tickHandler.removeMessages(1);
    }

    private void finishCountDown() {
        // Skips all work when the host activity is missing, finishing or destroyed.
        if (this.hostActivity != null && !this.hostActivity.isFinishing() && !this.hostActivity.isDestroyed()) {
            SpeakManager.getInstance().stopSpeak();
            this.tickHandler.removeMessages(1);
            Message message = Message.obtain();
            message.what = 100;
            // If a start fragment is found, it is told about the result through setData with
            // what=100. If none is found, the host still finishes.
            BaseLazyFragment startFragment = findStartFragment();
            if (startFragment != null) {
                startFragment.setData(message);
            }
            finishHostActivity();
        }
    }

    private void scheduleTick() {
        this.tickHandler.sendEmptyMessageDelayed(1, this.tickMillis);
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_countdown, viewGroup, false);
    }

    @Override
    public void initViews(View view) {
        // The root view must be focusable and hold focus, or its key listener below gets no key
        // events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // swallow the back key release while counting down
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // isReady only decides whether the action name is spoken at the start. "actionConfig" is
        // required, and the call throws if it is absent.
        this.ready = requireArguments().getBoolean("isReady");
        this.actionConfig = (ActionConfig) Objects.requireNonNull(requireArguments().getSerializable("actionConfig"));
        if (this.ready) {
            SpeakManager.getInstance().speak(this.actionConfig.getYogaObj().getName());
        }
        // The GIF file name becomes a drawable resource name by dropping its ".gif" suffix.
        this.gifImageView.setImageResource(ResourceUtils.getDrawableIdByName(this.actionConfig.getYogaObj().getGifResName().replace(".gif", "")));
        this.tvName.setText(this.actionConfig.getYogaObj().getName());
        this.progressBar.setMax((int) this.totalMillis);
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void loadData(@NonNull Bundle bundle) {
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.tickHandler.removeMessages(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.tickHandler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.started) {
            this.tvProgress.setText(String.valueOf(this.totalMillis / 1000));
            this.tickHandler.sendEmptyMessageDelayed(1, this.tickMillis);
            this.started = true;
        } else if (!isPaused()) {
            // After onPause, ticking restarts only if the user had not paused. elapsedMillis is
            // kept, so the count carries on from where it stopped.
            scheduleTick();
        }
    }

    @OnClick({2131297519, 2131297509})
    public void onViewClicked(View view) {
        if (!isFastClick()) {
            int id = view.getId();
            if (id != R.id.tv_play) {
                if (id == R.id.tv_skip) {
                    finishCountDown();
                }
            } else {
                if (!isPaused()) {
                    // Pausing removes the pending tick, and resuming posts a new one a full
                    // tickMillis later. Any part of a second already waited is lost.
                    this.paused = true;
                    pauseTicking();
                } else {
                    this.paused = false;
                    scheduleTick();
                }
                this.tvPlay.setSelected(this.paused);
            }
        }
    }
}
