/*
 * An update screen that shows a version and a description taken from the launching intent, then
 * installs the APK. The APK comes from the cache if its MD5 matches, or it is downloaded with
 * progress and verified first. With no permissions required, BaseActivity starts the flow from
 * onCreate: initViews binds the views, then startFlow runs initData and checkAndDownload. The
 * failure paths shown here finish the activity. Once the installer has been launched,
 * installLaunched makes onResume close this screen when the user comes back.
 */
package apache.rio.kluas_update.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import apache.rio.kluas_update.R;
import apache.rio.kluas_update.base.BaseActivity;

import updater.app.core.util.ApkUtils;
import updater.app.core.net.DownloadUtils;
import updater.app.core.callback.DownloadListener;

import java.io.File;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    /**
     * Expected checksum from the "md5" extra, used to check both a cached file and a freshly
     * downloaded file.
     */
    public String md5;

    public String downloadUrl;

    public String fileName;

    public TextView tvProgress;
    public TextView tvVersion;
    public TextView tvDescription;
    public TextView tvNotify;
    public ProgressBar progressBar;
    public Context context;
    public static final String TAG = DownloadActivity.class.getSimpleName();
    public boolean installLaunched = false;

    public String markets;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_new;
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        // Returning here leaves downloadUrl null, so checkAndDownload then finishes the activity.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String version = bundle.getString("Version"); // 版本号

        String description = bundle.getString("Description");

        String url = bundle.getString("AppUrl");

        md5 = bundle.getString("md5");

        markets = bundle.getString("markets");

        tvVersion.setText("版本号：" + version);
        // A pipe marks a line break, e.g. "Fixes|Speedups" shows on two lines.
        tvDescription.setText(description.replace("|", "\n"));
        downloadUrl = url;
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvNotify = findViewById(R.id.it_notify);
        tvProgress = findViewById(R.id.it_progress);
        tvVersion = findViewById(R.id.it_verison);
        tvDescription = findViewById(R.id.it_dec);
        progressBar = findViewById(R.id.it_progressbar);

        context = this;
        tvNotify.setText("正在检查应用更新...");
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The bar stays hidden until the first progress callback makes it visible.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPermissionsDenied(List<String> denied) {
        super.onPermissionsDenied(denied);
        // A permission denial does not stop the update; the download check still proceeds.
        checkAndDownload();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // On the first resume the flag is false, so only a return from the installer closes the
        // screen.
        if(installLaunched) {
            // 安装界面返回后关闭当前页面
            finish();
            installLaunched = false; // 重置状态
        }
    }

    @Override
    public void startFlow() {
        // The super call runs initData first, so downloadUrl and md5 are set before
        // checkAndDownload uses them.
        super.startFlow();
        checkAndDownload();
    }

    @Override
    public void onFlowStarted() {

    }

    @Override
    public String[] getRequiredPermissions() {

        return new String[] {};
    }

    // 缓存中已有校验通过的安装包则直接安装，否则重新下载
    private void checkAndDownload() {
        if (downloadUrl == null) {
            finish();
            return;
        }
        String apkPath;
        // The external cache is preferred; the internal cache is used when the platform returns
        // null because shared storage is unavailable.
        if (context.getExternalCacheDir() == null) {
            apkPath = context.getCacheDir().getPath();
        } else {
            apkPath = context.getExternalCacheDir().getPath();
        }
        // Example: apkPath "/cache" and URL ".../app.apk" give "/cache/app.apk".
        String absolutePath = apkPath + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        File checkFile = new File(absolutePath);
        Log.d(TAG, " file path :" + absolutePath);
        Log.d(TAG, " file dir :" + apkPath);
        Log.d(TAG, " file md5 :" + md5);
        if (checkFile.exists() && ApkUtils.checkFileMd5(checkFile, md5)) {
            Log.d(TAG, "go tryInstallAPk");
            installApkFile(absolutePath);
        } else {
            if (checkFile.exists()) {
                // A cached file that fails the MD5 check is deleted before downloading again.
                checkFile.delete();
            }
            downloadApk(apkPath);
        }
    }

    private void downloadApk(String savePath) {
        DownloadUtils.doDownload(downloadUrl, savePath, new DownloadListener() {
            @Override
            public void inProgress(int progress) {
                // Callbacks can arrive after the screen has closed; this guard skips the view
                // updates in that case.
                if (isFinishing() || isDestroyed()) return;
                // View updates are posted to the main thread, whatever thread reports progress.
                runOnUiThread(() -> {
                    tvProgress.setText(progress + "%");
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                });
            }

            @Override
            public void onSuccess(String path) {

                if (isFinishing() || isDestroyed()) return;

                tvProgress.setText("下载完成!");

                // The download is verified again; on a mismatch the screen closes without
                // installing.
                if (ApkUtils.checkFileMd5(path, md5)) {
                    installApkFile(path);
                } else {
                    finish();
                }

            }

            @Override
            public void onFailed(String msg) {
                if (isFinishing() || isDestroyed()) return;
                finish();
            }

            @Override
            public void onGoMain() {
                if (isFinishing() || isDestroyed()) return;
                finish();
            }

        });
    }

    /**
     * Launches an implicit intent in a new task; if no activity handles the action, the error is
     * printed and the screen still finishes.
     */
    public void readyGoThenKill(String action) {
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    private void installApkFile(String path) {
        // When installApk returns false the screen closes; when it returns true the flag is set so
        // that onResume closes the screen on return.
        if (!ApkUtils.installApk(context, path)) {
            Log.e(TAG, "install ok !");
            finish();
        } else {
            installLaunched = true;

        }
    }
}
