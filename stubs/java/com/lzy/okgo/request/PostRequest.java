// Stand-in for OkGo (not served here): a form POST run on OkGo's okhttp3 client.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest {
    private final String url;
    private final FormBody.Builder body = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, String> field : params.urlParamsMap.entrySet()) {
                body.add(field.getKey(), field.getValue());
            }
        }
        return this;
    }

    /** Runs the request on the calling thread. */
    public Response execute() throws IOException {
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
    }
}
