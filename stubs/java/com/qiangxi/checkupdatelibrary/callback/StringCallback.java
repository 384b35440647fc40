// Stand-in for CheckUpdateLibrary (not served here): the answer to an update check.
package com.qiangxi.checkupdatelibrary.callback;

public interface StringCallback {
    /** The reply body. */
    void onSuccess(String response);

    /** Why the check failed. */
    void onFailure(String error);
}
