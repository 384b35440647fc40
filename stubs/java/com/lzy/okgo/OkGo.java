// Stand-in for OkGo (not served here): global HTTP settings over an okhttp3 client.
package com.lzy.okgo;

import android.app.Application;
import android.util.Log;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static OkGo instance;
    private static Application context;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs every request and its reply code under the tag. */
    public OkGo debug(final String tag) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                Log.d(tag, request.method() + " " + request.url() + " -> " + response.code());
                return response;
            }
        });
        return changed();
    }

    public OkGo setConnectTimeout(long milliseconds) {
        builder.connectTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setReadTimeOut(long milliseconds) {
        builder.readTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setWriteTimeOut(long milliseconds) {
        builder.writeTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        // The cache mode and cache time are only stored, and no request here reads them, so
        // nothing is cached. OkGo applies these global values as the default for each request.
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    private synchronized OkGo changed() {
        client = null;
        return this;
    }
}
