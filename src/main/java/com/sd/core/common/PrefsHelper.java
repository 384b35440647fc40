/*
 * Singleton over one SharedPreferences file, holding strings, floats, booleans and
 * fastjson-encoded objects. Objects are keyed by their class's simple name, and each put commits
 * synchronously on the calling thread.
 */
package com.sd.core.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

@SuppressLint({ "SdCardPath", "DefaultLocale" })
public class PrefsHelper {

	private Context context;
	private static PrefsHelper instance = null;
	private SharedPreferences prefs;
	private static String defaultPrefsName = "SHARE_DATA";
	private final String tag = PrefsHelper.class.getSimpleName();

	private String dataDirPath = "/data/data/";
	private String prefsDirSuffix = "/shared_prefs";

	private PrefsHelper(Context context, String prefsName) {
		this.context = context;
		// Private mode: only this app can read the file.
		prefs = context.getSharedPreferences(prefsName, android.content.Context.MODE_PRIVATE);
	}

	public static PrefsHelper getInstance(Context context) {
		return getInstance(context, defaultPrefsName);
	}

	// Double-checked: prefsName counts only on the very first call; later calls, whatever name
	// they pass, get the instance bound to that first file.
	public static PrefsHelper getInstance(Context context, String prefsName) {
		if (instance == null) {
			synchronized (PrefsHelper.class) {
				if (instance == null) {
					instance = new PrefsHelper(context, prefsName);
				}
			}
		}
		return instance;
	}

	// A missing key reads as "", so null is returned. Classes with the same simple name in
	// different packages share one key.
	public <T> T getObject(Class<T> classOfT) {
		String json = getString(classOfT.getSimpleName());
		return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, classOfT);
	}

	public <T> void putObject(T t) {
		// A null t throws NullPointerException at getClass.
		putObject(t.getClass().getSimpleName(), t);
	}

	public <T> void putObject(String key, T t) {
		SharedPreferences.Editor e = prefs.edit();
		if (e != null) {
			e.putString(key, JSON.toJSONString(t));
			// commit blocks until written, and its boolean result is dropped.
			e.commit();
		}
	}

	// Missing keys read as an empty string.
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String t) {
		SharedPreferences.Editor e = prefs.edit();
		if (e != null) {
			e.putString(key, t);
			e.commit();
		}
	}

	public void putFloat(String key, float t) {
		SharedPreferences.Editor e = prefs.edit();
		if (e != null) {
			e.putFloat(key, t);
			e.commit();
		}
	}

	public void putBoolean(String key, boolean t) {
		SharedPreferences.Editor e = prefs.edit();
		if (e != null) {
			e.putBoolean(key, t);
			e.commit();
		}
	}

	public float getFloat(String key, float defValue) {
		return prefs.getFloat(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}
}
