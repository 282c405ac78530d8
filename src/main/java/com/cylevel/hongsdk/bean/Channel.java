/*
 * Channel record holding a channel name, a minimum and maximum version code and an enable flag,
 * plus a Long id. It mirrors AdvConfig's nested Channel but adds the id. Nothing here checks the
 * range: a minimum above the maximum is stored as given, and the meaning of the bounds is left to
 * whatever code reads them.
 */
package com.cylevel.hongsdk.bean;

/**
 * 渠道:版本控制是否开启广告功能
 */
public class Channel {
    /**
     * Wrapper type, so null can mark a record that has no id yet; the primitive fields default to
     * 0 and false instead.
     */
    public Long id;
    public String channel;
    public int minVersionCode;
    public int maxVersionCode;
    public boolean enable;

    @Override
    public String toString() {
        return "Channel{" +
                "id=" + id +
                ", channel='" + channel + '\'' +
                ", minVersionCode=" + minVersionCode +
                ", maxVersionCode=" + maxVersionCode +
                ", enable=" + enable +
                '}';
    }

    public Channel() {
    }

    /**
     * Leaves id null, for building a record before it has an id.
     */
    public Channel(String channel, int minVersionCode, int maxVersionCode, boolean enable) {
        this.channel = channel;
        this.minVersionCode = minVersionCode;
        this.maxVersionCode = maxVersionCode;
        this.enable = enable;
    }

    /**
     * Sets every field including id, for rebuilding a record that already has one.
     */
    public Channel(Long id, String channel, int minVersionCode, int maxVersionCode, boolean enable) {
        this.id = id;
        this.channel = channel;
        this.minVersionCode = minVersionCode;
        this.maxVersionCode = maxVersionCode;
        this.enable = enable;
    }

    public String getChannel() {
        return channel;
    }

    public Long getId() {
        return id;
    }

    public int getMaxVersionCode() {
        return maxVersionCode;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxVersionCode(int maxVersionCode) {
        this.maxVersionCode = maxVersionCode;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }
}
