/*
 * Hooks for RequestManager: process runs on a background thread, then onSuccess or onError runs on
 * the manager's Looper thread.
 */
package com.sd.core.network.task;

import java.io.IOException;

/**
 * Description: 回调接口
 */

public interface RequestCallback {
    /**
     * 子类需要处理的请求
     */
    Object process(int requestCode) throws IOException;

    void onSuccess(int requestCode, Object state);

    void onError(int requestCode, int state, Object errorMsg);
}
