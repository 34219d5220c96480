package com.syvitec.logistics.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One shared OkHttp client. Requests are asynchronous: the callback runs on an OkHttp thread, so
 * callers post view work to the main thread themselves. POST bodies are JSON strings. Each answer
 * is read whole inside the call, so an answer that breaks off reaches onFailure, and reading the
 * body in onResponse does no more network I/O.
 */
public class OkHttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpUtil instance;
    private final OkHttpClient client;

    private OkHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    ResponseBody body = response.body();
                    return response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
                })
                .build();
    }

    public static synchronized OkHttpUtil getInstance() {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    /**
     * GET url, answer to callback.
     */
    public void get(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * POST json to url, answer to callback.
     */
    public void post(String url, String json, Callback callback) {
        post(url, json).enqueue(callback);
    }

    /**
     * The call for a POST of json to url, not yet sent: the caller enqueues it.
     */
    public Call post(String url, String json) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        return client.newCall(request);
    }
}
