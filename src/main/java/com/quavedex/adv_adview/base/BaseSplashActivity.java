/*
 * Runs the app's launch screen: it builds a SplashAdvertHelper of the SPLASH type whose hooks
 * delegate to abstract methods that subclasses supply, forwards each lifecycle callback to it, and
 * moves on to the guide or main activity when the ad ends. The ad's end posts a message to
 * mHandler, and jumpOnLaunch then navigates only if canJump shows the screen is resumed; otherwise
 * it sets canJump so the next onResume navigates. The IS_FIRST preference chooses between guide
 * and main on first launch. Accepting the agreement starts analytics and AdvertManager once, then
 * calls onAgreementAccepted.
 */
package com.quavedex.adv_adview.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavedex.adv_adview.R;
import com.quavedex.adv_adview.bean.AdvTypeEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.advert.AdvertManager;
import app.advert.core.splash.AgreementStyle;
import app.advert.core.splash.SplashAdvertHelper;
import app.advert.util.AdvConfigApi;
import app.advert.util.FastClickGuard;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * This is base splash activity.
 * <p>
 * App的欢迎页
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    /**
     * getClass() is evaluated per instance, so this holds the concrete subclass's simple name, not
     * this base class's.
     */
    public final String className = getClass().getSimpleName();
    /**
     * Splash advert helper.
     */
    public SplashAdvertHelper advert;
    /**
     * The main activity is shown at the first time you launch this app.
     */
    public boolean mainOnFirstLaunch = true;
    /**
     * Flag of finish advert delay finished.
     *
     * @see #mHandler
     * @see #tryGoMain()
     * @see #tryGoGuide()
     */
    public boolean canJump = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // The helper must exist before the next line and before any lifecycle forwarding, which
        // dereferences it without a null check.
        initAdvert();
        advert.onActivityCreated(this, savedInstanceState);
        if (getSkipView() != null) {
            // The skip view starts hidden; a subclass may return null, which simply skips this.
            getSkipView().setVisibility(View.GONE);
        }

        ImmersionBar.with(this).transparentStatusBar().fullScreen(false).statusBarDarkFont(true).init();
        //从桌面图标重复启动且已有任务栈时，关闭这个多余的实例
        if (!isTaskRoot() && getIntent() != null) {
            String action = getIntent().getAction();
            // Only a LAUNCHER/MAIN intent on a non-root instance closes the screen; other intents
            // keep it.
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                // The helper has already been created and told of creation, so onDestroy still has
                // a helper to notify.
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        advert.onActivityResumed(this);
        // canJump is true here only if the ad ended while paused (tryGoMain or tryGoGuide set it),
        // so the deferred jump happens now. On the first resume it is still false and nothing
        // jumps.
        if (canJump) {
            jumpOnLaunch();
        }
        // From here on, an ad end that arrives while resumed navigates immediately.
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {//back or home
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        advert.onActivityPaused(this);
        // Any ad end that arrives while paused is deferred rather than starting an activity from
        // the background.
        canJump = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        advert.onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        advert.onActivityStopped(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        advert.onActivitySaveInstanceState(this, outState);
    }

    /**
     * Called when load advert start.
     */
    public void onStartLoadAdvert() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending ad-end message so jumpOnLaunch cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        advert.onActivityDestroyed(this);
    }

    /**
     * Set layout resource id.
     *
     * @return resource id.
     */
    public abstract int getLayoutResId();

    /**
     * Get advert container.
     *
     * @return advert container.
     */
    public abstract ViewGroup getAdvContainer();

    /**
     * Get skip view.
     *
     * @return skip view.
     */
    public abstract TextView getSkipView();

    /**
     * show user agreement.
     */
    public abstract void showUserAgreement();

    /**
     * Get advert id.
     *
     * @return advert id.
     */
    public abstract String getAdvertId();

    public abstract AgreementStyle getAgreementStyle();

    /**
     * Go guide activity.
     */
    public abstract void goGuideActivity();

    /**
     * Go main activity.
     */
    public abstract void goMainActivity();


    /**
     * On user agreement click.
     */
    public abstract void onUserAgreementClick();

    /**
     * On privacy policy click.
     */
    public abstract void onPrivacyPolicyClick();

    /**
     * 用户同意隐私协议后，执行一些初始化工作
     */
    public abstract void onAgreementAccepted();

    /**
     * 用户拒绝隐私协议
     */
    public abstract void onAgreementRejected();

    /**
     * Jump to the guide or main activity once the splash is done.
     *
     * @see #mHandler
     */
    private void jumpOnLaunch() {
        //use sp to check whether user runs this app at first time.
        boolean isFirst = SPStaticUtils.getBoolean("IS_FIRST", true);
        // If the flag was never stored it defaults to true, so a fresh install counts as a first
        // run.
        if (isFirst) {
            // Captured before tryGoMain or tryGoGuide, which flip a false canJump to true.
            // Example: paused when the ad ends, jumpNow is false, so IS_FIRST stays true until the
            // onResume call repeats this path with canJump true.
            boolean jumpNow = canJump;
            // With mainOnFirstLaunch true, the first run goes to main just like later runs; only
            // false sends it to the guide.
            if (mainOnFirstLaunch) {
                tryGoMain();
            } else {
                tryGoGuide();
            }
            // a jump deferred while paused comes back here on resume, so the flag stays until then
            if (jumpNow) {
                SPStaticUtils.put("IS_FIRST", false);
            }
        } else {
            // Later runs always target main, with the same deferral rule.
            tryGoMain();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            jumpOnLaunch();
        }
    };

    /**
     * is the GuideActivity ready to jump to.
     *
     * @see #tryGoMain()
     * @see #mHandler
     */
    private void tryGoGuide() {
        // Navigates only while resumed; otherwise it marks the jump as pending for onResume.
        if (canJump) {
            goGuideActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * is the MainActivity ready to jump to.
     *
     * @see #tryGoGuide()
     * @see #mHandler
     */
    private void tryGoMain() {
        // Same deferral as tryGoGuide: resumed means navigate now, paused means record the jump
        // for onResume.
        if (canJump) {
            goMainActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * 初始化广告辅助类
     */
    private void initAdvert() {
        // Each hook either forwards to this activity's abstract methods or handles agreement and
        // config requests.
        advert = new SplashAdvertHelper(this, AdvTypeEvent.SPLASH) {

            @Override
            public ViewGroup getContainer() {
                return getAdvContainer();
            }

            @Override
            public TextView getSkipView() {
                return BaseSplashActivity.this.getSkipView();
            }

            // Posting to mHandler instead of jumping directly makes the jump run later on the main
            // thread, and lets onDestroy cancel it.
            @Override
            public void onSkip() {
                //广告结束后跳转
                mHandler.sendEmptyMessage(1);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onStartLoadAdvert() {
                BaseSplashActivity.this.onStartLoadAdvert();
            }

            @Override
            public void initSpannableString(TextView tv_desc, String appString) {
                setAgreementText(tv_desc, appString);
            }

            @Override
            public void onShowUserAgreement() {
                BaseSplashActivity.this.showUserAgreement();
            }

            @Override
            public void onUserRejectAgreement() {

            }


            @Override
            public void onUserAcceptAgreement() {

            }

            @Override
            public void onUserAgreementAcceptCallback(boolean isAgree) {
                if (isAgree) {
                    // The isInit check keeps the analytics SDK and AdvertManager from being set up
                    // a second time when agreement is accepted again in the same process.
                    if (!UMConfigure.isInit) {
                        UMConfigure.setLogEnabled(false);//设置组件化的Log开关
                        UMConfigure.preInit(BaseSplashActivity.this, null, null);
                        UMConfigure.init(BaseSplashActivity.this.getApplicationContext(), null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
                        // Sets 40000 ms, that is 40 seconds, as the session continuation interval.
                        MobclickAgent.setSessionContinueMillis(40000);
                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                        AdvertManager.init(BaseSplashActivity.this.getApplication());
                    }

                    // Called on every acceptance, even when the initialisation above was skipped.
                    onAgreementAccepted();


                } else {
                    onAgreementRejected();
                }
            }

            @Override
            public AgreementStyle getAgreementStyle() {
                return BaseSplashActivity.this.getAgreementStyle();
            }

            private void requestAdvertConfig() {
                // The literal arguments 2 and false are passed through unchanged along with the
                // subclass's advert id.
                AdvConfigApi.initAdvertConfig(new AdvConfigApi.AdvConfigCallback() {
                    @Override
                    public void onFailed() {
                        // Failure and success both lead to onAdvertConfigFinished, so the splash
                        // proceeds even without fresh config, but only while this activity is
                        // alive and not finishing.
                        if (!BaseSplashActivity.this.isDestroyed() && !BaseSplashActivity.this.isFinishing()) {
                            onAdvertConfigFinished();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (!BaseSplashActivity.this.isDestroyed() && !BaseSplashActivity.this.isFinishing()) {
                            onAdvertConfigFinished();
                        }
                    }
                }, 2, getAdvertId(), false);

            }

            @Override
            public void prepareAdvertConfig() {
                // Preparing and refreshing issue the same request.
                requestAdvertConfig();
            }

            @Override
            public void refreshAdvertConfig() {
                requestAdvertConfig();
            }
        }


        ;
    }

    private void setAgreementText(TextView tv_desc, String appString) {

        // Html.fromHtml removes markup first, so the indexOf positions below refer to the rendered
        // text.
        Spannable spannable = new SpannableString(Html.fromHtml(appString));
        // Links only the first occurrence of the four-character phrase. Example: for 阅读《用户协议》 the
        // index is 3, so the span is 3 to 7. The text must contain both phrases: a missing one
        // gives indexOf -1, which SpannableString rejects with an IndexOutOfBoundsException.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Agreement colour with no underline, so the link shows only through its colour.
                ds.setColor(ColorUtils.getColor(R.color.colorAgreement));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                // FastClickGuard drops rapid repeat taps, so one tap opens the page once.
                if (!FastClickGuard.isFastClick()) {
                    onUserAgreementClick();
                }
            }
        }, spannable.toString().indexOf("用户协议"), spannable.toString().indexOf("用户协议") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same link handling for the privacy policy phrase, with the same presence requirement.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(R.color.colorAgreement));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                if (!FastClickGuard.isFastClick()) {
                    onPrivacyPolicyClick();
                }
            }
        }, spannable.toString().indexOf("隐私政策"), spannable.toString().indexOf("隐私政策") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_desc.setText(spannable);
        // Without LinkMovementMethod, taps would not reach the ClickableSpans.
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
