/* Stand-in for Bmob's BmobQuery (cn.bmob.v3, not served here). A query of one table with equality
 * conditions, sent over HTTP (OkHttp) to the local server that replaces Bmob's cloud:
 *   GET <base>1/classes/<Table>?where=<json>   answer {"results":[...]}
 * <base> is the system property "bmob.url" (read at each query), default http://127.0.0.1:8090/.
 * The table is the simple name of the class queried; Gson maps the rows to that class. */
package cn.bmob.v3;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;


import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bmob.v3.exception.BmobException;
import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BmobQuery<T> {
    public static final String URL_PROPERTY = "bmob.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8090/";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final JsonObject where = new JsonObject();

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.add(key, GSON.toJsonTree(value));
        return this;
    }

    /** The rows as a list of the class; the request runs on subscribe, on the subscriber's scheduler. */
    public Observable<List<T>> findObjectsObservable(Class<T> clazz) {
        return Observable.fromCallable(() -> {
            JsonArray rows = find(clazz.getSimpleName());
            List<T> list = GSON.fromJson(rows, TypeToken.getParameterized(List.class, clazz).getType());
            return list;
        });
    }

    private JsonArray find(String tableName) throws BmobException {
        String base = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        HttpUrl baseUrl = HttpUrl.parse(base.endsWith("/") ? base : base + "/");
        HttpUrl tableUrl = baseUrl == null ? null : baseUrl.resolve("1/classes/" + tableName);
        if (tableUrl == null) {
            throw new BmobException("bad " + URL_PROPERTY + " or table: " + base + " " + tableName);
        }
        HttpUrl.Builder url = tableUrl.newBuilder();
        if (where.size() > 0) {
            url.addQueryParameter("where", where.toString());
        }
        Request.Builder request = new Request.Builder().url(url.build()).get();
        OkHttpClient client = CLIENT;
        BmobConfig config = Bmob.getConfig();
        if (config != null) {
            if (config.applicationId != null) {
                request.header("X-Bmob-Application-Id", config.applicationId);
            }
            if (config.connectTimeoutSeconds > 0) {
                client = CLIENT.newBuilder().connectTimeout(config.connectTimeoutSeconds, TimeUnit.SECONDS).build();
            }
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new BmobException("HTTP " + response.code() + " from " + url.build() + ": " + text);
            }
            JsonElement json = JsonParser.parseString(text);
            if (!json.isJsonObject() || !json.getAsJsonObject().has("results")
                    || !json.getAsJsonObject().get("results").isJsonArray()) {
                throw new BmobException("no \"results\" array in the answer from " + url.build());
            }
            return json.getAsJsonObject().getAsJsonArray("results");
        } catch (IOException e) {
            throw new BmobException("request failed: " + e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new BmobException("bad answer: " + e.getMessage(), e);
        }
    }
}
