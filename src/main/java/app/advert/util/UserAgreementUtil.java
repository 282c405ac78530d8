/*
 * Revokes the stored agreement acceptance, so SplashAdvertHelper shows the dialog again on the
 * next launch, then finishes every activity to leave the app.
 */
package app.advert.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.quavedex.adv_adview.base.Constant;

/**
 * 用户协议授权
 */
public class UserAgreementUtil {

    /**
     * 撤销用户协议授权：清除已同意的记录（下次启动重新弹出协议），然后关闭所有页面退出应用。
     */
    public static void revokeUserAgreementAuthorize(Activity activity) {
        SPStaticUtils.remove(Constant.ACCEPT_AGREEMENT);
        ActivityUtils.finishAllActivities();
        if (activity != null && !activity.isFinishing()) {
            activity.finishAffinity();
        }
    }
}
