/*
 * Handles the app's update flow through a shared instance. checkUpdate only shows an "already the
 * latest version" toast, and only when asked to. The prompt path shows the update dialog from
 * DialogHelper. On confirm, it either opens the app market for the names in UpdateInfo, or starts
 * DownloadActivity with the version details packed into a Bundle.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import apache.rio.kluas_update.ui.DownloadActivity;

import com.blankj.utilcode.util.ToastUtils;

import apache.rio.kluas_update.utils.ApplicationUtil;

import app.common2.AppLogger;
import app.model.UpdateInfo;

import per.goweii.anylayer.Layer;

/**
 * APP版本升级辅助类
 *
 */
public class AppUpdateHelper {
    public static final String TAG = "AppUpdateHelper";
    /**
     * The instance is created eagerly when the class loads, and getInstance simply returns it.
     */
    public static AppUpdateHelper instance = new AppUpdateHelper();
    public boolean updating;

    public static AppUpdateHelper getInstance() {
        return instance;
    }

    /**
     * 当前仅在需要提示时显示已是最新版本
     *
     * @param showToast 是否提示
     */
    public void checkUpdate(final FragmentActivity context, final boolean showToast) {
        // When showToast is false, the call does nothing at all.
        if (showToast) {
            ToastUtils.showShort("已经是最新版本");
        }
    }

    private void showUpdatePrompt(final Activity activity, final UpdateInfo info) {
        DialogHelper.showUpdateDialog(activity, info, new DialogHelper.DialogCallback<Void>() {
            @Override
            public void onConfirm(Void data, Layer holder) {
                // isMarketUpdate picks the route: a market listing for getMarketNames, or the
                // in-app download of the APK URL.
                if (info.isMarketUpdate()) {
                    AppLogger.debug("通过市场更新APP");
                    ApplicationUtil.downloadFromMarket(activity, info.getMarketNames());
                } else {
                    AppLogger.debug("通过本地更新APP");
                    startDownload(activity, info);
                }
            }
        });
    }

    private void startDownload(Activity activity, UpdateInfo info) {
        // With an empty or null APK URL there is nothing to download, so confirming ends here
        // without any feedback.
        if (TextUtils.isEmpty(info.getApkUrl())) {
            return;
        }
        Bundle bundle = new Bundle();
        // The version code, version name, update log and APK URL travel to DownloadActivity as
        // Bundle extras under these string keys.
        bundle.putInt("VersionCode", info.getVersionCode());
        bundle.putString("Version", info.getVersionName());
        bundle.putString("Description", info.getUpdateLog());
        bundle.putString("AppUrl", info.getApkUrl());
        launchActivity(activity, DownloadActivity.class, bundle);
    }

    private void launchActivity(Activity activity, Class<?> toClazz, Bundle bundle) {
        Intent intent = new Intent(activity, toClazz);
        // A null bundle launches the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The launch starts from an Activity context, so no FLAG_ACTIVITY_NEW_TASK is needed.
        activity.startActivity(intent);
    }
}
