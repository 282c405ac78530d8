/*
 * Request parameters shared by every API call, built lazily from the stored UserInfo and from
 * device and app details. getJSONObject turns them into a JSONObject and merges in fields from an
 * extra object. update discards the cached instance and builds a new one. UserInfo calls update
 * after saving or clearing, so a login change reaches the next request.
 */
package app.net.request;

import app.model2.UserInfo;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParams {
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that reads a
     * non-null instance sees a fully built object.
     */
    public static volatile CommonParams instance;
    public int     userId;
    public String  token;
    public String  channel;
    public String  deviceId;
    public int     deviceType;
    public long    versionCode;
    public String  version;
    public String  packageName;
    public int     withoutToken;
    public boolean login;

    public static CommonParams getInstance() {
        if (null == instance) {
            synchronized (CommonParams.class) {
                if (null == instance) {
                    UserInfo user = UserInfo.getCurrentUserInfo();
                    // Filled in a local variable and published only at the end, so no thread
                    // observes a half-initialised instance.
                    CommonParams params = new CommonParams();
                    params.token = user.getToken();
                    params.userId = user.getId();
                    params.channel = "yingyongbao";
                    params.deviceId = DeviceUtils.getUniqueDeviceId();
                    params.deviceType = 2;
                    params.versionCode = AppUtils.getAppVersionCode();
                    params.version = AppUtils.getAppVersionName();
                    params.packageName = AppUtils.getAppPackageName();
                    params.withoutToken = 0;
                    params.login = user.isLogin();
                    instance = params;
                }
            }
        }
        return instance;
    }

    public static JSONObject getJSONObject(Object extra) throws JSONException {
        CommonParams commonParams = CommonParams.getInstance();
        JSONObject   object       = new JSONObject();
        // Logged-out requests carry neither the token key nor the userId key, not even empty ones.
        if (commonParams.login) {
            object.put("token", commonParams.getToken());
            object.put("userId", commonParams.getUserId());
        }
        object.put("channel", commonParams.getChannel());
        object.put("deviceId", commonParams.getDeviceId());
        object.put("deviceType", commonParams.getDeviceType());
        object.put("packageName", commonParams.getPackageName());
        object.put("code", commonParams.getVersionCode());
        object.put("version", commonParams.getVersion());
        object.put("withoutToken", commonParams.getWithoutToken());
        // A constant 1 is sent regardless of UserInfo.userType.
        object.put("userType", 1);
        // merge the fields of the extra object into the common parameters
        if (extra != null) {
            // Gson by default leaves out null fields, so null fields in extra add no keys. If
            // extra serialises to something other than a JSON object, such as a string, new
            // JSONObject throws JSONException to the caller.
            String     json       = GsonUtils.toJson(extra);
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it         = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Keys from extra overwrite common keys with the same name; for example, extra
                // {"channel":"x"} replaces the channel value.
                object.put(key, jsonObject.get(key));
            }
        }
        return object;
    }

    public static CommonParams update() {
        instance = null;
        // Returns the newly built instance, which is read from the current stored UserInfo.
        return CommonParams.getInstance();
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public int getWithoutToken() {
        return withoutToken;
    }

    public boolean isLogin() {
        return login;
    }
}
