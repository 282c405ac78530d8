/*
 * Reports the distribution channel name as a fixed string, identical for every call and build.
 */
package app.util;

public class ChannelUtils {

    public static String getChannel() {
        return "yingyongbao";
    }
}
