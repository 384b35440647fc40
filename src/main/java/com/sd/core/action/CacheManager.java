/*
 * A lazily created single instance sends each request synchronously: execute blocks the caller
 * until the reply arrives.
 */
package com.sd.core.action;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Response;

/**
 * Runs the actions' requests: a form POST through OkGo's client, the reply body back as text.
 */
public class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public String request(String url, HttpParams params) throws IOException {
        Response response = OkGo.post(url).params(params).execute();
        try {
            // Any status outside 200–299 becomes an IOException naming the code and the URL.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        } finally {
            // Runs on both paths, so the response is closed even when the status check or the body
            // read throws.
            response.close();
        }
    }
}
