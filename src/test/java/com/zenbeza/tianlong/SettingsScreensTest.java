/*
 * Covers the map, company-name and settings screens for the logged-in platform account. Each test
 * puts values into PrefsHelper, the server data or the cache directory, sets up the activity and
 * taps through Screens.tap. It then waits for the result to show up on screen, in the preferences,
 * on the server, as a toast or as a started intent.
 */
package com.zenbeza.tianlong;

import android.content.Intent;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.sd.core.common.PrefsHelper;
import com.zenbeza.tianlong.ui.ActivityEditCompanyName;
import com.zenbeza.tianlong.ui.ActivityLogin;
import com.zenbeza.tianlong.ui.ActivityMap;
import com.zenbeza.tianlong.ui.ActivitySetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static com.zenbeza.tianlong.Screens.tap;
import static com.zenbeza.tianlong.Screens.waitFor;
import static com.zenbeza.tianlong.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map, the company name and the settings screens (jobs 17, 18 and 19). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends StandIn {


    @Before
    public void logIn() {
        logIn(app, "demo_account", "YOUR_PASSWORD");
    }

    @Test
    public void mapMarksEveryProjectAroundThePhone() {
        // The map centres on the stored lat and lng preferences: the camera target must match them
        // within 1e-4, while the markers come from the server's projects.
        PrefsHelper.getInstance(app).putFloat("lat", 30.25f);
        PrefsHelper.getInstance(app).putFloat("lng", 120.17f);
        ActivityMap map = Robolectric.setupActivity(ActivityMap.class);
        final AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly three markers; the first must carry the first project's title,
                // with coordinates matching to within 1e-9.
                return amap.getMapScreenMarkers().size() == 3;
            }
        });
        Marker first = amap.getMapScreenMarkers().get(0);
        assertEquals("滨江商业广场", first.getTitle());
        assertEquals(30.2085, first.getPosition().latitude, 1e-9);
        assertEquals(120.2101, first.getPosition().longitude, 1e-9);
        assertEquals(30.25, amap.getCameraPosition().target.latitude, 1e-4);
        assertEquals(120.17, amap.getCameraPosition().target.longitude, 1e-4);
    }

    @Test
    public void savedCompanyNameReachesTheServerAndThePhone() {
        final ActivityEditCompanyName edit = Robolectric.setupActivity(ActivityEditCompanyName.class);
        ((EditText) edit.findViewById(R.id.etName)).setText("滨江消防中控室");
        // The screen finishes only after the save completes. Then the name must be stored under
        // company_name, written into the first user record on the server, and confirmed by a
        // toast.
        tap(edit.findViewById(R.id.btnSave));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals("滨江消防中控室", PrefsHelper.getInstance(app).getString("company_name"));
        assertEquals("滨江消防中控室", server.data().getJSONArray("users").getJSONObject(0).getString("cname"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCompanyNameIsRefusedWithTheServersMessage() {
        ActivityEditCompanyName edit = Robolectric.setupActivity(ActivityEditCompanyName.class);
        ((EditText) edit.findViewById(R.id.etName)).setText(" ");
        tap(edit.findViewById(R.id.btnSave));
        waitForText(edit.getWindow().getDecorView(), "单位名称不能为空");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        // The file is created first and must be gone as soon as the tap's looper idle ends, before
        // the confirmation text is waited for.
        assertTrue(new File(app.getCacheDir(), "thumb.png").createNewFile());
        ActivitySetting settings = Robolectric.setupActivity(ActivitySetting.class);
        tap(settings.findViewById(R.id.txt_clear_cache));
        assertFalse(new File(app.getCacheDir(), "thumb.png").exists());
        waitForText(settings.getWindow().getDecorView(), "缓存已清除");

        // isLogin is set to true so the logout can be seen resetting it. Logout must start the
        // login screen with FLAG_ACTIVITY_CLEAR_TASK and finish the settings screen.
        PrefsHelper.getInstance(app).putBoolean("isLogin", true);
        tap(settings.findViewById(R.id.txt_logout));
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(PrefsHelper.getInstance(app).getBoolean("isLogin", true));
        assertTrue(settings.isFinishing());
    }
}
