package app.util;

import android.content.Context;

import app.prefs.FileUtils;

import com.luck.picture.lib.tools.PictureFileUtils;

import l.b.b0;

public class CacheManager {

    public static CacheManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Nothing is deleted until the observable is subscribed. It then emits true once and
     * completes.
     */
    public b0<Boolean> clearCache(final Context context) {
        return b0.create(emitter -> {
            // 这里统一清理大致这些目录： 1. /data/data/<pkg>/cache 2./StorageDirectory/Android/data/<pkg>/cache
            FileUtils.delete(context.getCacheDir());
            // getExternalCacheDir can return null when shared storage is unavailable.
            FileUtils.delete(context.getExternalCacheDir());
            PictureFileUtils.deleteAllCacheDirFile(context);
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    /**
     * Holder class: the single instance is created when this class is first loaded.
     */
    public static class InstanceHolder {
        public static CacheManager instance = new CacheManager();

        public static CacheManager get() {
            return instance;
        }
    }
}
