/*
 * Writes to the Android log at debug or error priority unless disabled through setEnabled. Message
 * pieces are joined with no separator, while a throwable is logged as its message followed by its
 * stack trace.
 */
package com.sd.core.utils;

import android.util.Log;

/**
 * 自定义控制台打印信息的方法
 */
public class Logger {
    private static boolean enabled = true;

    private static void log(int priority, Throwable t, String tag, Object... messageContent) {
        // One static flag, so disabling it silences every caller.
        if (!enabled) return;

        String message = "";

        if(t == null) {
            if(messageContent != null) {
                if(messageContent.length > 0) {
                    for (Object messageObject : messageContent) {
                        // This is string concatenation, so ("id=", 5, null) becomes "id=5null".
                        message += messageObject;
                    }
                }
            }
        } else {
            String throwableMessage = t.getMessage();
            String printLog = Log.getStackTraceString(t);
            // The message and the stack trace are separated by a newline.
            message = String.format("%1$s\n%2$s", throwableMessage, printLog);
        }

        Log.println(priority, tag, message);
    }

    public static void logDebug(String tag, Object... messageContent) {
        log(Log.DEBUG,null,tag,messageContent);
    }

    public static void logError(String tag, Object... messageContent) {
        log(Log.ERROR,null,tag,messageContent);
    }

    public static void logThrowable(Throwable e) {
        log(Log.ERROR,e,null);
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
