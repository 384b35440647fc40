// Stand-in for CheckUpdateLibrary (not served here; its names as the app calls them): the answer
// to an update check.
package com.qiangxi.checkupdatelibrary.a;

public interface b {
    /** The reply body. */
    void a(String response);

    /** Why the check failed. */
    void b(String error);
}
