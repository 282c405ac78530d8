/*
 * Builds OkHttp JSON request bodies that wrap the common parameters from
 * CommonParams.getJSONObject merged with caller content. getEncryptRequestBody sends packageName
 * and the content as a JSON string. getRequestBody sends the fixed cipher 200 and noAes 1 values
 * with the content as a nested object. getRequestBodyByPairs collects its pairs into a map and
 * defers to getRequestBody.
 */
package app.net.request;

import android.util.Pair;

import androidx.annotation.NonNull;

import app.common2.AppLogger;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodies {
    /**
     * These fields match the envelope keys, but the static builders here write a JSONObject
     * directly and do not read them.
     */
    public CommonParams content;
    public int cipher;
    public int noAes;

    public static RequestBody getEncryptRequestBody(Object content) {
        JSONObject object = new JSONObject();
        try {
            object.put("packageName", AppUtils.getAppPackageName());
            String json = CommonParams.getJSONObject(content).toString();
            // The content is embedded as JSON text, a quoted string inside the envelope, unlike
            // the nested object that getRequestBody uses.
            object.put("content", json);
        } catch (JSONException e) {
            // After logging, the body is still created from whatever keys were added before the
            // failure.
            AppLogger.e("API 请求参数序列化失败，请检查！！！");
        }
        return RequestBody.create(object.toString(), MediaType.parse("application/json;charset=UTF-8"));
    }

    public static RequestBody getRequestBody(Object content) {
        JSONObject object = new JSONObject();
        try {
            object.put("cipher", 200);
            object.put("noAes", 1);
            object.put("content", CommonParams.getJSONObject(content));
        } catch (JSONException e) {
            AppLogger.e("API 请求参数序列化失败，请检查！！！");
        }
        return RequestBody.create(object.toString(), MediaType.parse("application/json;charset=UTF-8"));
    }

    public static RequestBody getRequestBodyByPairs(@NonNull Pair<String, Object>... pairs) {
        Map<String, Object> map = null;
        // With no pairs, the map stays null and the body carries only the common parameters. A
        // repeated key keeps the last pair's value.
        if (pairs != null && pairs.length > 0) {
            map = new HashMap<>();
            for (Pair<String, Object> pair : pairs) {
                map.put(pair.first, pair.second);
            }
        }
        return getRequestBody(map);
    }
}
