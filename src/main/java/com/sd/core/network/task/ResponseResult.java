/*
 * Outcome of one request as built by RequestTask: the request code and callback taken from
 * RequestParams, plus a status code and data.
 */
package com.sd.core.network.task;

/**
 * 请求结果
 */

public class ResponseResult {
    // ID
    private int requestCode;
    private boolean checkNetwork;
    private RequestCallback callback;
    /**
     * 200 means success, -400 no network, -200 HttpException, and -999 any other exception.
     */
    private int code;
    /**
     * Holds the return value of process on success, the caught exception on failure, and null for
     * -400.
     */
    private Object data;

    public ResponseResult() {
    }

    public ResponseResult(int requestCode, boolean checkNetwork, RequestCallback callback) {
        this.requestCode = requestCode;
        this.checkNetwork = checkNetwork;
        this.callback = callback;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public RequestCallback getCallback() {
        return callback;
    }
}
