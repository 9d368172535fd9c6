// Stand-in for the maker's base library: reads a server answer and hands it on
// the main thread to success (code 200, the whole body) or failure (code and msg; a network error too).
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCallbackString implements Callback {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void success(String info) throws JSONException;

    public abstract void failure(String code, String info);

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(() -> failure("", "网络连接失败"));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        handler.post(() -> {
            try {
                JSONObject object = new JSONObject(body);
                String code = object.optString("code");
                if ("200".equals(code)) {
                    success(body);
                } else {
                    failure(code, object.optString("msg"));
                }
            } catch (JSONException e) {
                failure("", "数据解析错误");
            }
        });
    }
}
