/* Stand-in for Bmob's BmobConfig (cn.bmob.v3, not served here): the settings BmobSDK passes to
 * Bmob.initialize. The application id is sent with each query; the connect timeout is used; the
 * file settings are accepted and not kept (the stand-in handles no files). */
package cn.bmob.v3;

import android.content.Context;

public class BmobConfig {
    final String applicationId;
    final int connectTimeoutSeconds;

    private BmobConfig(Builder builder) {
        applicationId = builder.applicationId;
        connectTimeoutSeconds = builder.connectTimeoutSeconds;
    }

    public static class Builder {
        private String applicationId;
        private int connectTimeoutSeconds = 15;

        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setConnectTimeout(int seconds) {
            this.connectTimeoutSeconds = seconds;
            return this;
        }

        public Builder setUploadBlockSize(int bytes) {
            return this;
        }

        public Builder setFileExpiration(long seconds) {
            return this;
        }

        public BmobConfig build() {
            return new BmobConfig(this);
        }
    }
}
