/*
 * Checks the two paths of the app's crash handler. A crash with a message writes one crash_*.txt
 * log and shows a toast, while a crash without a message goes to the handler that was the default
 * before the app started. startApp resets the singleton and reruns Application.onCreate, so each
 * test installs a fresh CrashHandler on top of a known previous handler.
 */
package com.sd.core;

import android.app.Application;

import com.sd.core.common.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app afresh over the given default handler, as a new process would. */
    private CrashHandler startApp(Thread.UncaughtExceptionHandler previous) throws Exception {
        // Clearing the private static instance through reflection lets onCreate build and install
        // a new handler instead of reusing one from an earlier test.
        Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // This becomes the handler that CrashHandler finds as the current default when it is
        // installed during onCreate.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        app.onCreate();
        // The cast holds only if onCreate made CrashHandler the default handler.
        return (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
    }

    private File[] crashLogs() {
        // Only crash_*.txt files in the Log directory count, so other files placed there do not
        // change the count.
        return CrashHandler.getOrCreateDir(app, "Log").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("crash_") && name.endsWith(".txt");
            }
        });
    }

    @Test
    public void crashWithMessageWritesLogAndToasts() throws Exception {
        startApp(null).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        File[] logs = crashLogs();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("versionName = 1.0"));
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        assertTrue(log.contains("CrashHandlerTest"));
        assertEquals(app.getString(R.string.common_app_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crashWithoutMessageGoesToPreviousHandler() throws Exception {
        final List<Throwable> seen = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                seen.add(e);
            }
        };
        // A RuntimeException built without arguments has a null message, which is what sends it to
        // the previous handler.
        RuntimeException crash = new RuntimeException();
        startApp(previous).uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, seen.size());
        assertSame(crash, seen.get(0));
        // No log file is written on this path.
        assertEquals(0, crashLogs().length);
    }
}
