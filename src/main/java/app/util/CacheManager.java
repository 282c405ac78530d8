/*
 * A singleton that deletes the app's internal and external cache directories plus the picture
 * library's cached files. The work is exposed as a cold Observable that emits true once and then
 * completes.
 */
package app.util;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observable;

public class CacheManager {

    public static CacheManager getInstance() {
        return InstanceHolder.get();
    }

    public Observable<Boolean> clearCache(final Context context) {
        // Observable.create defers the deletion until subscription. The caller chooses the thread
        // with subscribeOn, and nothing is deleted if the Observable is never subscribed.
        return Observable.create(emitter -> {
            // 这里统一清理大致这些目录： 1. /data/data/<pkg>/cache 2./StorageDirectory/Android/data/<pkg>/cache
            FileUtils.delete(context.getCacheDir());
            FileUtils.delete(context.getExternalCacheDir());
            PictureFileUtils.deleteAllCacheDirFile(context);
            // If any delete call throws, Observable.create routes the exception to the
            // subscriber's onError and this true is never emitted. The boolean results of
            // FileUtils.delete are not inspected.
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    /**
     * The holder class is initialised on first access, so the CacheManager is created when
     * getInstance is first called.
     */
    public static class InstanceHolder {
        public static CacheManager instance = new CacheManager();

        public static CacheManager get() {
            return instance;
        }
    }
}
