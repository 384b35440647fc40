// Plain stand-in for Tencent Bugly crash reporting: there is no report server here, so nothing is
// uploaded; it only notes that reporting was set up.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.i("CrashReport", "crash reporting stand-in: nothing is uploaded (upload process " + strategy.uploadProcess + ")");
    }

    public static class UserStrategy {
        boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
