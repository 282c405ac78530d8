/*
 * Answers whether a package is installed by asking the PackageManager for its info. init stores
 * the application context; until init is called, isPackageInstalled falls back to Utils.getApp().
 */
package apache.rio.kluas_update.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * 包信息工具，{@link #init(Application)} 保存应用上下文供查询已安装应用使用。
 */
public class PackageUtil {

    private static Context appContext;

    public static void init(Application application) {
        if (application != null) {
            appContext = application.getApplicationContext();
        }
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Context context = appContext != null ? appContext : Utils.getApp();
        try {
            // Flags 0 requests no extra info because only presence matters, so
            // NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
