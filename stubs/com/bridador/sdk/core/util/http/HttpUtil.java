// Replacement for the maker's core SDK (not served here): JSON POSTs through the shared OkHttp
// client, answers parsed with Gson into the caller's type and handed over on the main thread.
package com.bridador.sdk.core.util.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * code is 0 with the parsed answer; -1 when the request failed, the HTTP status when the
     * server refused it, -2 when the answer could not be parsed.
     */
    public interface HttpCallBack<T> {
        void onResponse(T data, int code, String msg);
    }

    public static <T> void requestPost(Object tag, String url, Map<String, ?> params,
                                       HttpCallBack<T> callBack, TypeReference<T> type) {
        post(tag, url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> callBack.onResponse(null, -1, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    onMain(() -> callBack.onResponse(null, response.code(), response.message()));
                    return;
                }
                try {
                    T data = new Gson().fromJson(body, type.getType());
                    onMain(() -> callBack.onResponse(data, 0, "success"));
                } catch (RuntimeException e) {
                    onMain(() -> callBack.onResponse(null, -2, e.toString()));
                }
            }
        });
    }

    /** Posts params as a JSON object; a malformed url fails like an unreachable one. */
    public static void post(Object tag, String url, Map<String, ?> params, Callback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag)
                    .post(RequestBody.create(new Gson().toJson(params), JSON)).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, new IOException(e));
            return;
        }
        client.newCall(request).enqueue(callback);
    }

    /** Cancels the requests sent with tag. */
    public static void cancel(Object tag) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static void onMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
