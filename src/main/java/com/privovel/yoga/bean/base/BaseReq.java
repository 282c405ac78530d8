/*
 * Builds OkHttp JSON request bodies around the BaseContent payload. The plain form wraps the
 * content as a nested object beside the cipher and noAes flags. The other form puts the package
 * name at the top and the content as a JSON string value.
 */
package com.privovel.yoga.bean.base;

import android.util.Pair;

import com.blankj.utilcode.util.AppUtils;
import app.common2.AppLogger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseReq {

    public int cipher;
    public int noAes;
    public BaseContent content;

    /**
     * With null or no pairs, params stays null, so the content holds only the common fields. With
     * a repeated key, the later pair wins. For example, ("page",1),("size",20) adds page and size
     * to the content.
     */
    public static RequestBody getRequestBodyByPairs(Pair<String, Object>... values) {
        Map params = null;
        if (values != null && values.length > 0) {
            params = new HashMap();
            for (Pair pair : values) {
                params.put(pair.first, pair.second);
            }
        }
        return getRequestBody(params);
    }

    public static RequestBody getRequestBody(Object data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cipher", 200);
            jsonObject.put("noAes", 1);
            jsonObject.put("content", BaseContent.getJSONObject(data));
        } catch (JSONException e) {
            AppLogger.e("API 请求参数序列化失败，请检查！！！");
        }
        return RequestBody.create(jsonObject.toString(), MediaType.parse("application/json;charset=UTF-8"));
    }

    public static RequestBody getEncryptRequestBody(Object data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", AppUtils.getAppPackageName());
            // The payload goes in as its toString text, so the server receives it as an escaped
            // string rather than a nested object. packageName appears both here and inside the
            // content.
            jsonObject.put("content", BaseContent.getJSONObject(data).toString());
        } catch (JSONException e) {
            AppLogger.e("API 请求参数序列化失败，请检查！！！");
        }
        return RequestBody.create(jsonObject.toString(), MediaType.parse("application/json;charset=UTF-8"));
    }
}
