/*
 * Lists share targets, each with an integer type code and a display name.
 */
package app.model;

/**
 * 分享渠道
 */
public enum ShareChannel {
    WeChat(1, "微信"), PYQ(2, "朋友圈"), QQ(3, "QQ"), WEIBO(4, "微博"), UNKNOWN(0, "未知");

    public int type;
    public String name;

    ShareChannel(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Scans values() in order. An unmatched code such as 7 falls back to UNKNOWN, the same result
     * as code 0.
     */
    public static ShareChannel fromType(int type) {
        for (ShareChannel channel : ShareChannel.values()) {
            if (channel.type == type) return channel;
        }
        return UNKNOWN;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
