// Stand-in for OkGo (not served here): how replies are cached; the app caches none.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
