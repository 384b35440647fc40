// Plain stand-in for JPush: there is no push server here, so the client starts but is never
// given a registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean started;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init() {
        started = true;
        if (debugMode) {
            Log.d("JPush", "push stand-in started: no push server, no registration id");
        }
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
