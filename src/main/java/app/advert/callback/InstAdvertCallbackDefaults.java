/*
 * Default handlers for InstAdvertHelper callback events: display and click do nothing, and a
 * network error shows a short toast asking the user to check the network.
 */
package app.advert.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.quavedex.adv_adview.helper.InstAdvertHelper;

public final class InstAdvertCallbackDefaults {

    public static void onAdDisplayed(InstAdvertHelper.InstAdvertCallback callback) {

    }

    public static void onAdClicked(InstAdvertHelper.InstAdvertCallback callback) {
    }

    public static void onNetWorkError(InstAdvertHelper.InstAdvertCallback callback) {
        ToastUtils.showShort("请检查网络");
    }
}
