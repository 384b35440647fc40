/*
 * Startup for the whole app: sets up the OkGo HTTP client and its global timeouts, Bugly crash
 * reporting, the debug switch and baseUrl read from config, the CrashHandler with this class as
 * its listener, and the cache path for CacheCleaner.
 */
package com.sd.core.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.sd.core.R;
import com.sd.core.action.BaseAction;
import com.sd.core.common.CacheCleaner;
import com.sd.core.common.CrashHandler;
import com.sd.core.utils.AppUtils;
import com.sd.core.utils.Logger;
import com.sd.core.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 项目的Application，用于应用初始化。
 */
public class CoreApplication extends Application implements CrashHandler.CrashListener {

	protected final String tag = getClass().getSimpleName();

	public static boolean debugMode = false;

	@Override
	public void onCreate() {
		super.onCreate();

		OkGo.init(this);

		/**
		 * 腾讯bugly,收集错误信息
		 */
		Context context = getApplicationContext();
		String packageName = context.getPackageName();
		String processName = getProcessName(android.os.Process.myPid());

		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// Uploads only from the main process, where the name read from /proc equals the package
		// name, or when the name cannot be read.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));

		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", debugMode, strategy);

		try {
			// Times are in milliseconds: 120000 gives a two-minute connect timeout, and 60000 one
			// minute for reads and writes.
			OkGo.getInstance()
                    .debug("OkGo")
                    .setConnectTimeout(120000)               //全局的连接超时时间
                    .setReadTimeOut(60000)                  //全局的读取超时时间
                    .setWriteTimeOut(60000)                  //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)        //全局统一缓存模式
                    .setCacheTime(-1L)      //全局统一缓存时间
                    ;
		} catch (Exception e) {
			e.printStackTrace();
		}

		String value = AppUtils.getConfigProperty(getApplicationContext(), "debug");
		// Without a "debug" value the flag and Logger keep their defaults; any value other than
		// "true", ignoring case, turns debug off.
		if (!TextUtils.isEmpty(value)) {
			debugMode = Boolean.parseBoolean(value);
			Logger.setEnabled(debugMode);
		}
		BaseAction.baseUrl = AppUtils.getConfigProperty(getApplicationContext(), "baseUrl");
		CrashHandler.getInstance(this).setListener(this);
		CacheCleaner.setCachePath(getCacheDir().getPath());
	}

	@Override
	public void onCrash(Context context) {
		ToastUtils.showText(this, R.string.common_app_exception);
	}

	@Override
	public void onLogFileFound(String deviceInfo, File logFile) {
	}

	/**
	 * Reads the first line of /proc/<pid>/cmdline, whose arguments are NUL-separated; trim also
	 * strips trailing NULs, since it removes every char up to U+0020. Any failure is printed and
	 * yields null.
	 */
	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

}
