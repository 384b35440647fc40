package com.zenbeza.tianlong.ui;

import com.sd.core.base.CoreApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * Start-up that the login needs and nothing else does: the push client, whose registration id the
 * login sends.
 */
public class AppInitializer {

    private static AppInitializer instance;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init() {
        JPushInterface.setDebugMode(CoreApplication.debugMode);
        JPushInterface.init();
    }
}
