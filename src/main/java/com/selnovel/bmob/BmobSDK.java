/*
 * Initializes the Bmob SDK once per process: the first call builds a config from the given
 * application id plus a fixed timeout, upload block size and file expiration, and later calls
 * return at once.
 */
package com.selnovel.bmob;

import android.content.Context;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;

public class BmobSDK {
    public static boolean isInit =false;

    public static void init(Context context,String AppId) {
        if (isInit) {
            return;
        }
        Bmob.initialize(new BmobConfig.Builder(context)
                //设置appkey
                .setApplicationId(AppId)
                //请求超时时间（单位为秒）
                .setConnectTimeout(15)
                //文件分片上传时每片的大小（单位字节）
                .setUploadBlockSize(1024 * 1024)
                //文件的过期时间(单位为秒)
                .setFileExpiration(2500)
                .build());
        // The flag is set only after initialize returns, so if it throws the flag stays false and
        // the next call tries again.
        isInit = true;
    }
}
