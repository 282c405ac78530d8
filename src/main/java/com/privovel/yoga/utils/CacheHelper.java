/*
 * Deletes the app's internal and external cache directories and the picture selector's cache
 * files. The work is wrapped in an Observable that emits true once and completes. Holder creates
 * the single instance on first use.
 */
package com.privovel.yoga.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observable;

/**
 * 清除缓存工具类
 */

public class CacheHelper {

    private CacheHelper() {}

    public static CacheHelper getInstance() {
        return Holder.INSTANCE;
    }

    public Observable<Boolean> clearCache(Context context) {
        // Nothing is deleted until subscription, and the work runs on the subscribing thread. An
        // exception thrown by a deletion reaches onError.
        return Observable.create(emitter -> {
            //内部缓存
            FileUtils.delete(context.getCacheDir());
            //外部缓存
            FileUtils.delete(context.getExternalCacheDir());
            //删除图片选择缓存
            PictureFileUtils.deleteAllCacheDirFile(context);
            emitter.onNext(true);
            emitter.onComplete();
        });

    }

    private static class Holder {
        private static CacheHelper INSTANCE = new CacheHelper();
    }

}
