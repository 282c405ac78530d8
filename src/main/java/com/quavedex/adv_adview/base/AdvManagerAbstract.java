/*
 * Splash-screen advert controller driven by activity lifecycle callbacks. onActivityCreated reads
 * the stored agreement flag, may show the agreement dialog and binds the container and skip view.
 * The permission check that follows, from the dialog buttons or onActivityStarted, leads through
 * startLoadAdvert to loadAdvert. loadAdvert loads the splash config into the shared SpreadManager,
 * waiting 5 seconds once if configs have not been fetched yet and skipping if none is usable. The
 * SpreadManager calls back through the AdViewSpreadListener methods, and skipOver posts onSkip at
 * most once per instance and then drops the activity reference.
 */
package com.quavedex.adv_adview.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.cylevel.hongsdk.bean.AdvConfig;
import com.quavedex.adv_adview.bean.AdvTypeEvent;
import app.advert.core.splash.AgreementStyle;
import com.quavedex.adv_adview.R;
import app.advert.dao.AdvConfigHelper;
import app.advert.util.PermissionRequest;
import app.advert.util.AdvEventReporter;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.AdSize;
import com.jalnotra.open.SpreadManager;
import com.jalnotra.open.interfaces.AdViewSpreadListener;

import java.util.Objects;

/**
 * 功能描述：开屏广告
 */
public abstract class AdvManagerAbstract implements AdvertInterface, AdViewSpreadListener {


    private static final String TAG = "开屏广告";
    boolean isActivityPaused;
    /**
     * While true, startLoadAdvert does nothing; skipOverImmediately clears it.
     */
    boolean advertShowing;
    /**
     * Delay in milliseconds before onSkip runs: 200 by default, 0 after skipOverImmediately, or
     * the value given to skipOverDelay.
     */
    int skipTime = 200;
    /**
     * Allows one reload after the first receive failure and is cleared when that reload starts.
     */
    private boolean isFirst = true;
    private FragmentActivity activity;
    /**
     * Latches the first skipOver call so that onSkip is posted only once; nothing resets it.
     */
    private boolean isSkiped;

    private final AdvTypeEvent advTypeEvent;
    /**
     * 广告父容器
     */
    protected ViewGroup advContainer;
    /**
     * 跳过View
     */
    protected TextView btnSkip;
    /**
     * Created in the constructor and shared by every load; destroyed together with the activity.
     */
    private final SpreadManager spreadManager;
    /**
     * 广告加载次数
     */
    private int loadCount;

    /**
     * True while the agreement dialog is open, so onActivityStarted leaves the permission check to
     * the dialog's buttons.
     */
    private boolean isShowingArgeement;
    private boolean accept;

    public AdvManagerAbstract(FragmentActivity activity, AdvTypeEvent advTypeEvent) {
        this.activity = activity;
        this.advTypeEvent = advTypeEvent;
        // Reads the stored load count, 0 if none was saved; nothing in this class writes it back.
        loadCount = SPStaticUtils.getInt(Constant.ADV_LOAD_COUNT, 0);
        spreadManager = AdManager.createSpreadAd();
        // 设置开屏通知类型
        spreadManager.setSpreadNotifyType(2);
        // 背景透明
        spreadManager.setBackgroundColor(Color.TRANSPARENT);

    }

    public int getAdvLoadCount() {
        return loadCount;
    }

    /**
     * 立即跳过
     *
     */
    public void skipOverImmediately() {
        // Clears both flags and zeroes the delay before skipOver, so onSkip is posted with 0 ms;
        // if a skip is already latched, only the fields change.
        isActivityPaused = false;
        advertShowing = false;
        skipTime = 0;
        skipOver();
    }

    /**
     * 延时跳过
     *
     * @param skipTime 延时时间
     */
    public void skipOverDelay(int skipTime) {
        // The delay takes effect only if this is the first skip; after that, skipTime changes but
        // nothing is posted.
        this.skipTime = skipTime;
        skipOver();
    }

    /**
     * 跳过广告
     */
    public synchronized void skipOver() {
        LogUtils.d("跳过~~~ isSkip:" + isSkiped + "  instacce:" + this);
        // The check and the set happen under the instance lock, so only one caller posts;
        // advContainer must already be bound by initAdvertViews.
        if (!isSkiped) {
            isSkiped = true;
            advContainer.postDelayed(() -> {
                onSkip();
                // With activity cleared, the delayed config check and onAdFailedReceived return
                // early.
                activity = null;
            }, skipTime);

        }
    }

    /**
     * 加载广告
     */
    public void loadAdvert() {


        // If configs are not fetched yet, one check runs after 5 seconds with no further wait; an
        // unusable config then skips immediately.
        if (AdvConfigHelper.getInstance().hasGetAdvConfigSucceed()) {
            AdvConfig advConfig = AdvConfigHelper.getInstance().findSplashAdvConfig();

            if (advConfig != null && advConfig.isAvailable()) {
                // 广告可用
                LogUtils.d("加载广告。。。");
                // The listener is this object, so results arrive in onRenderSuccess,
                // onAdFailedReceived and the other callbacks below.
                spreadManager.loadSpreadAd(activity, advConfig.getAppid(), advConfig.getPosid(),new AdSize(300, 400));

                spreadManager.setSpreadListener(this);
            } else {
                LogUtils.d("广告不可用，跳过。。。");
                skipOverImmediately();
            }
        } else {
            // 配置尚未获取成功，5秒后再查找
            advContainer.postDelayed(() -> {
                // the screen was destroyed (or skipped) in the meantime
                if (activity == null) {
                    return;
                }
                // The delayed path looks up the splash config whether or not the fetch has
                // succeeded by then.
                AdvConfig advConfig = AdvConfigHelper.getInstance().findSplashAdvConfig();

                if (advConfig != null && advConfig.isAvailable()) {
                    // 广告可用
                    LogUtils.d("加载广告。。。");

                    spreadManager.loadSpreadAd(activity, advConfig.getAppid(), advConfig.getPosid(),new AdSize(300, 400));
                    spreadManager.setSpreadListener(this);
                } else {
                    LogUtils.d("广告不可用，跳过。。。");
                    skipOverImmediately();
                }
            }, 5000);
        }


    }


    /**
     * 更新广告
     */
    public void updateAdvert() {
        LogUtils.d("更新广告。。。");


    }


    /**
     * 显示用户协议
     */
    private void showAgreement() {

        String format = String.format(activity.getString(R.string.advert_helper_app_agreement), AppUtils.getAppName());
        AgreementStyle agreementStyle = getAgreementStyle();
        // The default getAgreementStyle returns STYLE_01, so a null can come only from a subclass
        // override, and it fails at once.
        if (agreementStyle == null) {
            throw new NullPointerException("请指定协议样式，重写AdvManagerProxy的getAgreementStyle()方法");
        }
        View dialogAgreement = LayoutInflater.from(activity).inflate(agreementStyle.getLayoutID(), null, false);
        TextView textView = dialogAgreement.findViewById(R.id.fhad_tv_agreement);
        Button btnOk = dialogAgreement.findViewById(R.id.btn_ok);
        Button btnCancel = dialogAgreement.findViewById(R.id.btn_cancel);

        initSpannableString(textView, format);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogAgreement);
        builder.setCancelable(false);
        // show() builds and displays the dialog; the width is then set to 80% of the screen, e.g.
        // 864 px on a display 1080 px wide.
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (metrics.widthPixels * 0.8);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Accepting stores the flag so later launches skip the dialog, then starts the
                // permission check that leads on to loading the advert.
                SPStaticUtils.put(Constant.ACCEPT_AGREEMENT, true);
                checkPermission();
                isShowingArgeement = false;
                onUserAcceptAgreement();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores nothing, so the dialog comes back on the next launch, but the
                // permission check and advert load still go ahead.
                dialog.dismiss();
                checkPermission();
                isShowingArgeement = false;
            }
        });

    }

    @Override
    public AgreementStyle getAgreementStyle() {
        return AgreementStyle.STYLE_01;
    }

    /**
     * 初始化广告容器
     */
    private void initAdvertViews() {
        // Fails at once when the subclass returns no container, because skipOver and loadAdvert
        // post on it.
        advContainer = Objects.requireNonNull(getContainer(), "广告加载容器不能为空，请指定");
        btnSkip = getSkipView();
        if (btnSkip != null) {  // 跳过广告
            btnSkip.setOnClickListener(view -> skipOverImmediately());
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        accept = SPStaticUtils.getBoolean(Constant.ACCEPT_AGREEMENT, false);
        // The dialog appears only when the subclass asks for it and no acceptance is stored; the
        // flag is set before onActivityStarted runs.
        if (isNeedShowAgreement()) { // 需要显示用户协议
            if (!accept) {  // 用户尚未同意
                showAgreement();
                isShowingArgeement = true;
            }
        }
        // 初始化广告视图容器
        initAdvertViews();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While the agreement dialog is open, loading waits for a button press.
        if (!isShowingArgeement) {
            checkPermission();
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume and pause are forwarded to the SpreadManager.
        spreadManager.onResume();


    }

    /**
     * 启动权限检测
     */
    private void checkPermission() {
        // Unless a subclass overrides the hooks, both outcomes reach startLoadAdvert, so a denial
        // does not stop the advert from loading.
        PermissionRequest
                .permission(initPermissions())
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        onPermissionGranted();
                    }

                    @Override
                    public void onDenied() {
                        onPermissionDenied();
                    }
                }).request();

    }


    /**
     * 获取需要权限列表
     *
     * @return 请重写此方法，获取需要的权限数组
     */
    protected String[] initPermissions() {
        // Empty by default; subclasses return the permissions to request.
        return new String[]{};
    }


    /**
     * 显示原因的弹框
     *
     * @param context
     * @param shouldRequest
     */
    public void showRationaleDialog(Context context, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {

        new AlertDialog.Builder(context)
                .setTitle("注意")
                .setMessage("您已限制授权我们申请的权限，请选择“允许”，否则该功能将无法正常使用！")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // again(false) gives up the request, and again(true) asks once more.
                        shouldRequest.again(false);
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                    }
                })
                .show();
    }


    /**
     * 未授予权限
     */
    public void onPermissionDenied() {
        startLoadAdvert();


    }

    /**
     * 开始加载广告
     */
    public void startLoadAdvert() {
        if (!advertShowing) {
            loadAdvert();
        }
    }

    /**
     * 权限处理完成
     */
    public void onPermissionGranted() {
        startLoadAdvert();
    }


    /**
     * 判断是否是新版本
     * <p>
     * 保存的versionCode与当前versionCode不同时为true。
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public boolean isNewVersion() {
        // Example: with nothing saved the stored code reads 0, so a current version code of 12
        // gives true; this class never writes the stored code.
        return AppUtils.getAppVersionCode() != SPStaticUtils.getInt(Constant.LAST_APP_VERSION_CODE, 0);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        isActivityPaused = true;
        spreadManager.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing activity stops pending delayed checks and failure handling before the
        // SpreadManager is destroyed.
        updateAdvert(); // 更新广告
        this.activity = null;
        spreadManager.destroy();
    }

    @Override
    public void onAdReceived() {
    }

    @Override
    public void onAdClicked() {
        AdvEventReporter.sentAdvertClickEvent(advTypeEvent);
    }

    @Override
    public void onAdDisplayed() {
        AdvEventReporter.sentAdvertShowEvent(advTypeEvent);
    }

    @Override
    public void onAdFailedReceived(String message) {
        // Ignored once the activity is gone or finishing. Otherwise, for example, a failure, then
        // a reload, then a second failure ends in skipOverImmediately.
        if (activity != null) {
            if (!activity.isDestroyed()&&!activity.isFinishing()) {
                Log.d(TAG, "广告接收失败。。。。" + message);
                // 首次失败时重新加载一次，否则跳过
                if(isFirst){
                    loadAdvert();
                    isFirst = false;
                    Log.d(TAG, "广告接收失败。。。。再次加载");
                }else {
                    skipOverImmediately();
                }
            }
        }
    }

    @Override
    public void onAdSpreadPrepareClosed() {
        // Closing the prepared splash skips at once.
        skipOverImmediately();
    }

    @Override
    public void onRenderSuccess() {
        // The advert is shown only after rendering succeeds, in the container the subclass
        // supplies.
        spreadManager.showAd(getContainer());
    }

}
