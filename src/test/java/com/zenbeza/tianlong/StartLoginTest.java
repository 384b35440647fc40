/*
 * Tests the splash screen, the login and the login screen's version check against the local
 * server. splashUntilNextScreen grants permissions before the splash is created and returns the
 * first intent it starts. openLogin starts the HTTPS listener before building the login screen, so
 * requests the screen makes when it opens find it running. waitForDialog polls Robolectric's
 * latest dialog until it has the expected type, and the update tests take that dialog from it.
 */
package com.zenbeza.tianlong;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.sd.core.common.PrefsHelper;
import com.zenbeza.tianlong.action.model.LoginModel;
import com.zenbeza.tianlong.ui.ActivityLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import java.util.concurrent.Callable;

import static com.zenbeza.tianlong.Screens.tap;
import static com.zenbeza.tianlong.Screens.waitFor;
import static com.zenbeza.tianlong.Screens.waitForText;
import static com.zenbeza.tianlong.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen, the login and the update check (jobs 3, 4 and 5). */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest extends StandIn {


    private ActivityLogin openLogin() throws Exception {
        server.listenHttps(443, new File("target/standin.p12"));
        return Robolectric.setupActivity(ActivityLogin.class);
    }

    /**
     * Only the most recently shown dialog counts, so an earlier dialog of the wanted type is not
     * enough if another has been shown since.
     */
    private static Dialog waitForDialog(final Class<?> type) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(ShadowDialog.getLatestDialog());
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private Intent splashUntilNextScreen() {
        // The permissions are granted before creation, so the splash starts with storage and
        // coarse location already allowed; the first intent it starts is returned, whatever class
        // it names.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        final ActivityStart splash = Robolectric.buildActivity(ActivityStart.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashStoresTheFixAndOpensLogin() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        fix.setTime(System.currentTimeMillis());
        // Robolectric's LocationManager shadow keeps this as the last known GPS location; the fix
        // carries the current time.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        assertEquals(ActivityLogin.class.getName(), splashUntilNextScreen().getComponent().getClassName());
        // Compared as floats within 0.0001 because the preferences hold floats, and the -1 default
        // shows whether a value was written at all.
        assertEquals(30.25f, PrefsHelper.getInstance(app).getFloat("lat", -1f), 0.0001f);
        assertEquals(120.17f, PrefsHelper.getInstance(app).getFloat("lng", -1f), 0.0001f);
    }

    @Test
    public void splashWithoutAFixStoresZeroAndStillOpensLogin() {
        assertEquals(ActivityLogin.class.getName(), splashUntilNextScreen().getComponent().getClassName());
        // With no fix, both values must be written as 0 instead of left absent, or the -1 default
        // would come back.
        assertEquals(0f, PrefsHelper.getInstance(app).getFloat("lat", -1f), 0f);
        assertEquals(0f, PrefsHelper.getInstance(app).getFloat("lng", -1f), 0f);
    }

    @Test
    public void loginStoresTheUserAndOpensHome() throws Exception {
        final ActivityLogin login = openLogin();
        // The form comes filled in, so tapping login without typing signs this account in.
        assertEquals("demo_account", ((EditText) login.findViewById(R.id.etAccount)).getText().toString());
        tap(login.findViewById(R.id.btnLogin));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        PrefsHelper prefs = PrefsHelper.getInstance(app);
        // A successful login stores the account name, the user object whose mid is 1, and the
        // isLogin flag.
        assertEquals("demo_account", prefs.getString("loginAccount"));
        assertEquals(1, prefs.getObject(LoginModel.LoginBean.class).getMid());
        assertTrue(prefs.getBoolean("isLogin", false));
    }

    @Test
    public void refusedOrFailedLoginStaysWithItsMessage() throws Exception {
        ActivityLogin login = openLogin();
        View screen = login.getWindow().getDecorView();
        ((EditText) login.findViewById(R.id.etPassword)).setText("not-the-password");
        tap(login.findViewById(R.id.btnLogin));
        // A wrong password must show the server's refusal message on screen.
        waitForText(screen, "用户名或密码错误");

        // With the server stopped, two quick clicks both fail. Afterwards no dialog holding the
        // loading view may still be showing, so each failure must close the dialog its own request
        // opened, and no screen may be started.
        server.stop();
        login.findViewById(R.id.btnLogin).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        waitForText(screen, login.getString(R.string.common_request_error));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(com.sd.core.R.id.rotateloading) != null);
        }
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newerVersionOffersAnUpdateThatDownloadsOncePermitted() throws Exception {
        ActivityLogin login = openLogin();
        // The sample data offers a newer version, so the normal update dialog appears. Its update
        // button asks for permission, which is granted and answered by hand.
        Dialog update = waitForDialog(com.qiangxi.checkupdatelibrary.dialog.UpdateDialog.class);
        tap(withText(update.getWindow().getDecorView(), "立即更新"));
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        final File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "com.zenbeza.tianlong.apk");
        // The download counts as done when the file in Downloads has the same length as the
        // server's apk file; otherwise waitFor fails after 15 seconds.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apk.length() == new File("stubs/server/files/tianlong.apk").length();
            }
        });
    }

    @Test
    public void forcedVersionCannotBePutOff() throws Exception {
        // Setting isforcibly to 1 in the server's version record brings the forced dialog instead,
        // which must not be cancelable and must not show the button for later.
        server.data().getJSONObject("version").put("isforcibly", 1);
        openLogin();
        Dialog update = waitForDialog(com.qiangxi.checkupdatelibrary.dialog.ForceUpdateDialog.class);
        assertFalse(shadowOf(update).isCancelable());
        assertNull(withText(update.getWindow().getDecorView(), "以后再说"));
    }
}
