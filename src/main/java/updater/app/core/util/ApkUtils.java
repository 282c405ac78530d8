/*
 * Checks a downloaded package against its expected MD5 and hands it to the system installer. Both
 * checks return false, and do not open anything, when an argument is missing, the file is absent,
 * the digest does not match or the installer cannot be started.
 */
package updater.app.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * 安装包工具：MD5 校验与调起系统安装。
 */
public class ApkUtils {
    private static final String TAG = "ApkUtils";
    private static final String MIME_APK = "application/vnd.android.package-archive";

    /**
     * 校验文件的 MD5（十六进制，不区分大小写）；没有给出期望值时不通过。
     *
     * @param file 文件
     * @param md5  期望的 MD5
     * @return 校验是否通过
     */
    public static boolean checkFileMd5(File file, String md5) {
        if (file == null || !file.isFile() || TextUtils.isEmpty(md5)) {
            return false;
        }
        // 读取失败时为空串
        String fileMd5 = FileUtils.getFileMD5ToString(file);
        Log.d(TAG, "file md5: " + fileMd5 + " expected: " + md5);
        // The expected value is trimmed and compared without regard to case, so an uppercase
        // digest with a trailing newline still matches the lowercase hex of the same bytes.
        return !fileMd5.isEmpty() && fileMd5.equalsIgnoreCase(md5.trim());
    }

    public static boolean checkFileMd5(String path, String md5) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Delegates so both overloads apply the same checks; an empty path is rejected before any
        // File is made.
        return checkFileMd5(new File(path), md5);
    }

    /**
     * 调起系统安装界面
     *
     * @param context 上下文
     * @param path    安装包路径
     * @return 安装界面是否已打开
     */
    public static boolean installApk(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            Log.e(TAG, "apk not found: " + path);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, and callers may pass an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(getApkUri(file), MIME_APK);
        // The read grant lets the installer open the content uri from the FileProvider; it has no
        // effect when the fallback file uri is used.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no installer found", e);
        } catch (RuntimeException e) {
            // 7.0 以上没有 FileProvider 时 file:// 地址不能传给其他应用
            Log.e(TAG, "install failed: " + path, e);
        }
        return false;
    }

    /**
     * 7.0 及以上优先使用 utilcode 的 FileProvider 地址，清单中未声明该 provider 时退回 file:// 地址。
     */
    private static Uri getApkUri(File file) {
        // The provider is tried only from Android 7.0 on; earlier versions accept a file uri
        // handed to another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri uri = UriUtils.file2Uri(file);
                // A null result also falls through to the file uri below.
                if (uri != null) {
                    return uri;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "no file provider, use file uri: " + e.getMessage());
            }
        }
        return Uri.fromFile(file);
    }
}
