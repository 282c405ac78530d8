/*
 * Helpers for running a Service in the foreground on Android 8.0 (API 26) and later. startService
 * uses startForegroundService there and plain startService below it. The started service then
 * calls startForeground from onCreate, which creates a notification channel and posts a blank
 * notification so the service can stay in the foreground. Below API 26, startForeground does
 * nothing.
 */
package app.common2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * @describe Android 8.0 service与后台运行的问题
 * 1.设置文件里<service android:name=".ForegroundService" />
 * 2.Activity里使用,ForegroundServiceUtils.startService(this, new Intent(this, ForegroundService.class));
 * 3.Service里onCreate方法中调用startForeground(this);
 */
public class ForegroundServiceUtils {

    public static void startForeground(Service service) {
        String NOTIFICATION_CHANNEL_ID = "app_service_id";
        //Android8.0以上的系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_NONE keeps the channel silent. Creating a channel whose id already exists
            // does not fail, so calling this on every service start is allowed.
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "app_service_name",
                    NotificationManager.IMPORTANCE_NONE);
            manager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(service.getApplicationContext(), channel.getId()).build();
            service.startForeground(4112, notification);
        }
    }


    /**
     * 8.0以上通过此方法启动service
     */
    public static void startService(Context context, Intent service) {
        // A service started with startForegroundService must call startForeground
        // promptly, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
