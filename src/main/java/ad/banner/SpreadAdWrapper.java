/*
 * Wraps a SpreadAdView behind the SpreadManager interface, logging each call and forwarding it to
 * the view. loadSpreadAd must run first with non-empty ids: it creates spreadAd, and every other
 * method does nothing while spreadAd is null. setSpreadListener turns the view's AdEventListener2
 * callbacks into AdViewSpreadListener calls, dropping the AdObject argument.
 */
package ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnotra.open.AdSize;
import com.jalnotra.open.SpreadManager;
import com.jalnotra.open.interfaces.AdViewSpreadListener;

import ad.callback.AdEventListener2;

import static ad.util.AdHelper.logInfo;

public class SpreadAdWrapper implements SpreadManager {

  /**
   * Null until a loadSpreadAd call with non-empty ids; each other method checks it and does
   * nothing while it is null.
   */
  public SpreadAdView spreadAd;

  @Override
  public void destroy() {
    logInfo("destroy");
    if (spreadAd != null) {
      spreadAd.destroy();
    }
  }

  @Override
  public void loadSpreadAd(Context context, String appId, String posId) {
    // Delegates with a null background size, which is passed unchanged to the SpreadAdView
    // constructor.
    loadSpreadAd(context, appId, posId, null);
  }

  @Override
  public void loadSpreadAd(Context context, String appId, String posId, AdSize backgroundAdSize) {
    // On a null or empty id this logs and returns, so any spreadAd from an earlier load stays in
    // place.
    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
      logInfo("appId或者posId参数不正确，请传入正确值后再试！");
      return;
    }
    logInfo("loadSpreadAd appId: " + appId + "posId" + posId);
    // Replaces any earlier instance, so a listener, notify type or background colour set before
    // this call does not carry over and must be set again.
    spreadAd = new SpreadAdView(context, appId, posId, backgroundAdSize);
  }

  @Override
  public void notifyWinPrice(int price) {
    logInfo("notifyWinPrice price:" + price);
    if (spreadAd != null) {
      spreadAd.notifyWinPrice(price);
    }
  }

  @Override
  public void onPause() {
    logInfo("onPause");
    if (spreadAd != null) {
      spreadAd.onPause();
    }
  }

  @Override
  public void onResume() {
    logInfo("onResume");
    if (spreadAd != null) {
      spreadAd.onResume();
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    logInfo("setBackgroundColor color:" + color);
    if (spreadAd != null) {
      spreadAd.setBackgroundColor(color);
    }
  }

  @Override
  public void setSpreadListener(final AdViewSpreadListener adListener) {
    // If this is called before loadSpreadAd, the listener is dropped without a log entry.
    if (spreadAd != null) {
      spreadAd.setOnAdSpreadListener(new AdEventListener2() {
        @Override
        public void onAdClicked(AdObject adObject) {
          logInfo("onAdClicked");
          if (adListener != null) {
            adListener.onAdClicked();
          }
        }

        @Override
        public void onAdClosedAd(AdObject adObject) {
          // Close events are only logged; adListener is never told about them.
          logInfo("onAdClosedAd");
        }

        @Override
        public void onAdDisplayed(AdObject adObject) {
          logInfo("onAdDisplayed");
          if (adListener != null) {
            adListener.onAdDisplayed();
          }
        }

        @Override
        public void onAdReady(AdObject adObject) {
          logInfo("onAdReady");
          if (adListener != null) {
            // Both onAdReady and onRenderSuccess map to the listener's onRenderSuccess.
            adListener.onRenderSuccess();
          }
        }

        @Override
        public void onAdRecieveFailed(AdObject adObject, String s) {
          logInfo("onAdRecieveFailed errorCode" + s);
          if (adListener != null) {
            // The failure string is forwarded unchanged as the listener's message.
            adListener.onAdFailedReceived(s);
          }
        }

        @Override
        public void onAdRecieved(AdObject adObject) {
          logInfo("onAdRecieved");
          if (adListener != null) {
            adListener.onAdReceived();
          }
        }

        @Override
        public void onAdSpreadPrepareClosed() {
          logInfo("onAdSpreadPrepareClosed");
          if (adListener != null) {
            adListener.onAdSpreadPrepareClosed();
          }
        }

        @Override
        public void onRenderSuccess() {
          logInfo("onRenderSuccess");
          if (adListener != null) {
            adListener.onRenderSuccess();
          }
        }
      });
    }
  }

  @Override
  public void setSpreadNotifyType(int type) {
    logInfo("setSpreadNotifyType type:" + type);
    if (spreadAd != null) {
      spreadAd.setSpreadNotifyType(type);
    }
  }

  @Override
  public void showAd(ViewGroup rootView) {
    logInfo("showAd");
    if (spreadAd != null) {
      spreadAd.showAd(rootView);
    }
  }
}
