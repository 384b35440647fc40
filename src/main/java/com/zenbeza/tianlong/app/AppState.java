package com.zenbeza.tianlong.app;

import com.sd.core.base.CoreApplication;

/**
 * Whether the app runs in debug mode (config.properties debug=true, read at start-up).
 */
public class AppState {

    public static boolean running = CoreApplication.debugMode;
}
