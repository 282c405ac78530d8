/*
 * Wraps one banner ad view behind the public banner interface. loadBannerAd checks the ids, builds
 * a BannerAdView and caches its layout. Every other call delegates to that view and does nothing
 * while no view exists, so loadBannerAd must run before the listener, refresh time, close button,
 * price or stop calls take effect. setBannerListener adapts the view's own event callbacks to the
 * public listener.
 */
package ad.sdk.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.open.BannerManager;
import com.jalnotra.open.interfaces.AdViewBannerListener;

import ad.sdk.listener.AdEventListener2;
import core.support.log.AdHelper;

public class BannerManagerImpl implements BannerManager {

  /**
   * Replaced on each successful load and null until the first one.
   */
  public BannerAdView adView;
  public ViewGroup bannerLayout;

  public static BannerManager createBanner() {

    return new BannerManagerImpl();
  }

  @Override
  public View getBannerLayout() {
    AdHelper.logInfo("setShowCloseBtn");
    return bannerLayout;
  }

  @Override
  public void loadBannerAd(Context context, String appId, String appPid, int refreshTime) {

    // Both ids must be non-null and non-empty. Otherwise only a log line is written, and any view
    // and layout from an earlier load stay in place.
    if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appPid)){
      AdHelper.logInfo("loadInstlAd appId: " + appId + "posId" + appPid);
      // Each load builds a new view, so a listener set on an earlier view is not carried over and
      // must be set again.
      adView = new BannerAdView(context, appId, appPid, refreshTime, 30);
      bannerLayout = adView.getBannerLayout();
    } else {
      AdHelper.logInfo("appId或者posId参数不正确，请传入正确值后再试！");
    }

  }

  @Override
  public void notifyWinPrice(int enable) {
    AdHelper.logInfo("setShowCloseBtn price" + enable);
    if(adView != null){
      adView.notifyWinPrice(enable);
    }
  }

  @Override
  public void setBannerListener(final AdViewBannerListener bannerListener) {

   if(adView != null){
     // Registers only on the current view, so a call before loadBannerAd has no effect. Five
     // events reach the public listener (closed, displayed, clicked, received and failed), each
     // guarded against a null listener. Ready, render success and spread-prepare-closed are only
     // logged.
     adView.setOnAdViewListener(new AdEventListener2() {
       @Override
       public void onAdReady(AdObject adObject) {
         AdHelper.logInfo("onAdReady");
       }

       @Override
       public void onAdClosedAd(AdObject adObject) {
         AdHelper.logInfo("onAdClosedAd");
         if(bannerListener != null){
           bannerListener.onAdClosed();
         }
       }

       @Override
       public void onAdDisplayed(AdObject adObject) {
         AdHelper.logInfo("onAdDisplayed");
         if(bannerListener != null){
           bannerListener.onAdDisplayed();
         }
       }

       @Override
       public void onAdClicked(AdObject adObject) {
         AdHelper.logInfo("onAdClicked");
         if(bannerListener != null){
           bannerListener.onAdClicked();
         }
       }

       @Override
       public void onRenderSuccess() {
         AdHelper.logInfo("onRenderSuccess");
       }

       @Override
       public void onAdSpreadPrepareClosed() {
         AdHelper.logInfo("onAdSpreadPrepareClosed");
       }

       @Override
       public void onAdRecieved(AdObject adObject) {
         AdHelper.logInfo("onAdRecieved");
         if(bannerListener != null){
           bannerListener.onAdReceived();
         }
       }

       @Override
       public void onAdRecieveFailed(AdObject adObject, String errorCode) {
         // The error code string is passed to the public listener unchanged.
         AdHelper.logInfo("onAdRecieveFailederrorCode" + errorCode);
         if(bannerListener != null){
           bannerListener.onAdFailedReceived(errorCode);
         }
       }

     });
   }
  }

  @Override
  public void setBannerStopRequest() {
    AdHelper.logInfo("setBannerStopRequest");

    if(adView != null){
      adView.stopRequest();
    }

  }

  @Override
  public void setRefreshTime(int refreshTime) {
    AdHelper.logInfo("setRefreshTime time: " + refreshTime);
    if(adView != null){
      adView.setReFreshTime(refreshTime);
    }
  }

  @Override
  public void setShowCloseBtn(boolean isShowClose) {
    AdHelper.logInfo("setShowCloseBtn enable: " + isShowClose);

    if(adView != null){
      adView.setShowCloseBtn(isShowClose);
    }

  }
}
