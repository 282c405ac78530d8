/*
 * Collects app, device and user-session values into one process-wide cached object and turns them
 * into the JSON "content" payload that request bodies carry. getInstance reads UserInfo and the
 * device and app details once, and later calls reuse that snapshot; update discards it so the next
 * read picks up changes such as a new login. getJSONObject writes the common fields, then merges
 * the caller's data on top.
 */
package com.privovel.yoga.bean.base;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import app.model2.UserInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseContent {

    /**
     * The token and userId are copied when the snapshot is built and stay unchanged until update
     * rebuilds it.
     */
    private String token;
    private int userId;
    private String channel;
    private String deviceId;
    private int deviceType;
    private long versionCode;
    private String version;
    private String packageName;
    private int withoutToken;
    private boolean isLogin;


    /**
     * Shared snapshot for all callers. It is null until the first getInstance call, and again
     * between the reset and rebuild inside update.
     */
    private static volatile BaseContent instance;

    public static JSONObject getJSONObject(Object data) throws JSONException{
        BaseContent content = getInstance();
        JSONObject jsonObject = new JSONObject();
        // The token and userId are sent only when the snapshot was taken while logged in.
        // Otherwise the server receives no identity fields at all.
        if (content.isLogin) {
            jsonObject.put("token", content.getToken());
            jsonObject.put("userId", content.getUserId());
        }
        jsonObject.put("channel", content.getChannel());
        jsonObject.put("deviceId", content.getDeviceId());
        jsonObject.put("deviceType", content.getDeviceType());
        jsonObject.put("packageName", content.getPackageName());
        jsonObject.put("code", content.getVersionCode());
        jsonObject.put("version", content.getVersion());
        jsonObject.put("withoutToken", content.getWithoutToken());
        jsonObject.put("userType", 1);
        // The data is serialized with Gson and reparsed, so it must serialize to a JSON object. A
        // plain String or a list gives JSON text that the JSONObject constructor rejects, and the
        // JSONException reaches the caller.
        if (data != null) {
            String dataString = GsonUtils.toJson(data);
            JSONObject dataObject = new JSONObject(dataString);
            for (Iterator<String> it = dataObject.keys(); it.hasNext(); ) {
                String key = it.next();
                // put replaces existing keys, so caller data overrides common fields of the same
                // name. For example, data with "version":"x" replaces the app version.
                jsonObject.put(key, dataObject.get(key));
            }
        }
        return jsonObject;
    }

    /**
     * Built lazily under a class lock, with a second null check so two racing first calls create
     * one instance. It is published only when filled, so a call outside the lock never sees it
     * half built.
     */
    public static BaseContent getInstance() {
        if (instance == null) {
            synchronized (BaseContent.class) {
                if (instance == null) {
                    UserInfo userInfo = UserInfo.getCurrentUserInfo();
                    BaseContent content = new BaseContent();
                    content.token = userInfo.getToken();
                    content.userId = userInfo.getId();
                    content.channel = "yingyongbao";
                    content.deviceId = DeviceUtils.getUniqueDeviceId();
                    content.deviceType = 2;
                    content.versionCode = AppUtils.getAppVersionCode();
                    content.version = AppUtils.getAppVersionName();
                    content.packageName = AppUtils.getAppPackageName();
                    content.withoutToken = 0;
                    content.isLogin = userInfo.isLogin();
                    instance = content;
                }
            }
        }
        return instance;
    }

    /**
     * Clears the snapshot and rebuilds it immediately, so token, userId and login state are read
     * fresh from UserInfo. Call it after those change.
     */
    public static BaseContent update(){
        instance = null;
        return getInstance();
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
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
        return isLogin;
    }
}
