/*
 * Ties interstitial adverts to two moments: the back key and the app's return from the background.
 * A single instance, made by init, registers with AppLifeObserver as a listener and starts the ad
 * SDK. Its backgroundTime records when the app left the foreground, so enterForeground can skip
 * short absences. The static back-key path shares lastBackPressTime and instAdvertShowing across
 * calls, so every activity that forwards its key events joins one exit flow.
 */
package app.advert;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.quavedex.adv_adview.BackgroundAdvActivity;
import com.quavedex.adv_adview.helper.InstAdvertHelper;
import com.quavedex.adv_adview.helper.VideoAdvertHelper;
import com.cylevel.hongsdk.bean.AdvConfig;
import com.jalnotra.open.InitSDKManager;

import app.advert.dao.AdvConfigHelper;

public class AdvertManager implements AppLifeObserver.AppLifeListener {

    public static final String TAG = "AdvertHelper";

    public static final boolean ENABLED = true;

    public static AdvertManager instance;

    /**
     * Checked twice, the second time under the class lock, so concurrent callers create only one
     * instance; later calls with another Application are ignored.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (AdvertManager.class) {
                if (instance == null) {
                    instance = new AdvertManager(application);
                }
            }
        }
    }

    /**
     * Time of the last back press that showed the exit prompt. It is 0 until then, so the first
     * press only prompts.
     */
    public static long lastBackPressTime;
    /**
     * True from the moment an interstitial is requested until it is displayed, closed, skipped or
     * fails; while true, back presses are swallowed.
     */
    public static boolean instAdvertShowing;

    /**
     * A missing loop banner config counts as unavailable, the same as a config that reports itself
     * unavailable.
     */
    public static boolean isBannerLooperAdvertAvailable() {
        AdvConfig loopBannerAdvConfig = AdvConfigHelper.getInstance().findLoopBannerAdvConfig();
        return loopBannerAdvConfig != null && loopBannerAdvConfig.isAvailable();
    }

    public static boolean isInstAdvertAvailable() {
        AdvConfig advConfig = AdvConfigHelper.getInstance().findInstAdvConfig();
        return advConfig != null && advConfig.isAvailable();
    }

    /**
     * Meant to be called from an activity's key handling; a true result means the event was
     * consumed. Example with no advert: a press at t=0 shows the prompt, a press at t=1500
     * finishes the activity, and a press at t=2500 instead would have prompted again.
     */
    public static boolean showCloseAdvertDialog(FragmentActivity activity, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // 拦截处理的只有back返回
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // 返回事件的up和down都会到这里, 这里只处理down
            return false;
        }
        if (!isInstAdvertAvailable()) {
            // 没有广告的情况也判断是否两秒内连续点击两次 退出应用
            exitOnSecondPress(activity);
            return true;
        }
        if (instAdvertShowing) {
            // 弹框中时点返回按钮 什么也不做
            return true;
        }
        // Set before the request, so a second back press while the advert loads is swallowed by
        // the check above.
        instAdvertShowing = true;
        // The advert takes the place of the exit prompt: closing it finishes the activity. When no
        // advert comes (skip on no fill, network error) the exit prompt applies as without one.
        showInstAdvert(activity, new InstAdvertHelper.InstAdvertCallback() {
            @Override
            public void onAdClosed() {
                instAdvertShowing = false;
                // The activity may already be gone by the time the advert closes, so only a live
                // one is finished.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onAdDisplayed() {
                instAdvertShowing = false;
            }

            @Override
            public void onSkip() {
                instAdvertShowing = false;
                exitOnSecondPress(activity);
            }

            @Override
            public void onNetWorkError() {
                instAdvertShowing = false;
                exitOnSecondPress(activity);
            }
        });
        return true;
    }

    /**
     * Finishes the activity if the previous prompt was under 2000 ms ago; otherwise it shows the
     * prompt and restarts the window from now. Finishing does not reset the time.
     */
    private static void exitOnSecondPress(FragmentActivity activity) {
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        } else {
            ToastUtils.showShort("再点一次退出");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * A fresh helper is built for every request, so no helper state carries over between adverts.
     */
    public static void showInstAdvert(FragmentActivity activity, InstAdvertHelper.InstAdvertCallback callback) {
        new InstAdvertHelper(activity).show(callback);
    }

    public static void showVideoAdvert(FragmentActivity activity, VideoAdvertHelper.VideoAdvertCallback callback) {
        new VideoAdvertHelper(activity).show(callback);
    }

    //////////////// 实例 ////////////////

    public long backgroundTime;

    /**
     * Returns the value passed in, so callers can set and test the flag in one expression.
     */
    public static boolean setInstAdvertShowing(boolean instAdvertShowing) {
        AdvertManager.instAdvertShowing = instAdvertShowing;
        return instAdvertShowing;
    }

    /**
     * AppLifeObserver.init must run before registering, because registration throws until the
     * observer exists.
     */
    public AdvertManager(Application application) {
        AppLifeObserver.init(application);
        AppLifeObserver.registerAppLifeListener(this);
        InitSDKManager.getInstance().init(application);
        InitSDKManager.setDownloadControlEnable(true);
        InitSDKManager.needConfirmClicked(4);
    }

    @Override
    public void back2Background(Activity activity) {
        // Read by enterForeground to measure how long the app was away.
        backgroundTime = System.currentTimeMillis();
    }

    @Override
    public void enterForeground(final Activity activity, boolean isLauncherActivity) {
        // Example: backgrounded at 10000 ms and resumed at 14000 ms gives 4000, which is at most
        // 5000, so nothing is shown. This also absorbs the brief drop to zero when one activity
        // pauses before the next resumes.
        if (System.currentTimeMillis() - backgroundTime <= 5000) {
            // 后台5s内回到前台
            return;
        }
        if (isLauncherActivity) {
            return;
        }
        // The else branch covers both a non-fragment activity and the case where no interstitial
        // is available; either way the separate background advert activity is started. The
        // interstitial's callbacks do nothing here.
        if (activity instanceof FragmentActivity && isInstAdvertAvailable()) {
            showInstAdvert((FragmentActivity) activity, new InstAdvertHelper.InstAdvertCallback() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onSkip() {
                }
            });
        } else {
            BackgroundAdvActivity.start(activity);
        }
    }
}
