/*
 * A singleton whose construction registers a series of listeners and configuration objects with
 * the download components. After that it exposes several of them through getters. Most a(...)
 * overloads wrap their arguments in a Runnable passed to e.b.a, and that Runnable forwards the
 * same arguments to the object in field c. The class also keeps a timestamp in f, which c() resets
 * and b() reads, and it creates e on first use.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.b;
import com.ss.android.downloadlib.addownload.j_2;
import com.ss.android.downloadlib.addownload.k_2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class g_2 {


    /**
     * Volatile so that the write made inside the creating Runnable is seen by other threads. It is
     * assigned only through a(g_2).
     */
    public static volatile g_2 a;
    public final com.ss.android.downloadad.api.a_2 d;
    /**
     * Set by a field initializer, so it exists before the constructor body runs. Every forwarded
     * request reaches it through b(g_2) and h().
     */
    public final f_2 c = f_2.a();

    public b e;

    /**
     * Starts as the creation time in milliseconds.
     */
    public long f = System.currentTimeMillis();
    public final com.ss.android.download.api.a_2 b_3 = new e_2();

    /**
     * The static setter the creating Runnable uses to store the new instance; it returns its
     * argument.
     */
    public static g_2 a(g_2 instance) {
        g_2.a = instance;
        return instance;
    }

    /**
     * A static route to c used by the anonymous Runnables below.
     */
    public static f_2 b(g_2 instance) {
        return instance.h();
    }

    private f_2 h() {
        return c;
    }

    public void c() {
        f = System.currentTimeMillis();
    }

    public com.ss.android.downloadad.api.a_2 d() {
        return d;
    }

    /**
     * Calls b_2.a() only while e is still null, then keeps returning that same object.
     */
    public b e() {
        if (e == null) {
            e = b_2.a();
        }
        return e;
    }


    public String f() {
        return j_2.m();
    }


    public void g() {
        d_2.a().e();
    }

    /**
     * Field initializers for c, f and b_3 run first; then b(context) does all registrations before
     * d is assigned.
     */
    private g_2(Context context) {
        b(context);
        d = a_2.a();
    }

    /**
     * Double-checked locking on the class. Because the Runnable builds the instance, the value
     * returned depends on whether that Runnable has already run by the time a is read.
     */
    public static g_2 a(final Context context) {
        if (a == null) {
            synchronized (g_2.class) {
                if (a == null) {
                    // the instance is created inside the posted task
                    com.ss.android.downloadlib.e.b.a(new Runnable() {
                        @Override
                        public void run() {
                            g_2.a(new g_2(context));
                        }
                    });
                }
            }
        }
        return a;
    }

    /**
     * j_2.a(context) comes first because the later steps pass j_2.getContext() instead of the
     * given context.
     */
    private void b(Context context) {
        j_2.a(context);
        Downloader.getInstance(j_2.getContext());
        com.ss.android.downloadlib.addownload.b.f_2.a().b();
        com.ss.android.socialbase.appdownloader.d_2.j()
                .a(j_2.getContext(), "misc_config", new com.ss.android.downloadlib.c.g_2(), new com.ss.android.downloadlib.c.f_2(context), new c_2());
        // The same listener object is registered both with d_2.j() and as Downloader's cache sync
        // listener.
        com.ss.android.downloadlib.c.d_2 appDownloadCacheListener = new com.ss.android.downloadlib.c.d_2();
        com.ss.android.socialbase.appdownloader.d_2.j().a(appDownloadCacheListener);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(appDownloadCacheListener);
        com.ss.android.socialbase.appdownloader.d_2.j()
                .a(new k_2());
        com.ss.android.socialbase.downloader.downloader.c_2.a(new com.ss.android.downloadlib.c.e_2());
        com.ss.android.socialbase.appdownloader.d_2.j().a(com.ss.android.downloadlib.f.c_2.a());
    }


    public com.ss.android.download.api.a_2 a() {
        return b_3;
    }

    /**
     * Each overload captures its arguments as finals and forwards them unchanged to c once the
     * Runnable runs.
     */
    @MainThread
    public void a(final Context context, final int downloadId,
                  final DownloadStatusChangeListener listener, final DownloadModel model) {
        com.ss.android.downloadlib.e.b.a(new Runnable() {
            @Override
            public void run() {
                g_2.b(g_2.this).a(context, downloadId, listener, model);
            }
        });
    }


    @MainThread
    public void a(final String label, final long extValue, final int downloadId, final DownloadEventConfig eventConfig, final DownloadController downloadController, final OnItemClickListener listener, final IDownloadButtonClickListener clickListener) {
        com.ss.android.downloadlib.e.b.a(new Runnable() {
            @Override
            public void run() {
                g_2.b(g_2.this).a(label, extValue, downloadId, eventConfig, downloadController, listener, clickListener);
            }
        });
    }

    @MainThread
    public void a(final String label, final long extValue, final int downloadId, final DownloadEventConfig eventConfig, final DownloadController downloadController) {
        com.ss.android.downloadlib.e.b.a(new Runnable() {
            @Override
            public void run() {
                g_2.b(g_2.this).a(label, extValue, downloadId, eventConfig, downloadController);
            }
        });
    }

    @MainThread
    public void a(final String label, final long extValue, final int downloadId, final DownloadEventConfig eventConfig, final DownloadController downloadController, final IDownloadButtonClickListener clickListener) {
        com.ss.android.downloadlib.e.b.a(new Runnable() {
            @Override
            public void run() {
                g_2.b(g_2.this).a(label, extValue, downloadId, eventConfig, downloadController, clickListener);
            }
        });
    }

    public long b() {
        return f;
    }

    @MainThread
    public void a(final String key, final int value) {
        com.ss.android.downloadlib.e.b.a(new Runnable() {
            @Override
            public void run() {
                g_2.b(g_2.this).a(key, value);
            }
        });
    }

    @MainThread
    public void a(final String key, final boolean value) {
        com.ss.android.downloadlib.e.b.a(new Runnable() {
            @Override
            public void run() {
                g_2.b(g_2.this).a(key, value);
            }
        });
    }

    /**
     * Unlike the overloads above, this registers with c directly on the calling thread.
     */
    public void a(com.ss.android.download.api.download.a.a_2 downloadListener) {
        h().a(downloadListener);
    }


    /**
     * A null or empty url returns null without querying d_2.j().
     */
    public DownloadInfo a(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return com.ss.android.socialbase.appdownloader.d_2.j().a(j_2.getContext(), url);
    }


}
