/*
 * Static helpers that read device, package and asset information through a Context and build a
 * simple empty-state view. Lookups that can fail catch the error and return a fallback: an empty
 * string, or -1 for the version code.
 */
package com.sd.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sd.core.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppUtils {

	private static final String TAG = AppUtils.class.getSimpleName();

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The width is in physical pixels, not dp, taken from the current display metrics.
		int width = metrics.widthPixels;
		return width;
	}

	/**
	 * show an empty message
	 *
	 * @param c
	 * @param resId
	 * @return
	 */
	public static View createEmptyView(Context c, int resId) {
		// Inflated without a parent, so the root's layout parameters are not applied; the cast
		// requires the layout root to be a TextView.
		TextView tv = (TextView) LayoutInflater.from(c).inflate(R.layout.empty_view, null, false);
		tv.setText(resId);
		return tv;
	}

	/**
	 * show an empty message
	 *
	 * @param c
	 * @param text
	 * @return
	 */
	public static View createEmptyView(Context c, String text) {
		TextView tv = (TextView) LayoutInflater.from(c).inflate(R.layout.empty_view, null, false);
		tv.setText(text);
		return tv;
	}


	/**
	 * 读取配置文件(config)属性值
	 *
	 * @param cxt
	 * @param key
	 * @return
	 */
	public static String getConfigProperty(Context cxt, String key) {
		try {
			//创建
			Properties p = new Properties();
			// The file is opened and parsed again on every call.
			InputStream is = cxt.getAssets().open("config.properties");
			if (is != null) {
				//加载
				p.load(is);
				is.close();
				// A key that is not in the file gives null; an empty string is returned only when
				// reading the file fails with IOException.
				return p.getProperty(key);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * 隐藏软键盘
	 * @param ac
	 */
	public static void hideKeyboard(final Activity ac) {
		if (ac == null) {
			return;
		}
		final InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = ac.getCurrentFocus();
		// Nothing happens unless the input method is active and some view holds focus; that view's
		// window token is passed to hide the keyboard.
		if (imm.isActive() && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}


	/**
	 * 获取版本信息
	 *
	 * @param ctx
	 * @return
	 */
	public static String getVersionName(Context ctx) {
		String versionName;
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			versionName  = packageInfo.versionName;
		} catch (Exception e) {
			versionName = "";
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取版本信息
	 *
	 * @param ctx
	 * @return
	 */
	public static int getVersionCode(Context ctx) {
		int versionCode;
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			versionCode  = packageInfo.versionCode;
		} catch (Exception e) {
			// -1 marks a failed package lookup.
			versionCode = -1;
			e.printStackTrace();
		}
		return versionCode;
	}
}
