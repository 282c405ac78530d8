/*
 * Holds one ad placement's settings and decides whether the placement may show for the running
 * app. isAvailable asks findChannel for the channel entry whose name equals the app's current
 * channel from AppInfo, then combines the static sEnable switch, the placement's enable flag, that
 * entry's enable flag and its version range. The channel list can be kept in a greenDAO column as
 * a JSON string through ChannelPropertyConverter. sEnable is static, so one value is shared by
 * every instance and a change to it affects every later isAvailable call.
 */
package com.cylevel.hongsdk.bean;

import androidx.annotation.Nullable;

import app.core.config.AppInfo;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.List;

public class AdvConfig implements Serializable {

    /**
     * Gson writes this field under "objectKeyID" and reads it from either "objectKeyID" or "id",
     * so payloads using either key fill it.
     */
    @SerializedName(value = "objectKeyID", alternate = {"id"})
    public String objectKeyID;
    public String appid;
    public String posid;
    public String location; //显示的页面位置
    public String packageName;
    public boolean enable; //服务端开关
    public List<Channel> channels; //各个渠道控制

    /**
     * 全局广告开关,仅在匹配到渠道时生效
     */
    public static boolean sEnable = true;

    /**
     * The channel list reference is stored as passed, so later changes the caller makes to that
     * list are seen by this config.
     */
    public AdvConfig(String objectKeyID, String appid, String posid, String location, String packageName, boolean enable, List<Channel> channels) {
        this.objectKeyID = objectKeyID;
        this.appid = appid;
        this.posid = posid;
        this.location = location;
        this.packageName = packageName;
        this.enable = enable;
        this.channels = channels;
    }

    public AdvConfig() {
    }

    /**
     * Distinct from the top-level Channel class in this package: it has no id, and it is the
     * element type that findChannel searches and that the converter writes and reads.
     */
    public static class Channel implements Serializable {
        public String channel;
        public int minVersionCode;
        public int maxVersionCode;
        public boolean enable;

        public String getChannel() {
            return channel;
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

        public void setMaxVersionCode(int maxVersionCode) {
            this.maxVersionCode = maxVersionCode;
        }

        public void setMinVersionCode(int minVersionCode) {
            this.minVersionCode = minVersionCode;
        }
    }

    /**
     * Lets greenDAO keep the whole channel list in one text column by turning it into JSON on
     * write and parsing it back on read.
     */
    public static class ChannelPropertyConverter implements PropertyConverter<List<Channel>, String> {
        @Override
        public List<Channel> convertToEntityProperty(String databaseValue) {
            // getListType builds a List of Channel type, so Gson creates Channel objects for each
            // element rather than generic maps.
            return GsonUtils.fromJson(databaseValue, GsonUtils.getListType(Channel.class));
        }

        @Override
        public String convertToDatabaseValue(List<Channel> list) {
            return GsonUtils.toJson(list);
        }
    }

    @Nullable
    private Channel findChannel() {
        Channel result = null;
        if (channels != null && channels.size() > 0) {
            for (Channel item : channels) {
                // Matching uses String.equals, so it is exact and case-sensitive, and an entry
                // with a null channel name never matches.
                if (AppInfo.getInstance().getChannel().equals(item.channel)) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    public String getAppid() {
        return appid;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getLocation() {
        return location;
    }

    public String getObjectKeyID() {
        return objectKeyID;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPosid() {
        return posid;
    }

    /**
     * Returns true when no channel entry matches, ignoring both enable and sEnable. With a match,
     * sEnable, enable and the channel's own enable must all be true and the version must lie in
     * the inclusive range: min 10 and max 20 pass versions 10 and 20 but reject 21.
     */
    public boolean isAvailable() {
        Channel channel = findChannel();
        if (channel == null) {
            return true; //未匹配到渠道时视为可用
        }
        // The version is read only after a channel matched, since the range check belongs to that
        // entry.
        int currentVersion = AppInfo.getInstance().getVersionCode();
        return !sEnable ? false :
                (enable && channel.enable && currentVersion >= channel.minVersionCode && currentVersion <= channel.maxVersionCode);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setObjectKeyID(String objectKeyID) {
        this.objectKeyID = objectKeyID;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    @Override
    public String toString() {
        // Gson skips static fields by default, so neither sEnable nor serialVersionUID appears in
        // this JSON.
        return GsonUtils.toJson(this);
    }

    /**
     * Fixed for Java serialization; changing it stops previously serialized instances from being
     * read back.
     */
    public static final long serialVersionUID = -1289801013600796220L;
}
