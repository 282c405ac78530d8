package com.privovel.yoga.api;

import com.selnovel.common.api.model.MBaseModel;
import app.model2.UserInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * api接口
 */
public interface ApiService {

  /**
   * 手机号登录
   */
  @POST("/personal/login")
  Observable<MBaseModel<UserInfo>> login(@Body RequestBody req);

}
