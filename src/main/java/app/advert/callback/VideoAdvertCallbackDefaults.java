/*
 * Default handlers for VideoAdvertHelper callback events: display, video finish and click do
 * nothing, and a network error shows a short toast asking the user to check the network, just as
 * the InstAdvertHelper defaults do.
 */
package app.advert.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.quavedex.adv_adview.helper.VideoAdvertHelper;

public final class VideoAdvertCallbackDefaults {

    public static void onAdDisplayed(VideoAdvertHelper.VideoAdvertCallback callback) {

    }

    public static void onVideoFinished(VideoAdvertHelper.VideoAdvertCallback callback) {
    }

    public static void onAdClicked(VideoAdvertHelper.VideoAdvertCallback callback) {
    }

    public static void onNetWorkError(VideoAdvertHelper.VideoAdvertCallback callback) {
        ToastUtils.showShort("请检查网络");
    }
}
