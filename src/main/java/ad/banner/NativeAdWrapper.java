package ad.banner;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotra.open.NativeAd;
import com.jalnotra.open.NativeManager;
import com.jalnotra.open.interfaces.AdViewNativeListener;

import java.util.ArrayList;

import ad.callback.NativeAdCallback;

import static ad.util.AdHelper.logInfo;

/**
 * Adapts NativeManager to NativeAdImpl. Every call except loadNativeAd does nothing until
 * loadNativeAd has created nativeAd, except that setAdSize keeps the size for requestAd.
 */
public class NativeAdWrapper implements NativeManager {
  public NativeAdImpl nativeAd;

  // -9 marks a size that has not been set
  public int height = -9;
  public int width = -9;

  @Override
  public void destroy() {
    logInfo("destroy");
    if (nativeAd != null) {
      nativeAd.destroyNativeAd();
    }
  }

  @Override
  public void loadNativeAd(Context context, String appId, String posId) {
    // TextUtils.isEmpty is true for null or "", so a missing id leaves any earlier nativeAd in
    // place.
    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
      logInfo("appId或者posId参数不正确，请传入正确值后再试！");
      return;
    }
    logInfo("loadSpreadAd appId: " + appId + "posId" + posId);
    // A later load replaces the instance, so browser type and listener must be set again; the
    // size is pushed again by requestAd.
    nativeAd = new NativeAdImpl(context, appId, posId);
  }

  @Override
  public void requestAd(int adAct) {
    logInfo("requestAd" + adAct);
    if (nativeAd != null) {
      // Both fields must hold a real size; if only one has been set, neither is pushed.
      if (width != -9 && height != -9) {
        nativeAd.setNativeSize(width, height);
      }
      nativeAd.requestAd(adAct);
    }
  }

  @Override
  public void setAdAct(int adAct) {
    logInfo("setAdAct" + adAct);
    if (nativeAd != null) {
      nativeAd.setAdAct(adAct);
    }
  }

  @Override
  public void setAdSize(int width, int height) {
    logInfo("setBrowserType width: " + width + "height" + height);
    this.width = width;
    this.height = height;
    if (nativeAd != null) {
      nativeAd.setNativeSize(width, height);
    }
  }

  @Override
  public void setBrowserType(int mode) {
    logInfo("setBrowserType mode: " + mode);
    if (nativeAd != null) {
      nativeAd.setBrowserType(mode);
    }
  }

  @Override
  public void setNativeListener(
      final AdViewNativeListener adListener) {
    if (nativeAd != null) {
      nativeAd.setNativeAdCallBack(new NativeAdCallback() {
        @Override
        public void onNativeAdReceiveFailed(String message) {
          logInfo("onNativeAdReceiveFailed error msg:" + message);
          if (adListener != null) {
            adListener.onNativeAdReceiveFailed(message);
          }
        }

        @Override
        public void onNativeAdReceived(ArrayList<NativeAd> ads) {
          logInfo("onNativeAdReceived");
          if (adListener != null) {
            adListener.onNativeAdReceived(ads);
          }
        }
      });
    }
  }
}
