/*
 * Base for request classes: each instance carries a Context, the CacheManager singleton, a page
 * size of 20 and cache lengths, and builds URLs from the shared baseUrl. Its constructor also
 * points CacheCleaner at the context's cache directory.
 */
package com.sd.core.action;

import android.content.Context;

import com.sd.core.common.CacheCleaner;
import com.sd.core.json.JsonUtils;
import com.sd.core.network.http.HttpException;

import java.net.URLDecoder;

public abstract class BaseAction {

    /**
     * Shared by every subclass; CoreApplication.onCreate fills it from the "baseUrl" config
     * property, and it is empty before that.
     */
    public static String baseUrl = "";

	protected Context context;
    protected final String tag = getClass().getSimpleName();
    protected CacheManager cacheManager;
    protected int pageSize = 20;

	public <T> T decodeAndParse(String jsonText, Class<T> modelType) throws HttpException {
		// The whole text is URL-decoded before parsing, so a '+' inside a JSON string becomes a
		// space. Text that does not decode or parse becomes an HttpException.
		try {
			String appResult = URLDecoder.decode(jsonText);
			return JsonUtils.fromJson(appResult, modelType);
		} catch (RuntimeException e) {
			throw new HttpException(e);
		}
	}

    public BaseAction(Context context) {
        this.context = context;
        this.cacheManager = CacheManager.getInstance();
        CacheCleaner.setCachePath(context.getCacheDir().getPath());
    }

    /**
     * Counted in seconds: 300 is 5 × 60, so cacheDay is 86400 and cacheMonth 2592000.
     */
    protected final long cache5Min = 300L;
    protected final long cache30Min = 1800L;
    protected final long cacheHour = 3600L;
    protected final long cacheDay = 24 * cacheHour;
    protected final long cacheWeek = 7 * cacheDay;
    protected final long cacheMonth = 30 * cacheDay;

    protected String joinPath(String path, String... params) {
		StringBuilder urlBuilder = new StringBuilder(baseUrl).append(path);
		if (params != null) {
			for (String param : params) {
				if (!urlBuilder.toString().endsWith("/")) {
					urlBuilder.append("/");
				}
				urlBuilder.append(param);
			}
		}
		return urlBuilder.toString();
	}

	protected String buildUrl(String path) {
		return joinPath(path);
	}

}
