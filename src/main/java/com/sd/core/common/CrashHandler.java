/*
 * Process-wide handler for uncaught exceptions. The first getInstance call builds the singleton,
 * remembers the previous default handler and installs itself. On a crash it logs the throwable,
 * starts a looper thread that calls listener.onCrash, appends app version and Build fields to
 * logBuilder, writes that text plus the stack traces to a timestamped .txt file in a Log
 * directory, then hands every .txt file there to listener.onLogFileFound. logBuilder is never
 * cleared, so each file holds everything collected so far in the process.
 */
package com.sd.core.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.sd.core.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final String versionNameKey = "versionName";
	private final String versionCodeKey = "versionCode";
	private final String logDirName = "Log";
	private final String filePrefix = "crash_";
	private final String dateFormat = "yyyyMMddHHmmss";
	private final String fileSuffix = ".txt";
	private final String tag = CrashHandler.class.getSimpleName();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private String logPath;
	private CrashListener listener;
	private StringBuilder logBuilder = new StringBuilder();

	/**
	 * Reached only through getInstance; the earlier default handler is kept as the fallback used
	 * in uncaughtException.
	 */
	private CrashHandler(Context context) {
		this.context = context;
		logPath = getOrCreateDir(context, logDirName).getPath();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Not synchronized; the context from the first call is kept, and contexts passed later are
	 * ignored.
	 */
	public static CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	/**
	 * Returns true when there is nothing to do (null) or the crash was handled; a throwable with
	 * an empty localized message returns false so uncaughtException passes it on. Device info is
	 * appended before the trace so it leads the file.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return true;
		}
		Logger.logThrowable(ex);
		if (TextUtils.isEmpty(ex.getLocalizedMessage())) {
			return false;
		}
		new Thread() {
			@Override
			public void run() {
				// prepare lets the listener use a Handler or Toast on this thread; loop then
				// blocks, keeping the thread alive.
				Looper.prepare();
				if (listener != null) {
					listener.onCrash(context);
				}
				Looper.loop();
			}
		}.start();
		appendDeviceInfo(context);
		writeCrashLog(ex);
		uploadCrashLogs();
		return true;
	}

	/**
	 * Prints the trace of ex, then of each cause in turn, into a string appended to logBuilder;
	 * any I/O failure is printed and swallowed.
	 */
	private void writeCrashLog(Throwable ex) {
		try {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			ex.printStackTrace(printWriter);
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			String result = stringWriter.toString();
			printWriter.close();
			logBuilder.append("\n\t");
			logBuilder.append(ex.getMessage()).append("\n\t");
			logBuilder.append(result).append("\n\t");
			String time = createLogFileName();
			File dir = new File(logPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Two crashes in the same second get the same name, and the later write replaces the
			// file.
			File log = new File(logPath, time);
			FileOutputStream fos = new FileOutputStream(log);
			try {
				fos.write(logBuilder.toString().getBytes());
				fos.flush();
			} finally {
				fos.close();
			}
			Logger.logThrowable(ex);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void appendDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

			if (pi != null) {
				logBuilder.append("\n\t");
				logBuilder.append(versionNameKey + " = " + pi.versionName).append("\n\t");
				logBuilder.append(versionCodeKey + " = " + String.valueOf(pi.versionCode)).append("\n\t");
			}
			// Dumps every static field of Build as "name = value". A host may add instance fields
			// to the class, which have no value here.
			Field[] fields = Build.class.getDeclaredFields();
			if (fields != null) {
				for (Field field : fields) {
					if (!Modifier.isStatic(field.getModifiers())) continue;
					field.setAccessible(true);
					logBuilder.append(field.getName() + " = " + field.get(null)).append("\n\t");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check if external storage is built-in or removable.
	 *
	 * @return True if external storage is removable (like an SD card), false otherwise.
	 */
	@TargetApi(9)
	public static boolean isExternalStorageRemovable() {
		if (isGingerbreadOrLater()) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	public static boolean supportsExternalCache() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	@TargetApi(8)
	public static File getExternalCacheDir(Context context) {
		if (supportsExternalCache()) {
			File file = context.getExternalCacheDir();
			if (file != null) {
				if (!file.exists()) {
					file.mkdirs();
				}
				return file;
			}
		}
		String path = "/Android/data/" + context.getPackageName();
		File file = new File(Environment.getExternalStorageDirectory().getPath() + path);
		if (file.isFile()) {
			file.delete();
			file.mkdirs();
		}
		path += File.separator + "cache";
		file = new File(Environment.getExternalStorageDirectory().getPath() + path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static File getOrCreateDir(Context context, String dirName) {
		try {
			// External cache when storage is mounted or built-in, otherwise internal cache;
			// dirName is appended, and any exception yields null.
			String cachePath = "mounted".equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable() ? getExternalCacheDir(
					context).getPath() : context.getCacheDir().getPath();
			File dir = new File(cachePath + File.separator + dirName);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return dir;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressLint("SimpleDateFormat")
	public String createLogFileName() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String time = sdf.format(date);
		time = filePrefix + time + fileSuffix;
		return time;
	}

	public void setListener(CrashListener listener) {
		this.listener = listener;
	}

	/**
	 * Every .txt file in the log directory, old or new, is offered to the listener together with
	 * the whole logBuilder text as deviceInfo.
	 */
	public void uploadCrashLogs() {
		String[] files = getOrCreateDir(context, logDirName).list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(".txt");
			}
		});

		if (files != null && files.length > 0) {
			File targetFile = null;
			for (String fileName : files) {
				targetFile = new File(logPath, fileName);
				if (targetFile.exists() && listener != null) {
					listener.onLogFileFound(String.valueOf(logBuilder), targetFile);
				}
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// When handled, or when there is no earlier handler, the crashing thread sleeps 5000 ms
		// while the onCrash thread runs, then registers the context with EventRegistry; the
		// process is not ended here.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(5000);
				EventRegistry.getInstance().register(context);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * onCrash is called on the separate looper thread, onLogFileFound on the crashing thread.
	 */
	public static interface CrashListener {

		void onCrash(Context context);

		void onLogFileFound(String deviceInfo, File logFile);
	}
}
