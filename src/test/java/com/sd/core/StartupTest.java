/*
 * Checks that the test application starts in debug mode, reads the local base URL from its config
 * and installs CrashHandler as the default uncaught-exception handler.
 */
package com.sd.core;

import android.app.Application;

import com.sd.core.action.BaseAction;
import com.sd.core.base.CoreApplication;
import com.sd.core.common.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void applicationReadsConfigAndInstallsCrashHandler() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CoreApplication);
        assertTrue(CoreApplication.debugMode);
        // The configured address points at the local test server.
        assertEquals("http://127.0.0.1:8086", BaseAction.baseUrl);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }
}
