/*
 * Fetches the ad config list from the remote API, stores it through AdvConfigHelper and reports to
 * an optional callback, retrying on error. retryCount is the number of attempts allowed. Each
 * failed attempt with no stored configs and a live network starts the next attempt recursively.
 * When a fetch fails but older configs are already stored, the failure is reported as success.
 */
package app.advert.util;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cylevel.hongsdk.bean.AdvConfig;

import app.advert.dao.AdvConfigHelper;
import app.common.network.BaseObserver;
import app.vendor.sdk.api.MagicApiHelper;

import java.util.List;

public class AdvConfigApi {
    public final static String TAG = "BMobApiHelper";

    public static void initAdvertConfig(AdvConfigCallback callback, int retryCount, String configKey, boolean showAlert) {
        int modifyRetryCount = retryCount - 1;
        // With retryCount 3 the calls run with 3, 2 and 1, giving three fetches. A call with 0 or
        // less returns at once and never reaches the callback.
        if (modifyRetryCount < 0) {
            return;
        }
        // Runs before the fetch so the helper exists for onSuccess; if an instance already exists
        // this configKey is ignored.
        AdvConfigHelper.init(configKey);
        MagicApiHelper.getInstance().getAdvConfigs()
                .subscribe(new BaseObserver<List<AdvConfig>>(null) {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        Log.d(AdvConfigApi.TAG, "初始化广告数据失败：" + message);
                        // Stored configs from an earlier run are good enough, so retrying stops
                        // and success is reported.
                        if (AdvConfigHelper.getInstance().hasGetAdvConfigSucceed()) {

                            if (callback != null)
                                callback.onSuccess();

                        } else {
                            if (showAlert) {
                                Log.d(AdvConfigApi.TAG, "初始化广告数据失败");
                                ToastUtils.showShort("初始化广告数据失败!");
                            }
                            //网络断开,不进行重试
                            boolean connected = NetworkUtils.isConnected();
                            if (connected) {
                                Log.d(AdvConfigApi.TAG, "再次初始化广告数据");
                                // The retry gets the decremented count, and it reports to the same
                                // callback when it finishes.
                                initAdvertConfig(callback, modifyRetryCount, configKey, showAlert);
                            } else {
                                ToastUtils.showShort("请检查网络");
                            }

                            // a retry that runs reports the outcome itself
                            if (callback != null && (modifyRetryCount == 0 || !connected))
                                callback.onFailed();
                        }
                    }

                    @Override
                    public void onSuccess(List<AdvConfig> value) {
                        Log.d(AdvConfigApi.TAG, "初始化广告数据成功:" + GsonUtils.toJson(value));
                        // Replaces the whole local table with the fetched list before the callback
                        // runs.
                        AdvConfigHelper.getInstance().updateAdvertConfigs(value);

                        if (callback != null)
                            callback.onSuccess();
                    }
                });

    }

    public interface AdvConfigCallback {
        void onSuccess();

        void onFailed();
    }
}
