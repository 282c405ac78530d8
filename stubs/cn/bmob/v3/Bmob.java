/* Stand-in for Bmob's entry point (cn.bmob.v3, not served here): keeps the configuration that
 * BmobQuery uses. Queries go to the local server (see BmobQuery), never to Bmob's cloud. */
package cn.bmob.v3;

public class Bmob {
    private static volatile BmobConfig config;

    public static void initialize(BmobConfig config) {
        Bmob.config = config;
    }

    /** The configuration given to initialize, or null before it. */
    static BmobConfig getConfig() {
        return config;
    }
}
