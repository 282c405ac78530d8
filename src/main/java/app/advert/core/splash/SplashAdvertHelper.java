/*
 * Drives a splash screen's advert from the host page's forwarded lifecycle callbacks.
 * onActivityCreated either shows the agreement dialog or goes straight to startAdvertFlow, which
 * arms a timeout and calls prepareAdvertConfig. onAdvertConfigFinished then calls loadAdvert, and
 * the SDK listener callbacks show the ad, restart the timer or retry once. Every ending path
 * funnels into skipOver, where the skipped and destroyed flags make onSkip run at most once and
 * never after destruction. One main-thread Handler carries the timeout and the tasks posted by
 * runOnMain and skipOver, and onActivityDestroyed clears it.
 */
package app.advert.core.splash;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.cylevel.hongsdk.bean.AdvConfig;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.AdSize;
import com.jalnotra.open.SpreadManager;
import com.jalnotra.open.interfaces.AdViewSpreadListener;
import com.quavedex.adv_adview.R;
import com.quavedex.adv_adview.base.Constant;
import com.quavedex.adv_adview.bean.AdvTypeEvent;

import java.util.Objects;

import app.advert.dao.AdvConfigHelper;
import app.advert.util.AdvConfigApi;
import app.advert.util.AdvEventReporter;
import app.core.config.AppInfo;

/**
 * 功能描述：开屏广告辅助类
 * <p>
 * 宿主页面把生命周期转发过来（onActivity*）。流程：用户协议弹框（尚未同意且 {@link #isNeedShowAgreement()}）
 * → 获取广告配置（{@link #prepareAdvertConfig()}，完成后调用 {@link #onAdvertConfigFinished()}）→ 加载并展示开屏广告
 * → {@link #onSkip()}。
 * <p>
 * 广告关闭、无广告、加载失败、点击跳过、超时都会结束广告，{@link #onSkip()} 只回调一次；页面销毁后不再回调。
 */
public abstract class SplashAdvertHelper implements Application.ActivityLifecycleCallbacks, AdViewSpreadListener {
    private static final String TAG = "开屏广告";
    /**
     * 从开始获取配置到广告展示的最长等待时间
     */
    private static final long LOAD_TIMEOUT = 8000;
    /**
     * 广告展示后的最长停留时间
     */
    private static final long SHOW_TIMEOUT = 8000;

    /**
     * Set to null in onActivityDestroyed; loadAdvert and onAdFailedReceived check it for null
     * before using it.
     */
    private FragmentActivity activity;
    private final AdvTypeEvent advTypeEvent;
    private final SpreadManager spreadManager;
    /**
     * Main-looper handler shared by the timeout task, the posted onSkip call and runOnMain.
     * removeCallbacksAndMessages(null) on destroy drops all of them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 广告父容器
     */
    protected ViewGroup advContainer;
    /**
     * 跳过View
     */
    protected TextView btnSkip;
    private AlertDialog agreementDialog;

    /**
     * configFinished lets onAdvertConfigFinished act only once. reloaded records that the single
     * retry after a failed load was used. skipped and destroyed end the flow and guard its later
     * steps.
     */
    private boolean configFinished;
    private boolean reloaded;
    private boolean skipped;
    private boolean destroyed;

    /**
     * One task serves both timeouts. startAdvertFlow arms it for LOAD_TIMEOUT, onAdDisplayed
     * re-arms it for SHOW_TIMEOUT, and either way it ends the advert through skipOver.
     */
    private final Runnable timeoutTask = () -> {
        Log.d(TAG, "广告超时，跳过");
        skipOver();
    };

    /**
     * The constructor only configures the SDK's splash manager; nothing is shown or loaded until
     * onActivityCreated reaches this helper.
     */
    public SplashAdvertHelper(FragmentActivity activity, AdvTypeEvent advTypeEvent) {
        this.activity = activity;
        this.advTypeEvent = advTypeEvent;
        spreadManager = AdManager.createSpreadAd();
        // 设置开屏通知类型
        spreadManager.setSpreadNotifyType(2);
        // 背景透明
        spreadManager.setBackgroundColor(Color.TRANSPARENT);
    }

    //////////////// 子类实现 ////////////////

    /**
     * 拿到显示区域
     */
    public abstract ViewGroup getContainer();

    /**
     * 获取跳过View,没有返回null
     */
    public abstract TextView getSkipView();

    /**
     * 广告结束（关闭、无广告、失败、跳过、超时），只回调一次
     */
    public abstract void onSkip();

    /**
     * 开始加载广告
     */
    public abstract void onStartLoadAdvert();

    /**
     * 初始化协议文本效果(需要变色等效果时)
     *
     * @param textView  控件
     * @param appString 协议文本
     */
    public abstract void initSpannableString(TextView textView, String appString);

    /**
     * 显示了用户协议弹框
     */
    public abstract void onShowUserAgreement();

    /**
     * 用户不同意协议
     */
    public abstract void onUserRejectAgreement();

    /**
     * 用户同意协议
     */
    public abstract void onUserAcceptAgreement();

    /**
     * 协议结果：本次同意或之前已同意时为 true（每次启动都会回调），本次不同意时为 false
     */
    public abstract void onUserAgreementAcceptCallback(boolean isAgree);

    //////////////// 可重写 ////////////////

    /**
     * 是否需要显示用户协议
     *
     * @return true显示用户协议
     */
    public boolean isNeedShowAgreement() {
        // With the default true, the dialog appears on every launch until the acceptance flag is
        // stored. If this returns false, the dialog is skipped, and onUserAgreementAcceptCallback
        // fires only if the flag was already stored.
        return true;
    }

    /**
     * 根据Style获取协议的背景相关视图
     */
    public AgreementStyle getAgreementStyle() {
        return AgreementStyle.STYLE_01;
    }

    /**
     * 准备广告配置，完成（成功或失败）后必须调用 {@link #onAdvertConfigFinished()}。
     * <p>
     * 默认：本地已有配置时直接使用，否则从服务器获取。
     */
    public void prepareAdvertConfig() {
        // A cached config finishes at once, without a request.
        if (AdvConfigHelper.getInstance().hasGetAdvConfigSucceed()) {
            onAdvertConfigFinished();
            return;
        }
        // Success and failure both continue the flow, leaving loadAdvert to decide from whatever
        // config AdvConfigHelper holds.
        AdvConfigApi.initAdvertConfig(new AdvConfigApi.AdvConfigCallback() {
            @Override
            public void onSuccess() {
                onAdvertConfigFinished();
            }

            @Override
            public void onFailed() {
                onAdvertConfigFinished();
            }
        }, 2, AppInfo.getInstance().getChannel(), false);
    }

    /**
     * 更新广告配置，供下次使用（页面销毁时调用）。
     */
    public void refreshAdvertConfig() {
        // Called with a null callback, so nothing waits for the result. It runs from
        // onActivityDestroyed, when destroyed is already true.
        AdvConfigApi.initAdvertConfig(null, 2, AppInfo.getInstance().getChannel(), false);
    }

    //////////////// 流程 ////////////////

    /**
     * 广告配置准备完成，开始加载广告。可在任意线程调用，只有第一次调用有效。
     */
    public void onAdvertConfigFinished() {
        // Config callbacks may arrive on another thread, so the check and the load run on the main
        // thread, where every flag is read and written.
        runOnMain(() -> {
            // A late callback is dropped if the load timeout has already skipped or the page is
            // destroyed.
            if (configFinished || skipped || destroyed) {
                return;
            }
            configFinished = true;
            loadAdvert();
        });
    }

    /**
     * 跳过广告，只会回调一次 {@link #onSkip()}
     */
    public void skipOver() {
        // skipOver is reached from the timeout, the skip button, a closed ad, an unusable config
        // and a second failed load; only the first call gets past this check.
        if (skipped || destroyed) {
            return;
        }
        skipped = true;
        // The pending timeout is cancelled because the advert has already ended.
        handler.removeCallbacks(timeoutTask);
        Log.d(TAG, "跳过~~~ " + advTypeEvent);
        // onSkip is posted rather than called directly, so the calling SDK callback or click
        // returns first. The destroyed recheck and the handler clearing on destroy both keep
        // onSkip from running after destruction.
        handler.post(() -> {
            if (!destroyed) {
                onSkip();
            }
        });
    }

    private boolean isAgreementAccepted() {
        // Reads the stored flag with false as the default. Here only the dialog's accept button
        // writes it, and UserAgreementUtil removes it.
        return SPStaticUtils.getBoolean(Constant.ACCEPT_AGREEMENT, false);
    }

    /**
     * 协议处理完之后开始获取配置、加载广告
     */
    private void startAdvertFlow() {
        // Guards against a flow that has already ended before the dialog buttons or
        // onActivityCreated reach this point.
        if (skipped || destroyed) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        // The load timeout starts only after the agreement, so time spent reading the dialog does
        // not count toward the 8000 ms.
        handler.postDelayed(timeoutTask, LOAD_TIMEOUT);
        prepareAdvertConfig();
    }

    /**
     * 加载广告
     */
    private void loadAdvert() {
        // The config is looked up on every call, including the retry from onAdFailedReceived.
        AdvConfig advConfig = AdvConfigHelper.getInstance().findSplashAdvConfig();
        if (activity != null && advConfig != null && advConfig.isAvailable()) {
            Log.d(TAG, "加载广告。。。");
            // The retry after a failure does not report a second start to the subclass.
            if (!reloaded) {
                onStartLoadAdvert();
            }
            spreadManager.setSpreadListener(this);
            // Only loads the ad; it is placed in advContainer later, by onRenderSuccess.
            spreadManager.loadSpreadAd(activity, advConfig.getAppid(), advConfig.getPosid(), new AdSize(300, 400));
        } else {
            Log.d(TAG, "广告不可用，跳过。。。");
            skipOver();
        }
    }

    /**
     * 显示用户协议
     */
    private void showAgreement() {
        // 协议文本是格式串，参数为应用名称
        String format = String.format(activity.getString(R.string.advert_helper_app_agreement), AppUtils.getAppName());
        AgreementStyle agreementStyle = getAgreementStyle();
        // A subclass returning null gets a NullPointerException before anything is inflated.
        if (agreementStyle == null) {
            throw new NullPointerException("请指定协议样式，重写SplashAdvertHelper的getAgreementStyle()方法");
        }
        // The layout must contain fhad_tv_agreement, btn_ok and btn_cancel; a missing button makes
        // setOnClickListener throw below.
        View dialogAgreement = LayoutInflater.from(activity).inflate(agreementStyle.getLayoutID(), null, false);
        TextView textView = dialogAgreement.findViewById(R.id.fhad_tv_agreement);
        View btnOk = dialogAgreement.findViewById(R.id.btn_ok);
        View btnCancel = dialogAgreement.findViewById(R.id.btn_cancel);
        initSpannableString(textView, format);

        // 不可取消，只能通过两个按钮关闭
        agreementDialog = new AlertDialog.Builder(activity)
                .setView(dialogAgreement)
                .setCancelable(false)
                .create();
        agreementDialog.show();
        Window window = agreementDialog.getWindow();
        if (window != null) {
            // For example, on a screen 1080 pixels wide the dialog becomes (int)(1080 * 0.8) = 864
            // pixels wide, and its height wraps the content.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 屏幕宽度的 80%
            window.setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        onShowUserAgreement();

        // Accepting stores the flag first, then reports to the subclass, then starts the advert
        // flow.
        btnOk.setOnClickListener(v -> {
            dismissAgreement();
            // 只有同意才保存，不同意下次启动还会再弹出
            SPStaticUtils.put(Constant.ACCEPT_AGREEMENT, true);
            onUserAcceptAgreement();
            onUserAgreementAcceptCallback(true);
            startAdvertFlow();
        });
        // Rejecting still starts the advert flow; the flag stays unset, so the dialog returns on
        // the next launch.
        btnCancel.setOnClickListener(v -> {
            dismissAgreement();
            onUserRejectAgreement();
            onUserAgreementAcceptCallback(false);
            startAdvertFlow();
        });
    }

    private void dismissAgreement() {
        if (agreementDialog != null) {
            if (agreementDialog.isShowing()) {
                agreementDialog.dismiss();
            }
            // Cleared so that a later call, such as the one from onActivityDestroyed after a
            // button was pressed, does nothing.
            agreementDialog = null;
        }
    }

    /**
     * 初始化广告容器
     */
    private void initAdvertViews() {
        // Runs first in onActivityCreated, so a null container fails before the dialog or any
        // load. The skip view is optional.
        advContainer = Objects.requireNonNull(getContainer(), "广告加载容器不能为空，请指定");
        btnSkip = getSkipView();
        if (btnSkip != null) {  // 跳过广告
            btnSkip.setOnClickListener(view -> skipOver());
        }
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline on the main thread; otherwise the task is posted to the shared handler,
        // where destruction can still drop it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    //////////////// 生命周期 ////////////////

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        initAdvertViews();
        boolean accepted = isAgreementAccepted();
        // There are three outcomes. If the dialog is needed and the flag is unset, the dialog is
        // shown. If the flag is set, true is reported and then the flow starts. If the dialog is
        // not needed and the flag is unset, the flow starts with no agreement callback.
        if (isNeedShowAgreement() && !accepted) { // 用户尚未同意
            showAgreement();
        } else {
            if (accepted) {
                onUserAgreementAcceptCallback(true);
            }
            startAdvertFlow();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The SDK's splash manager follows the host page's resume and pause.
        spreadManager.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        spreadManager.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Set before anything else so that late SDK callbacks see it. The handler then drops every
        // pending timeout, onSkip post and runOnMain task.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        dismissAgreement();
        spreadManager.destroy();
        // 更新广告配置，下次启动使用
        refreshAdvertConfig();
        // loadAdvert and onAdFailedReceived test this for null.
        this.activity = null;
    }

    //////////////// 广告回调 ////////////////

    @Override
    public void onAdReceived() {
        Log.d(TAG, "广告接收成功");
    }

    @Override
    public void onRenderSuccess() {
        // The rendered ad is shown in advContainer only while the flow is still live.
        runOnMain(() -> {
            if (!skipped && !destroyed) {
                spreadManager.showAd(advContainer);
            }
        });
    }

    @Override
    public void onAdDisplayed() {
        // The show event is reported even if the advert has already ended; only the skip button
        // and the timer are guarded.
        AdvEventReporter.sentAdvertShowEvent(advTypeEvent);
        runOnMain(() -> {
            if (skipped || destroyed) {
                return;
            }
            if (btnSkip != null) {
                btnSkip.setVisibility(View.VISIBLE);
            }
            // 展示之后重新计时，防止广告一直不关闭
            handler.removeCallbacks(timeoutTask);
            // From display the ad gets at most SHOW_TIMEOUT, which replaces whatever remained of
            // the load timeout.
            handler.postDelayed(timeoutTask, SHOW_TIMEOUT);
        });
    }

    @Override
    public void onAdClicked() {
        AdvEventReporter.sentAdvertClickEvent(advTypeEvent);
    }

    @Override
    public void onAdFailedReceived(String message) {
        runOnMain(() -> {
            if (skipped || destroyed || activity == null) {
                return;
            }
            Log.d(TAG, "广告接收失败。。。。" + message);
            // 首次失败时重新加载一次，否则跳过
            if (!reloaded) {
                reloaded = true;
                Log.d(TAG, "广告接收失败。。。。再次加载");
                loadAdvert();
            } else {
                skipOver();
            }
        });
    }

    @Override
    public void onAdSpreadPrepareClosed() {
        // The SDK's close signal ends the advert through the same once-only path as the timeout
        // and the skip button.
        runOnMain(this::skipOver);
    }
}
