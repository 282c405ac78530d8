/*
 * Supplies a fixed channel string, which AppUpdateHelper's update query filters by.
 */
package com.privovel.yoga.utils;

public class ChannelUtils {
    /**
     * 获取渠道标识
     *
     * @return 渠道标识
     */
    public static String getChannel() {
        return "yingyongbao";
    }
}
