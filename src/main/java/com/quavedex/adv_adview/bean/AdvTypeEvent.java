/*
 * Lists the ad kinds; each constant holds a fixed Chinese label that getName returns, and the
 * tests compare reported event values against these labels.
 */
package com.quavedex.adv_adview.bean;

/**
 * 广告类型，名称作为统计事件（advert_show / advert_click）的参数上报。
 */
public enum AdvTypeEvent {
    /**
     * 开屏广告
     */
    SPLASH("开屏广告"),
    /**
     * 后台返回前台时拉起的广告
     */
    RETURN("后台拉起广告"),
    /**
     * 退出广告
     */
    EXIT("退出广告"),
    /**
     * 插屏广告
     */
    INSTL("插屏广告"),
    /**
     * 激励视频广告
     */
    VIDEO("视频广告"),
    /**
     * 内容横幅广告
     */
    CONTENT("内容横幅广告");

    private final String name;

    AdvTypeEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
