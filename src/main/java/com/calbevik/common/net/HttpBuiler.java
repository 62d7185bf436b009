/*
 * Builds a GET request by adding each map entry to the URL as a query parameter. It then runs the
 * request asynchronously on one shared OkHttp client and hands the parsed result or the error to a
 * GenericsCallback on the main thread. Calls must go getBuilder, then build, then execute, because
 * execute sends the request that build stored.
 */
package com.calbevik.common.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpBuiler {
    /**
     * Static, so every builder shares one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Posts to the main looper, so callbacks can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final Map<String, Object> params;
    private Request request;

    private HttpBuiler(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
    }

    public static HttpBuiler getBuilder(String url, Map<String, Object> params) {
        return new HttpBuiler(url, params);
    }

    public HttpBuiler build() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Values go through String.valueOf, so {page=1, q=a b} gives ?page=1&q=a%20b, and a
            // null value becomes the text null.
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        request = new Request.Builder().url(builder.build()).build();
        return this;
    }

    /** Calls back on the main thread; onError on a network error, a failed status or a bad body. */
    public <T> void execute(GenericsCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The id passed to callbacks is always 0.
                handler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the response on every path, including when the status
                // check or parsing throws.
                try (Response closing = response) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is turned into an exception, so it goes to onError like
                        // a network failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs on OkHttp's background thread, and only delivery of the result
                    // is posted to the main thread.
                    T result = callback.parseNetworkResponse(response.body().string());
                    handler.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    handler.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
