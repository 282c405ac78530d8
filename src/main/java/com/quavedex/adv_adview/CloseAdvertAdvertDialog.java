/*
 * Exit-confirmation dialog that fills its container with a native advert and finishes the host
 * activity when the user leaves through the advert's close control or when rendering fails. The
 * base class hands the container to setupContainer, which starts updateAdvert. Each load builds
 * its own manager, and only a manager whose load succeeds replaces and destroys the one held in
 * mNativeManager. Failed loads re-post updateAdvert on mHandler every 10 seconds while attached,
 * and the attach/detach callbacks pause and resume that loop through detached and reloadOnAttach.
 * canShow combines isPrepared and isFirst to decide whether an advert is available.
 */
package com.quavedex.adv_adview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cylevel.hongsdk.bean.AdvConfig;
import com.quavedex.adv_adview.bean.AdvTypeEvent;
import com.quavedex.adv_adview.R;
import app.advert.dao.AdvConfigHelper;
import app.advert.util.AdvEventReporter;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.NativeAd;
import com.jalnotra.open.NativeManager;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.open.interfaces.AdViewNativeListener;

import java.util.ArrayList;
import java.util.List;

public class CloseAdvertAdvertDialog extends BaseCloseAdvertDialog {

    private static final String TAG = "CloseAdvertAdvertDialog";
    private ViewGroup advertContainer;
    private boolean isPrepared;
    /**
     * True until an advert arrives for the current container; once false, canShow reports true
     * even while isPrepared has been cleared by a newer load.
     */
    private boolean isFirst = true;
    /**
     * Manager of the most recent successful load, kept so it can be destroyed when the next
     * success replaces it.
     */
    private NativeManager mNativeManager;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so retries run on that
     * thread; detaching removes every pending callback.
     */
    private Handler mHandler = new Handler();
    /**
     * Set once the dialog has left the window; a load failing then posts no retry, and the next
     * attach loads again instead.
     */
    private boolean detached;
    /**
     * Set when a load fails while detached, so onAttachedToWindow starts one load in place of the
     * retry that was not posted.
     */
    private boolean reloadOnAttach;

    public CloseAdvertAdvertDialog(Activity context) {
        super(context);
        // onCancelClick is also reached from the advert's onAdClosed, and onLoadFailed from a
        // render failure, so both finish the host activity.
        setListener(new AdvertListener() {
            @Override
            public void onCancelClick() {  // 执意退出
                LogUtils.dTag(TAG,"执意退出");
                context.finish();
            }

            @Override
            public void onConfirmClick() {  // 继续查看
                LogUtils.dTag(TAG,"继续查看");
            }

            @Override
            public void onAdvertClick() {
                LogUtils.dTag(TAG,"点击广告");
                // Clicks and displays are reported under the EXIT event type.
                AdvEventReporter.sentAdvertClickEvent(AdvTypeEvent.EXIT);
            }

            @Override
            public void onLoadFailed() {
                ToastUtils.showShort("广告加载失败");
                context.finish();
            }

            @Override
            public void onAdvertDisplayed() {
                LogUtils.dTag(TAG,"广告显示");
                AdvEventReporter.sentAdvertShowEvent(AdvTypeEvent.EXIT);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.advert_helper_dialog_close_advert;
    }

    @Override
    public int getConfirmButtonId() {
        return R.id.tv_confirm;
    }

    @Override
    public int getCancelButtonId() {
        return R.id.tv_cancel;
    }

    @Override
    public int getContainerId() {
        return R.id.adv_container;
    }

    @Override
    public void setupContainer(ViewGroup advertContainer) {
        this.advertContainer = advertContainer;
        // Reset so canShow() reports false again until the first advert arrives for this
        // container.
        isFirst = true;
        updateAdvert();
    }

    public void updateAdvert() {
        // Cleared first so that, until this load answers, canShow depends only on isFirst.
        isPrepared = false;
        // With no usable exit config, isPrepared stays false and no retry is posted; the dialog is
        // then showable only if an earlier advert arrived.
        AdvConfig config = AdvConfigHelper.getInstance().findExitAdvConfig();
        if (config!=null && config.isAvailable()){  // 广告可用
            // A new manager for every call; it replaces mNativeManager only once its own load
            // succeeds.
            NativeManager nativeManager = AdManager.createNativeAd();
            nativeManager.loadNativeAd(getContext(), config.getAppid(), config.getPosid());
            nativeManager.requestAd(1);
            nativeManager.setAdSize(360, ViewGroup.LayoutParams.WRAP_CONTENT);
            nativeManager.setNativeListener(new AdViewNativeListener() {

                @Override
                public void onNativeAdReceived(ArrayList<NativeAd> nativeAds) {
                    // Both flags change together, so after any success canShow() stays true
                    // through later failed refreshes.
                    isPrepared = true;
                    isFirst = false;
                    LogUtils.dTag(TAG,"获取到原生广告,size:"+nativeAds.size());
                    // On the first success there is no previous manager to destroy.
                    if (mNativeManager!=null){
                        mNativeManager.destroy();
                    }
                    mNativeManager = nativeManager;
                    // Clears the previous advert before the new ones render into the same
                    // container.
                    advertContainer.removeAllViews();
                    List<View> clickList = new ArrayList<>();
                    // The whole container is registered as the click area for every advert.
                    clickList.add(advertContainer);
                    for (NativeAd nativeAd : nativeAds) {
                        nativeAd.renderNativeAd(advertContainer, clickList, new AdNativeInteractionListener() {
                            @Override
                            public void onAdClosed(View adView) {
                                LogUtils.dTag(TAG,"onAdClosed~~~~~~~");
                                if (listener!=null) {
                                    listener.onCancelClick();
                                }
                            }

                            @Override
                            public void onNativeViewRendered(View view) {
                                LogUtils.dTag(TAG,"onNativeViewRendered~~~~~~~");
                                // Each rendered view replaces whatever the container holds and
                                // fills it, so when one response carries several adverts the last
                                // one rendered stays.
                                advertContainer.removeAllViews();
                                view.setBackgroundColor(Color.TRANSPARENT);
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                advertContainer.addView(view, params);
                            }
                            @Override
                            public void onNativeViewRenderFailed(String msg) {
                                LogUtils.dTag(TAG,"onNativeViewRenderFailed~~~~~~~");
                                if (listener!=null) {
                                    listener.onLoadFailed();
                                }
                            }
                            @Override
                            public void onNativeViewClicked(View view) {
                                LogUtils.dTag(TAG,"onNativeViewClicked~~~~~~~");
                                if (listener!=null) {
                                    listener.onAdvertClick();
                                }
                            }
                            @Override
                            public void onNativeViewDisplayed(View view) {
                                LogUtils.dTag(TAG,"onNativeViewDisplayed~~~~~~~");
                                if (listener!=null) {
                                    listener.onAdvertDisplayed();
                                }
                            }
                        });
                    }

                }

                @Override
                public void onNativeAdReceiveFailed(String message) {
                    // Retries every 10000 ms with no limit until an ad arrives, the config becomes
                    // unavailable or the dialog detaches (a failure after that waits for the next
                    // attach); each retry builds a new manager.
                    isPrepared = false;
                    LogUtils.dTag(TAG,"获取原生广告失败，s："+message);
                    // 10秒后重新加载
                    if (detached) {
                        reloadOnAttach = true;
                    } else {
                        // A pending retry calls updateAdvert on this dialog, which builds another
                        // manager; if the dialog detaches first, removeCallbacksAndMessages(null)
                        // cancels it.
                        mHandler.postDelayed(() -> updateAdvert(), 10000);
                    }
                }
            });
        } else {  // 不可用
            isPrepared = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any queued retry; with detached set, a failure of a load still in flight is
        // turned into reloadOnAttach.
        mHandler.removeCallbacksAndMessages(null);
        detached = true;
    }

    /**
     * Starts a fresh load on every dismissal, while the current advert stays in the container
     * until a new one is received.
     */
    @Override
    public void onDismissed() {
        // the next show gets a fresh advert
        updateAdvert();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // A load starts here only when a failure was recorded while detached; otherwise attaching
        // keeps what the container already shows.
        if (reloadOnAttach) {
            reloadOnAttach = false;
            updateAdvert();
        }
    }

    @Override
    public boolean canShow() {
        // True from the first received advert until setupContainer runs again; a later failed
        // refresh does not clear it.
        return isPrepared || !isFirst;
    }



}
