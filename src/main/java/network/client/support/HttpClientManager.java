package network.client.support;

import okhttp3.OkHttpClient;

/**
 * OkHttp 客户端配置入口：{@link #with(OkHttpClient.Builder)} 接收全局的 Builder 并原样返回，
 * 目前不额外添加拦截器。
 */
public class HttpClientManager {

    private static volatile HttpClientManager instance;

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        if (builder == null) {
            throw new NullPointerException("builder can not be null");
        }
        return builder;
    }
}
