// Stand-in for the maker's base library: posts forms with one OkHttp client.
package com.yc.basis.http;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpManager {

    private static final OkhttpManager instance = new OkhttpManager();
    private final OkHttpClient client = new OkHttpClient();

    public static OkhttpManager getInstance() {
        return instance;
    }

    public void post(String url, RequestBody body, Callback callback) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
