/*
 * Downloads one file over HTTP and reports to a DownloadListener on the main thread. doDownload
 * works out the target file and queues the work on a single daemon thread, so downloads run one
 * after another and never on the caller's thread. download streams the body into a sibling temp
 * file, checks the byte count, removes any old target and renames the temp into place. Every
 * failure after the temp file exists deletes it, and every failure goes through fail, which logs
 * and posts onFailed.
 */
package updater.app.core.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import updater.app.core.callback.DownloadListener;

/**
 * 安装包下载工具：在后台线程用 OkHttp 下载，进度和结果回调到主线程。
 * <p>
 * 文件保存为 保存目录 + 下载地址最后一段（含 "/"），下载时先写入同名 ".tmp" 文件，完成后再改名，
 * 所以保存路径上只会出现完整的文件。
 */
public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    private static final int BUFFER_SIZE = 8 * 1024;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * With a single worker, a second doDownload waits until the first has finished. The daemon
     * flag means this thread does not keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "apk-download");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param savePath 保存目录
     * @param listener 回调（主线程）
     */
    public static void doDownload(final String url, final String savePath, final DownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            // 没有下载地址，无需下载
            post(() -> {
                if (listener != null) listener.onGoMain();
            });
            return;
        }
        // The last path segment keeps its leading slash. For example, a url ending in
        // "/files/app.apk" with savePath "/sdcard/dl" gives "/sdcard/dl/app.apk".
        final File target = new File(savePath + url.substring(url.lastIndexOf("/")));
        EXECUTOR.execute(() -> download(url, target, listener));
    }

    private static void download(String url, File target, DownloadListener listener) {
        File dir = target.getParentFile();
        // Fails only when the directory is missing and cannot be created; an existing directory,
        // or a target with no parent, goes on.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            fail(listener, "无法创建下载目录：" + dir.getPath());
            return;
        }
        File temp = new File(target.getPath() + ".tmp");
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a url it cannot parse, such as one
            // without an http or https scheme. Catching it turns the error into a failure callback
            // so it does not escape the worker task.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            fail(listener, "下载地址无效：" + url);
            return;
        }
        // try-with-resources closes the response, and with it the connection, on every return and
        // exception below.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(listener, "下载失败：HTTP " + response.code());
                return;
            }
            // contentLength is -1 when the server sends no length; the progress callbacks and the
            // completeness check are then skipped.
            long total = body.contentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Multiplying in long before dividing avoids int overflow on large files.
                        // For example, 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                        // 12,000,000 = 25.
                        int progress = (int) (done * 100 / total);
                        // Posts only on change, which gives about one callback per percent instead
                        // of one per 8 KiB buffer.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            post(() -> {
                                if (listener != null) listener.inProgress(progress);
                            });
                        }
                    }
                }
                out.flush();
            }
            // This runs after the streams are closed, so the temp file holds everything that was
            // read. A body that ended early is reported as a failure and is not saved.
            if (total > 0 && done != total) {
                temp.delete();
                fail(listener, "下载不完整：" + done + "/" + total);
                return;
            }
            // What File.renameTo does onto an existing file depends on the platform, so the old
            // file is deleted first.
            if (target.exists() && !target.delete()) {
                temp.delete();
                fail(listener, "无法覆盖旧文件：" + target.getPath());
                return;
            }
            if (!temp.renameTo(target)) {
                temp.delete();
                fail(listener, "无法保存文件：" + target.getPath());
                return;
            }
            // Makes sure listeners see 100 even when the length was unknown and no progress was
            // ever posted.
            if (lastProgress != 100) {
                post(() -> {
                    if (listener != null) listener.inProgress(100);
                });
            }
            final String path = target.getPath();
            Log.d(TAG, "download finished: " + path);
            post(() -> {
                if (listener != null) listener.onSuccess(path);
            });
        } catch (IOException e) {
            temp.delete();
            Log.e(TAG, "download failed: " + url, e);
            fail(listener, "下载失败：" + e.getMessage());
        }
    }

    private static void fail(DownloadListener listener, String msg) {
        Log.e(TAG, msg);
        post(() -> {
            if (listener != null) listener.onFailed(msg);
        });
    }

    private static void post(Runnable runnable) {
        // Each call makes a Handler on the main looper, so the callback runs on the main thread,
        // in the order it was posted, whatever thread calls post.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
