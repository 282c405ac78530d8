/*
 * Fetches app settings from the Bmob backend and saves feedback there. The customer-service and
 * share queries keep only rows whose packageName column matches this app, take the last match,
 * store it through the bean's static update and emit it. The advert-config query reads the whole
 * AdvConfig table and caches it through DaoManagerHelper. It reports through a callback and asks
 * again on failure while the network is connected.
 */
package com.privovel.yoga.api;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.quavedex.adv_adview.AdvConfig;
import com.quavedex.adv_adview.greendao.DaoManagerHelper;
import com.google.gson.reflect.TypeToken;
import com.selnovel.common.api.ApiHelper;
import app.common2.AppLogger;
import com.privovel.yoga.bean.db.CustomerServiceInfo;
import com.privovel.yoga.bean.db.FeedBack;
import com.cylevel.hongsdk.bean.ShareInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class BMobApiHelper {

  private static final String API_KEY = "packageName";
  /**
   * Read once when the class is initialized, so Utils must already hold the application before any
   * method here is first called.
   */
  private static final String API_VALUE = Utils.getApp().getPackageName();

  /**
   * saveObservable persists the record on Bmob, and the result goes through the same io_main
   * transformer as the queries below.
   */
  public static Observable<String> sendFeedBack(FeedBack feedBack) {
    return feedBack.saveObservable().compose(ApiHelper.io_main());
  }

  /**
   * 获取客服信息
   */
  public static Observable<CustomerServiceInfo> getCustomerServiceInfo() {
    BmobQuery<CustomerServiceInfo> query = new BmobQuery<>();
    query.addWhereEqualTo(API_KEY, API_VALUE);
    // If several rows match the package name, lastElement keeps only the final one, so exactly one
    // object reaches the map step.
    return query.findObjectsObservable(CustomerServiceInfo.class)
            .compose(ApiHelper.isEmpty())
            .flatMap((Function<List<CustomerServiceInfo>, ObservableSource<CustomerServiceInfo>>) Observable::fromIterable)
            .lastElement()
            .map(customerServiceInfo -> {
              // update replaces the shared instance that getInstance returns, which is why the log
              // line reads it back through getInstance.
              CustomerServiceInfo.update(customerServiceInfo);
              AppLogger.d("更新客服信息成功：" + CustomerServiceInfo.getInstance().toString());
              return customerServiceInfo;
            }).toObservable().compose(ApiHelper.io_main());
  }

  /**
   * 获取分享信息
   */
  public static Observable<ShareInfo> getShareInfo() {
    BmobQuery<ShareInfo> query = new BmobQuery<>();
    query.addWhereEqualTo(API_KEY, API_VALUE);
    // Same pipeline as getCustomerServiceInfo, applied to ShareInfo rows.
    return query.findObjectsObservable(ShareInfo.class)
            .compose(ApiHelper.isEmpty())
            .flatMap((Function<List<ShareInfo>, ObservableSource<ShareInfo>>) Observable::fromIterable)
            .lastElement()
            .map(shareInfo -> {
              ShareInfo.update(shareInfo);
              AppLogger.d("更新分享信息成功：" + ShareInfo.getInstance().toString());
              return shareInfo;
            }).toObservable().compose(ApiHelper.io_main());
  }

  /**
   * 初始化广告配置信息<br />
   * 当广告配置信息请求失败且网络已连接时会自动重试，直到次数用完或请求成功时结束<br />
   * 请求成功时缓存广告配置信息，配置信息存储在手机本地数据库中
   *
   * @param retryCount 请求的最大次数
   */
  public static void initAdvertConfig(OnAdvertConfigInitCallBack configInitCallBack, int retryCount) {
    // retryCount is the total number of requests. With 3, requests run for 3, 2 and 1, and the
    // call with 0 returns at once, so at most three go out.
    int lastRetryCount = retryCount - 1;
    if (lastRetryCount < 0) {
      return;
    }
    // The DAO helper is initialized before the query so that the callback below can use
    // DaoManagerHelper.getInstance.
    DaoManagerHelper.init("yingyongbao");
    BmobQuery<AdvConfig> bmobQuery = new BmobQuery<>("AdvConfig");
    // The result arrives asynchronously in this listener, so each retry is started from inside the
    // callback rather than from a loop.
    bmobQuery.findObjectsByTable(new QueryListener<JSONArray>() {
      @Override
      public void done(JSONArray jsonArray, BmobException e) {
        if (e == null) {
          AppLogger.d("初始化广告数据成功");
          // A parameterized Type is built because List.class alone would lose the AdvConfig
          // element type during Gson parsing.
          Type type = TypeToken.getParameterized(List.class, AdvConfig.class).getType();
          List<AdvConfig> configs = GsonUtils.fromJson(jsonArray.toString(), type);
          DaoManagerHelper.getInstance().updateAdvertConfigs(configs);
          if (configInitCallBack != null) {
            configInitCallBack.onSuccess();
          }
        } else {
          AppLogger.d("初始化广告数据失败：" + e.getLocalizedMessage());
          // A failed request still counts as success if an earlier run stored a config, so the
          // locally cached copy is used instead.
          if (DaoManagerHelper.getInstance().hasGetAdvConfigSucceed()) {
            if (configInitCallBack != null) {
              configInitCallBack.onSuccess();
            }
          } else {
            if (NetworkUtils.isConnected()) {
              AppLogger.d("再次初始化广告数据");
              initAdvertConfig(configInitCallBack, lastRetryCount);
            } else {
              ToastUtils.showShort("请检查网络");
            }
            // onFailed fires after each failed attempt without a stored config, including attempts
            // that start another retry. The callback can therefore get several onFailed calls and
            // a later onSuccess.
            if (configInitCallBack != null) {
              configInitCallBack.onFailed();
            }
          }
        }
      }
    });
  }

  /**
   * 广告配置信息初始化完成回调
   */
  public interface OnAdvertConfigInitCallBack {
    /**
     * 成功初始化后回调
     */
    void onSuccess();

    /**
     * 失败后回调
     */
    void onFailed();
  }


}
