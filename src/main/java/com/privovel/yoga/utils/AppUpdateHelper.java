/*
 * Queries a Bmob table for update records that match this app's package name and channel, and acts
 * on the last record returned. The query is bound to the given activity's lifecycle. Its result
 * leads to a market download, the DownloadActivity screen, or a dialog whose confirm button leads
 * to one of those two. The flag on the shared instance blocks overlapping checks. showTips decides
 * whether "up to date" results and errors are toasted or stay quiet.
 */
package com.privovel.yoga.utils;

import app.util.DialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import apache.rio.kluas_update.ui.DownloadActivity;
import apache.rio.kluas_update.utils.ApplicationUtil;
import apache.rio.kluas_update.utils.PackageUtil;

import cn.bmob.v3.BmobQuery;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.selnovel.common.api.ApiHelper;
import com.selnovel.common.api.RxObserver;
import app.common2.AppLogger;
import app.model.UpdateInfo;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import per.goweii.anylayer.Layer;

/**
 * APP更新帮助类
 */

public class AppUpdateHelper {
    private static final String TAG = "AppUpdateHelper";
    /**
     * Created eagerly, so every caller shares one flag.
     */
    private static AppUpdateHelper instance = new AppUpdateHelper();

    public static AppUpdateHelper getInstance() {
        return instance;
    }

    /**
     * True while a check is running; further calls return at once until the query succeeds,
     * fails or is disposed.
     */
    private boolean flag;

    /**
     * Pass showTips as true for a user-started check. When it is false, an up-to-date result shows
     * nothing and an error is only logged.
     */
    public void checkUpdate(final FragmentActivity activity, final boolean showTips) {
        // This runs before the flag test, so even a call that returns early initialises
        // PackageUtil.
        PackageUtil.init(activity.getApplication());
        if (flag) {
            return;
        }
        // Set before subscribing. onSuccess, onError and disposal each reset it, so the next check
        // can run.
        flag = true;
        // Matching records are emitted one by one and lastElement keeps only the final one; with
        // three matches, the third decides. RxLife ties the subscription to the activity's
        // lifecycle.
        new BmobQuery<UpdateInfo>()
                .addWhereEqualTo("packageName", Utils.getApp().getPackageName())//包名
                .addWhereEqualTo("channel", ChannelUtils.getChannel())//渠道
                .findObjectsObservable(UpdateInfo.class)
                .compose(ApiHelper.<UpdateInfo>isEmpty())
                .flatMap(Observable::fromIterable)
                .lastElement()
                .toObservable()//取最后一个
                .compose(ApiHelper.io_main())
                // Also cleared when the screen's end disposes the query before either callback.
                .doOnDispose(() -> flag = false)
                .as(RxLife.as(activity))
                .subscribe(new RxObserver<UpdateInfo>(activity, showTips) {
                    @Override
                    public void onSuccess(final UpdateInfo info) {
                        flag = false;
                        // Checks run in this order: needUpdate, then forceUpdate, then
                        // marketUpdate. A forced update skips the dialog and goes straight to the
                        // market or the download screen.
                        if (info.isNeedUpdate()) {
                            //强更
                            if (info.isForceUpdate()) {
                                //应用市场更新
                                if (info.isMarketUpdate()) {
                                    AppLogger.d("通过市场强制更新APP");
                                    ApplicationUtil.downloadFromMarket(activity, info.getMarketNames());
                                } else {//其他渠道
                                    //去下载更新
                                    AppLogger.d("通过本地强制更新APP");
                                    goDownloadActivity(activity,  info);
                                }
                            } else {//非强更
                                // An optional update asks first. Confirming reaches the same
                                // market-or-download choice as the forced path.
                                showUpdateDialog(activity, info);
                            }
                        } else {
                            //手动检查才提示
                            if (showTips) {
                                ToastUtils.showShort("已经是最新版本");
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        flag = false;
                        // Code 1000 gets the same text as the success path's up-to-date toast, but
                        // it is still only shown when showTips is true.
                        if (code == 1000) {//当返回已经是最新版本
                            message = "已经是最新版本";
                        }
                        //手动检查才提示
                        if (showTips) {
                            ToastUtils.showShort(message);
                        } else {
                            Log.e(TAG, "获取APP更新信息失败：" + message);
                        }
                    }
                });
    }

    private void showUpdateDialog(final Activity activity, final UpdateInfo appUpdateInfo) {
        DialogHelper.showUpdateDialog(activity, appUpdateInfo, new DialogHelper.DialogCallback<Void>() {
            @Override
            public void onConfirm(Void value, Layer holder) {
                if (appUpdateInfo.isMarketUpdate()) {//市场更新
                    AppLogger.d("通过市场更新APP");
                    ApplicationUtil.downloadFromMarket(activity, appUpdateInfo.getMarketNames());
                } else {
                    AppLogger.d("通过本地更新APP");
                    goDownloadActivity(activity, appUpdateInfo);
                }

            }
        });
    }

    /**
     * Returns silently when the record has no APK URL, so a local update with an empty URL does
     * nothing visible.
     */
    private void goDownloadActivity(Activity activity, UpdateInfo info) {
        if (TextUtils.isEmpty(info.getApkUrl())) {
            return;
        }
        // Version code, name, update log, URL, md5 and market names go to DownloadActivity as
        // extras, under the names it reads them by.
        Bundle bundle = new Bundle();
        bundle.putInt("VersionCode", info.getVersionCode());
        bundle.putString("Version", info.getVersionName());
        bundle.putString("Description", info.getUpdateLog());
        bundle.putString("AppUrl", info.getApkUrl());
        bundle.putString("md5", info.getMd5());
        bundle.putString("markets", info.getMarketNames());
        readyGo(activity, DownloadActivity.class, bundle);
    }
    /**
     * Starts clazz on top of activity, and adds the bundle's entries as extras only when a bundle
     * is given.
     */
    private void readyGo(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
