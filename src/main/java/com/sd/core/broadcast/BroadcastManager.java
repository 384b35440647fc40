/*
 * Keeps one process-wide instance that sends system broadcasts carrying a string result. Call
 * getInstance first. sendResult then puts the string under the "result" extra of an Intent with
 * the given action, and receivers registered for that action read it back from that key.
 */
package com.sd.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sd.core.network.task.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class BroadcastManager {

    private Map<String, BroadcastReceiver> receivers = null;
    private Context context;

    private static BroadcastManager instance = null;

    private BroadcastManager(Context c) {
        context = c;
        receivers = new HashMap<String, BroadcastReceiver>();
    }

    public static BroadcastManager getInstance(Context c) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    // Only the first caller's Context is kept; the contexts passed on later calls
                    // are ignored.
                    instance = new BroadcastManager(c);
                }
            }
        }
        return instance;
    }

    /**
     * 异步执行的结果值写到intent中，然后用来广播
     * data默认是字符串
     *
     * @param action
     */
    public void sendResult(String action, String result) {
        Intent i = new Intent();
        i.setAction(action);
        i.putExtra("result", result);
        context.sendBroadcast(i);
    }
}
