/*
 * Holds one shared instance whose with method hands back the same OkHttp builder it receives,
 * unchanged, so callers go on configuring the object they passed in.
 */
package network.client.support;

import okhttp3.OkHttpClient;

/**
 * OkHttp 客户端配置入口：{@link #with(OkHttpClient.Builder)} 接收全局的 Builder 并原样返回，
 * 目前不额外添加拦截器。
 */
public class HttpClientManager {

    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
