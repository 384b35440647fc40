/*
 * Carries a request code, a network-check flag and the callback from execute into RequestTask; its
 * fields are set only by the constructor.
 */
package com.sd.core.network.task;

/**
 * 请求参数
 */

public class RequestParams {
    // ID
    private int requestCode;
    /**
     * When true, connectivity is checked before process runs.
     */
    private boolean checkNetwork;
    private RequestCallback callback;

    public RequestParams() {
    }

    public RequestParams(int requestCode, boolean checkNetwork, RequestCallback callback) {
        this.requestCode = requestCode;
        this.checkNetwork = checkNetwork;
        this.callback = callback;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean getCheckNetwork() {
        return checkNetwork;
    }

    public RequestCallback getCallback() {
        return callback;
    }
}
