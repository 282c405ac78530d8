/* Stand-in for Bmob's BmobConfig (cn.bmob.v3, not served here): the settings BmobSDK passes to
 * Bmob.initialize. The application id is sent with each query; the connect timeout is used. */
package cn.bmob.v3;

import android.content.Context;

public class BmobConfig {
    final Context context;
    final String applicationId;
    final int connectTimeoutSeconds;
    final int uploadBlockSize;
    final long fileExpirationSeconds;

    private BmobConfig(Builder builder) {
        context = builder.context;
        applicationId = builder.applicationId;
        connectTimeoutSeconds = builder.connectTimeoutSeconds;
        uploadBlockSize = builder.uploadBlockSize;
        fileExpirationSeconds = builder.fileExpirationSeconds;
    }

    public static class Builder {
        private final Context context;
        private String applicationId;
        private int connectTimeoutSeconds = 15;
        private int uploadBlockSize;
        private long fileExpirationSeconds;

        public Builder(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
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
            this.uploadBlockSize = bytes;
            return this;
        }

        public Builder setFileExpiration(long seconds) {
            this.fileExpirationSeconds = seconds;
            return this;
        }

        public BmobConfig build() {
            return new BmobConfig(this);
        }
    }
}
