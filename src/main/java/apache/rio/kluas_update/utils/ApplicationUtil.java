package apache.rio.kluas_update.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 应用相关工具：跳转应用市场更新。
 */
public class ApplicationUtil {
    private static final String TAG = "ApplicationUtil";

    /**
     * 打开应用市场的本应用详情页。
     * <p>
     * marketNames 为候选应用市场的包名，可用逗号、分号、竖线或空白分隔；使用第一个已安装的市场，
     * 都没有安装时交给系统选择任意应用市场。
     *
     * @param activity    当前页面
     * @param marketNames 候选应用市场包名
     */
    public static void downloadFromMarket(Activity activity, String... marketNames) {
        if (activity == null) {
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        String market = findInstalledMarket(marketNames);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (market != null) {
            intent.setPackage(market);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a pinned store gets a second try. An unpinned intent that failed already had
            // every handler to choose from, so it goes straight to the log and the toast.
            if (market != null) {
                // 指定的市场无法打开详情页，交给系统选择
                intent.setPackage(null);
                try {
                    activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException ignored) {
                    // fall through
                }
            }
            Log.e(TAG, "no market found", e);
            ToastUtils.showShort("未找到应用市场");
        }
    }

    private static String findInstalledMarket(String... marketNames) {
        if (marketNames == null) {
            return null;
        }
        for (String names : marketNames) {
            if (TextUtils.isEmpty(names)) {
                continue;
            }
            // One argument may hold several names. For example, "a.b, c.d|e.f" splits into a.b,
            // c.d and e.f, tried in that order, and the first installed name across all arguments
            // wins.
            for (String name : names.split("[,;|\\s]+")) {
                if (!name.isEmpty() && PackageUtil.isPackageInstalled(name)) {
                    return name;
                }
            }
        }
        return null;
    }
}
