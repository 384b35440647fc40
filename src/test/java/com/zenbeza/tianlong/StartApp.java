/*
 * Plays the app through as a person would watch it, with no assertions; main runs the single test
 * through JUnitCore. The test moves from screen to screen by reading each started intent from
 * Robolectric's shadow and building that activity itself. next does both the waiting and the
 * building for each step, and show prints each screen as it is reached.
 */
package com.zenbeza.tianlong;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sd.core.action.BaseAction;
import com.zenbeza.tianlong.ui.ActivityLogin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.ServerStandIn;

import static com.zenbeza.tianlong.Screens.tap;
import static com.zenbeza.tianlong.Screens.texts;
import static com.zenbeza.tianlong.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would (README "Start"; not a test): the server stand-in with its sample
 * data where config.properties points, then the launcher screen. It grants what the user is asked
 * for, logs in with the form as the app fills it, and prints each screen it reaches with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore prints nothing when given no listener, so failures are printed here, and the
        // exit code (0 only on success) tells a calling script whether MainActivity was reached.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerStandIn server = new ServerStandIn(new File("stubs/server/sample-data.json"));
        // Takes the port already in BaseAction.baseUrl instead of a free one, so the address the
        // app is configured with reaches this server; HTTPS listens on 443 with the keystore under
        // target.
        server.listen(URI.create(BaseAction.baseUrl).getPort());
        server.listenHttps(443, new File("target/standin.p12"));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(ActivityStart.class, launcher).setup().get();
        show(splash);
        // Robolectric only records permission requests. When the splash made one, its permissions
        // are granted to the app and the result is delivered by hand, because nothing else calls
        // onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            System.out.println("granted: " + Arrays.toString(request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        Activity login = next(splash, ActivityLogin.class);
        tap(login.findViewById(R.id.btnLogin));
        next(login, MainActivity.class);
        server.stop();
    }

    /** The screen of this type that the activity opens next, once it has shown its first replies. */
    private static <T extends Activity> T next(final Activity from, final Class<T> type) {
        // The one-element array lets the anonymous Callable hand the found intent back. Each poll
        // takes the next started intent off the queue, so intents for other classes are dropped
        // and the wait moves past them.
        final Intent[] opened = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(from).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    opened[0] = intent;
                }
                return opened[0] != null;
            }
        });
        // The screen is built from the very intent that was started, so its extras arrive. A
        // condition that turns true only after 1.5 s then keeps waitFor idling the looper while
        // replies land.
        T activity = Robolectric.buildActivity(type, opened[0]).setup().get();
        final long until = System.currentTimeMillis() + 1500;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
        show(activity);
        return activity;
    }

    /**
     * Prints the class name, then the non-empty texts in view-tree order.
     */
    private static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
    }
}
