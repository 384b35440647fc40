/*
 * Shows short text notices: an Activity gets an AppMsg bar at the bottom, and any other Context
 * gets a plain Toast. Calls with a null context, a finishing Activity or blank text are dropped,
 * and the resource overloads load the string before delegating.
 */
package com.sd.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.sd.core.R;

/**
 * 通知
 *
 */
public class ToastUtils {

	/**
	 * show notification
	 *
	 * @param context
	 * @param text_res
	 */
	public static void showText(Context context, int text_res) {
		showText(context, text_res, Toast.LENGTH_SHORT);
	}

	/**
	 * show notification
	 *
	 * @param context
	 * @param text_res
	 * @param duration
	 */
	public static void showText(Context context, int text_res, int duration) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			Activity at = (Activity) context;
			if (at.isFinishing()) {
				return;
			}
		}
		String text = context.getString(text_res);
		showText(context, text, duration);
	}

	/**
	 * show notification
	 *
	 * @param context
	 * @param text
	 */
	public static void showText(Context context, String text) {
		// Whitespace-only text counts as blank.
		if (TextUtils.isEmpty(text) || "".equals(text.trim())) {
			return;
		}
		showText(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * Shared by all activities, so a new message cancels the one still showing, even if another
	 * Activity showed it.
	 */
	static com.devspark.appmsg.AppMsg appMessage;

	/**
	 * show notification
	 *
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void showText(Context context, String text, int duration) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			Activity at = (Activity) context;
			if (at.isFinishing()) {
				return;
			}
		}
		if (TextUtils.isEmpty(text) || "".equals(text.trim())) {
			return;
		}
		if (context instanceof Activity) {
			Activity ac = (Activity) context;
			if (appMessage != null) {
				if (appMessage.isShowing()) {
					appMessage.cancel();
				}
			}
			// Toast.LENGTH_LONG maps to 5000 ms; any other duration value, LENGTH_SHORT included,
			// maps to 3000 ms.
			appMessage = com.devspark.appmsg.AppMsg.makeText(ac, text,new com.devspark.appmsg.AppMsg.Style(duration == Toast.LENGTH_LONG ? 5000 : 3000,R.color.transparent), R.layout.app_msg).setLayoutGravity(Gravity.BOTTOM);
			appMessage.show();
		} else {
			// Here the duration goes to Toast unchanged.
			Toast.makeText(context, text, duration).show();
		}

	}

}
