/*
 * Checks the home screen, its alarm tiles and the alarm-sound service against the local test
 * server. Alarm messages go through BroadcastManager and are delivered by idling the main looper;
 * the resulting play or stop intents are read from the application's started services and fed into
 * a PlaySoundService built by hand. Whether sound is playing is read from the service's private
 * MediaPlayer.
 */
package com.zenbeza.tianlong;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.sd.core.broadcast.BroadcastManager;
import com.sd.core.common.PrefsHelper;
import com.zenbeza.tianlong.services.PlaySoundService;
import com.zenbeza.tianlong.ui.ActivityEditCompanyName;
import com.zenbeza.tianlong.ui.ActivityList;
import com.zenbeza.tianlong.ui.ActivityMap;
import com.zenbeza.tianlong.ui.ActivityProjectList;
import com.zenbeza.tianlong.ui.ActivitySetting;
import com.zenbeza.tianlong.view.IconTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import static com.zenbeza.tianlong.Screens.tap;
import static com.zenbeza.tianlong.Screens.texts;
import static com.zenbeza.tianlong.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its alarm and the alarm sound (jobs 6, 7 and 8). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StandIn {


    @Before
    public void logIn() {
        logIn(app, "demo_account", "YOUR_PASSWORD");
    }

    /**
     * Reads the private player field through reflection because the service exposes no playing
     * state.
     */
    private static boolean playing(ServiceController<PlaySoundService> service) throws Exception {
        Field player = PlaySoundService.class.getDeclaredField("player");
        player.setAccessible(true);
        return ((MediaPlayer) player.get(service.get())).isPlaying();
    }

    @Test
    public void homeShowsBannersNoticesAndVersion() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        View screen = home.getWindow().getDecorView();
        // The first notice appears in the marquee, and the version line shows 1.0.
        waitForText(screen, "通知：本周六上午进行消防设施例行检测");
        assertTrue(texts(screen).contains("版本：1.0"));
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // getRealCount gives the number of banner images, not the pager's expanded page count.
        assertEquals(2, ((com.bigkoo.convenientbanner.adapter.CBPageAdapter) pages.getAdapter()).getRealCount());
    }

    @Test
    public void companyNameShowsWhenThereAreNoNotices() {
        // With an empty notice list the home screen shows the company name stored in prefs
        // instead.
        server.data().put("notices", new JSONArray());
        PrefsHelper.getInstance(app).putString("company_name", "天龙消防演示中心");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        waitForText(home.getWindow().getDecorView(), "天龙消防演示中心");
    }

    @Test
    public void tilesOpenTheirScreensAndTheMuteTileFlips() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Each tile is paired with the screen it must start, in the same order.
        int[] tiles = {R.id.itv_fire, R.id.itv_light, R.id.itv_door, R.id.itv_electricity, R.id.itv_evacuation,
                R.id.itv_inspection, R.id.itv_power, R.id.itv_address, R.id.itv_company_name, R.id.itv_sys_setting};
        Class<?>[] screens = {ActivityList.class, ActivityList.class, ActivityList.class, ActivityList.class, ActivityList.class,
                ActivityList.class, ActivityProjectList.class, ActivityMap.class, ActivityEditCompanyName.class, ActivitySetting.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(home.findViewById(tiles[i]));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i < 6) {
                // The first tile sends TYPE 100 and the others send 100+i+1, so i=1 gives 102 and
                // i=5 gives 106; 101 is never sent.
                assertEquals(100 + (i == 0 ? 0 : i + 1), next.getIntExtra("TYPE", 0));
            }
        }

        View police = home.findViewById(R.id.itv_police);
        tap(police);
        // Each tap on the alarm tile flips the stored mute flag and swaps its icon between a_065
        // and a_064.
        assertTrue(PrefsHelper.getInstance(app).getBoolean("mute", false));
        ImageView icon = (ImageView) police.findViewById(R.id.icon);
        assertEquals(R.drawable.a_065, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(police);
        assertFalse(PrefsHelper.getInstance(app).getBoolean("mute", true));
        assertEquals(R.drawable.a_064, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fireMessageBlinksItsTileAndSoundsTheAlarm() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        IconTextView fire = (IconTextView) home.findViewById(R.id.itv_fire);
        ImageView icon = (ImageView) fire.findViewById(R.id.icon);
        Drawable own = icon.getDrawable();
        // Clearing the started services means getNextStartedService only sees services the alarm
        // starts.
        shadowOf(app).clearStartedServices();

        // Another app on the phone sends the same message: the home screen does not take it.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // The broadcast comes from another package's context, and the fire tile must not react to
        // it.
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("com.zenbeza.tianlong.firemsg")
                .putExtra("result", "{\"Electrical_FireKey\":100}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(fire.isRunig());

        // The same message through BroadcastManager makes only the fire tile blink and starts the
        // sound service with the play action.
        BroadcastManager.getInstance(app).sendResult("com.zenbeza.tianlong.firemsg", "{\"Electrical_FireKey\":100}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(fire.isRunig());
        assertFalse(((IconTextView) home.findViewById(R.id.itv_door)).isRunig());
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("play", play.getAction());

        // The service is built by hand from the captured intent because the started intent alone
        // does not run it.
        ServiceController<PlaySoundService> sound = Robolectric.buildService(PlaySoundService.class, play).create().startCommand(0, 1);
        assertTrue(playing(sound));

        // The CLICK message stops the blink, sends a stop intent and puts back the tile's own
        // icon.
        BroadcastManager.getInstance(app).sendResult("com.zenbeza.tianlong.firemsg.CLICK", "{\"Electrical_FireKey\":100}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(fire.isRunig());
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("stop", stop.getAction());
        sound.withIntent(stop).startCommand(0, 2);
        assertFalse(playing(sound));
        assertSame(own, icon.getDrawable());

        // Stopped again, this time in the blink's other phase.
        BroadcastManager.getInstance(app).sendResult("com.zenbeza.tianlong.firemsg", "{\"Electrical_FireKey\":100}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(fire.isRunig());
        BroadcastManager.getInstance(app).sendResult("com.zenbeza.tianlong.firemsg.CLICK", "{\"Electrical_FireKey\":100}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(own, icon.getDrawable());
    }

    @Test
    public void muteKeepsTheAlarmQuiet() throws Exception {
        ServiceController<PlaySoundService> sound = Robolectric.buildService(PlaySoundService.class,
                new Intent(app, PlaySoundService.class).setAction("play")).create().startCommand(0, 1);
        assertTrue(playing(sound));

        PrefsHelper.getInstance(app).putBoolean("mute", true);
        sound.withIntent(new Intent(app, PlaySoundService.class).setAction("mute")).startCommand(0, 2);
        assertFalse(playing(sound));
        sound.withIntent(new Intent(app, PlaySoundService.class).setAction("play")).startCommand(0, 3);
        assertFalse(playing(sound));

        PrefsHelper.getInstance(app).putBoolean("mute", false);
        sound.withIntent(new Intent(app, PlaySoundService.class).setAction("mute")).startCommand(0, 4);
        assertTrue(playing(sound));
    }
}
