/*
 * On load it speaks a congratulation through SpeakManager with callbacks that do nothing. Taps on
 * the three wired views go through one handler that ignores fast repeats. Close finishes the host.
 * Repeat resets the plan's stored progress in a single database transaction and relaunches the
 * exercise screen with the same arguments. Share opens a dialog: choosing an item shares preset
 * content, and dismissing the dialog finishes the host.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.privovel.yoga.R;

import app.common2.PageUtils;
import app.common2.SpeakManager;
import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.YogaLevel;
import app.model.ActionConfig;
import app.model.DayPlan;
import app.model.ShareChannel;
import app.model2.ShareInfo2;
import app.ui.common.BaseLazyFragment;
import app.util.DialogHelper;
import app.util.ShareUtils;
import per.goweii.anylayer.Layer;

import java.util.Objects;

/**
 * Completion screen for a day's plan: it can replay the plan, share it or close. It expects a
 * DayPlan under "data" and a YogaLevel under "level".
 */
public class CompleteFragment extends BaseLazyFragment {
    /**
     * Read from the "data" argument in initViews. The repeat path both writes it to the database
     * and passes it on in the new bundle.
     */
    public DayPlan sessionData;
    /**
     * Selects which DaoManager instance, and so which session, is used for the updates. It is
     * required, so initViews throws if "level" is absent.
     */
    public YogaLevel trainingLevel;
    @BindView(R.id.tv_repeat)
    public TextView tvRepeat;
    @BindView(R.id.tv_share)
    public TextView tvShare;

    @Override
    public void initListener(View view) {
    }

    @Override
    public void loadData(@NonNull Bundle bundle) {
        SpeakManager.getInstance().speak("太棒了，您已完成今日所有训练任务！明天继续加油噢~", new SpeakManager.SpeakCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onDone() {
            }
        });
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_completed, viewGroup, false);
    }

    @Override
    public void initViews(View view) {
        this.sessionData = (DayPlan) requireArguments().getSerializable("data");
        this.trainingLevel = (YogaLevel) Objects.requireNonNull(requireArguments().getSerializable("level"));
    }

    @OnClick({2131297513, 2131297516, 2131296645})
    public void onViewClicked(View view) {
        if (!isFastClick()) {
            int id = view.getId();
            if (id != R.id.iv_close) {
                if (id == R.id.tv_repeat) {
                    // reset the day's progress and every action in it, then start over
                    DaoManager.getInstance(this.trainingLevel).getDaoSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            sessionData.setProgress(0.0f);
                            DaoManager.getInstance(trainingLevel).getDaoSession().update(sessionData);
                            for (ActionConfig actionConfig : sessionData.getActionConfigs()) {
                                actionConfig.setCompleted(false);
                                actionConfig.setProgress(0.0f);
                                DaoManager.getInstance(trainingLevel).getDaoSession().update(actionConfig);
                            }
                        }
                    });
                    // The bundle uses the same "data" and "level" keys this fragment reads, so the
                    // next screen gets the reset plan and the same level.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", this.sessionData);
                    bundle.putSerializable("level", this.trainingLevel);
                    PageUtils.openGroupActivity(this.hostActivity, ExecuteActionFragment.class, bundle);
                    // The host is finished only after the new screen has been opened.
                    finishHostActivity();
                } else if (id == R.id.tv_share) {
                    DialogHelper.showShareDialog(this.hostActivity, new DialogHelper.DialogCallback<ShareChannel>() {
                        @Override
                        public void onDialogDismiss(Layer dialog) {
                            // Any dismissal finishes the host activity, whether or not something
                            // was shared.
                            CompleteFragment.this.finishHostActivity();
                        }

                        @Override
                        public void onItemClick(ShareChannel adapterItem, Layer dialog) {
                            ShareUtils.share(CompleteFragment.this.hostActivity, adapterItem, ShareInfo2.getInstance().getShareContent());
                        }
                    });
                }
            } else {
                finishHostActivity();
            }
        }
    }
}
