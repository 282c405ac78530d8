/*
 * Wraps the Retrofit ApiService in a lazily created singleton, so callers get a login Observable
 * that already carries the encrypted request body and the shared result-check and scheduling
 * transformers.
 */
package com.privovel.yoga.api;

import com.blankj.utilcode.util.Utils;
import com.selnovel.common.api.ApiHelper;
import com.jess.arms.utils.ArmsUtils;
import com.privovel.yoga.bean.base.BaseReq;
import app.model2.UserInfo;

import io.reactivex.Observable;

/**
 * 接口请求帮助类
 */
public class ApiServiceHelper {

  private ApiService apiService;

  /**
   * Holder's static field is built by JVM class initialization on the first call, so creation is
   * lazy and happens once even across threads.
   */
  public static ApiServiceHelper getInstance() {
    return Holder.INSTANCE;
  }

  private static class Holder {
    private static final ApiServiceHelper INSTANCE = new ApiServiceHelper();
  }

  private ApiServiceHelper() {
    apiService = ArmsUtils.obtainAppComponentFromContext(Utils.getApp()).repositoryManager().obtainRetrofitService(
            ApiService.class);
  }

  /**
   * BaseReq turns req into an encrypted body; checkApiResult changes the MBaseModel<UserInfo>
   * stream into a plain UserInfo stream.
   */
  public Observable<UserInfo> loginByPhone(Object req) {
    return apiService.login(BaseReq.getEncryptRequestBody(req))
            .compose(ApiHelper.checkApiResult())
            .compose(ApiHelper.io_main());
  }

}
