/*
 * Drives the category list screen under Robolectric against the local ServerStandIn started by
 * StandIn. Each test logs in through the app's own call first, so the stored user decides what the
 * screen loads. It then opens ActivityList with a category number in the TYPE extra and waits
 * until the sample data is shown. Finally it checks which rows and tabs appear, or which screen
 * and extras a tap starts.
 */
package com.zenbeza.tianlong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.zenbeza.tianlong.ui.ActivityDeviceList;
import com.zenbeza.tianlong.ui.ActivityList;
import com.zenbeza.tianlong.ui.ActivityPower;
import com.zenbeza.tianlong.ui.ActivityProjectList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zenbeza.tianlong.Screens.tap;
import static com.zenbeza.tianlong.Screens.texts;
import static com.zenbeza.tianlong.Screens.waitForText;
import static com.zenbeza.tianlong.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category screen, its project list and its history (jobs 9, 10 and 12). */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends StandIn {


    /**
     * Puts the category number into the TYPE extra and runs the activity through create, start and
     * resume before returning it.
     */
    private ActivityList openCategory(int type) {
        return Robolectric.buildActivity(ActivityList.class,
                new Intent(app, ActivityList.class).putExtra("TYPE", type)).setup().get();
    }

    /**
     * Lookups start at the decor view so they cover the whole window, including every ViewPager
     * page that is attached.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void platformUserSeesProjectsAndHistoryTabs() {
        logIn(app, "demo_account", "YOUR_PASSWORD");
        // A platform user sees the category's projects in the first tab, and a project outside
        // this category must not be listed.
        ActivityList list = openCategory(103);
        waitForText(screen(list), "滨江商业广场");
        assertFalse(texts(screen(list)).contains("城北物流园"));
        assertTrue(texts(screen(list)).contains("防火门监控"));
        waitForText(screen(list), "共 1 条记录");

        // The radio buttons and the pager follow each other both ways: tapping the second button
        // moves the pager to page 1, and setting page 0 checks the first button again.
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        tap(list.findViewById(R.id.rb2));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) list.findViewById(R.id.rb1)).isChecked());
    }

    @Test
    public void singleProjectUserSeesTheDevicesOfTheirProject() {
        logIn(app, "unit_user", "unit2026");
        // A user tied to one project gets that project's devices in the first tab instead of
        // projects, and the first tab's label changes to match.
        ActivityList list = openCategory(102);
        waitForText(screen(list), "B1层光纤测温主机");
        assertEquals("设备列表", ((RadioButton) list.findViewById(R.id.rb1)).getText().toString());
    }

    @Test
    public void tappingAProjectOpensItsDevicesOrItsEnergy() {
        logIn(app, "demo_account", "YOUR_PASSWORD");
        ActivityList list = openCategory(100);
        waitForText(screen(list), "滨江商业广场");
        // The tap is a real touch on the row's middle, and the started intent must carry the
        // project id, its name as title and the same TYPE the list was opened with.
        tap(withText(screen(list), "滨江商业广场"));
        Intent devices = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityDeviceList.class.getName(), devices.getComponent().getClassName());
        assertEquals("P001", devices.getStringExtra("id"));
        assertEquals("滨江商业广场", devices.getStringExtra("title"));
        assertEquals(100, devices.getIntExtra("TYPE", 0));

        // The energy project list opens ActivityPower with the project id instead of the device
        // list.
        ActivityProjectList energy = Robolectric.buildActivity(ActivityProjectList.class,
                new Intent(app, ActivityProjectList.class).putExtra("title", "能效管理")).setup().get();
        waitForText(screen(energy), "东湖能源站");
        tap(withText(screen(energy), "东湖能源站"));
        Intent power = shadowOf(energy).getNextStartedActivity();
        assertEquals(ActivityPower.class.getName(), power.getComponent().getClassName());
        assertEquals("P003", power.getStringExtra("id"));
    }

    @Test
    public void historyHeadExpandsIntoItsDetail() {
        logIn(app, "demo_account", "YOUR_PASSWORD");
        ActivityList list = openCategory(100);
        // Swiped over at once: the host draws no frames, so a smooth scroll would not move.
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The history tab shows one head row per record, and tapping a head expands it so its
        // handling time and note become visible.
        waitForText(screen(list), "1号楼二层配电箱");
        tap(withText(screen(list), "1号楼二层配电箱"));
        waitForText(screen(list), "处理时间：2026-12-01 17:05:00");
        assertTrue(texts(screen(list)).contains("现场检查后已处理"));
    }
}
