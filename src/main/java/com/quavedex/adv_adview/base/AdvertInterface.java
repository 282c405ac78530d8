package com.quavedex.adv_adview.base;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import app.advert.core.splash.AgreementStyle;

/**
 * 功能描述：开屏广告接口
 */
public interface AdvertInterface extends Application.ActivityLifecycleCallbacks {
    /**
     * 开始加载广告
     */
    void onStartLoadAdvert();

    /**
     * 用户同意协议
     */
    void onUserAcceptAgreement();

    /**
     * 跳过
     */
    void onSkip();

    /**
     * 是否需要显示用户协议
     *
     * @return true显示用户协议
     */
    boolean isNeedShowAgreement();

    /**
     * 拿到显示区域
     *
     * @return
     */
    ViewGroup getContainer();

    /**
     * 获取跳过View,没有返回null
     *
     * @return
     */
    TextView getSkipView();

    /**
     * 初始化协议文本效果(需要变色等效果时)
     *
     * @param textView  控件
     * @param appString 协议文本
     */
    void initSpannableString(TextView textView, String appString);

    /**
     * 根据Style获取协议的背景相关视图
     *
     * @return style
     */
    AgreementStyle getAgreementStyle();


}
