package app.advert.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.quavedex.adv_adview.helper.VideoAdvertHelper;

/**
 * Default video callback bodies. Display, finish and click do nothing; only a network error shows
 * a short toast.
 */
public final class VideoAdvertCallbackDefaults {

    public static void onAdDisplayed(VideoAdvertHelper.VideoAdvertCallback _this) {

    }

    public static void onVideoFinished(VideoAdvertHelper.VideoAdvertCallback _this) {
    }

    public static void onAdClicked(VideoAdvertHelper.VideoAdvertCallback _this) {
    }

    public static void onNetWorkError(VideoAdvertHelper.VideoAdvertCallback _this) {
        ToastUtils.showShort("请检查网络");
    }
}
