/*
 * Walks a project's device screens against the local test server. Each screen is opened with an
 * id, title and TYPE extra, and the test waits for its text before tapping rows, checkboxes and
 * command buttons. Paging is checked by adding rows to the server's data, scrolling to the end of
 * the list and failing the next page by pointing BaseAction.baseUrl at a closed port, then
 * restoring the URL and retrying. The energy screen's meter detail and tabs are covered at the
 * end.
 */
package com.zenbeza.tianlong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.core.action.BaseAction;
import com.chad.library.adapter.base.entity.IExpandable;
import com.zenbeza.tianlong.ui.fragment.HistoryFragment;
import com.zenbeza.tianlong.ui.ActivityList;
import com.zenbeza.tianlong.ui.ActivityDeviceList;
import com.zenbeza.tianlong.ui.ActivityFireSearch;
import com.zenbeza.tianlong.ui.ActivityPower;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.zenbeza.tianlong.Screens.tap;
import static com.zenbeza.tianlong.Screens.texts;
import static com.zenbeza.tianlong.Screens.waitFor;
import static com.zenbeza.tianlong.Screens.waitForRequests;
import static com.zenbeza.tianlong.Screens.waitForText;
import static com.zenbeza.tianlong.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's device lists and the energy screen (jobs 11, 15 and 16). */
@RunWith(RobolectricTestRunner.class)
public class DeviceListsTest extends StandIn {


    @Before
    public void logIn() {
        logIn(app, "demo_account", "YOUR_PASSWORD");
    }

    private ActivityDeviceList openDevices(int type) {
        return openDevices("P001", type);
    }

    /**
     * setup() takes the activity through create, start and resume, so its first list request has
     * already been sent when this returns.
     */
    private ActivityDeviceList openDevices(String pid, int type) {
        return Robolectric.buildActivity(ActivityDeviceList.class, new Intent(app, ActivityDeviceList.class)
                .putExtra("id", pid).putExtra("title", "项目").putExtra("TYPE", type)).setup().get();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void checkedFireDeviceShowsItsDetailAndTakesCommands() {
        ActivityDeviceList devices = openDevices(100);
        View screen = screen(devices);
        waitForText(screen, "1号楼一层配电箱");
        assertTrue(texts(screen).contains("项目"));
        // The reset command is disabled until a device is checked.
        assertFalse(devices.findViewById(R.id.btnReset).isEnabled());

        RecyclerView rv = (RecyclerView) devices.findViewById(R.id.rv);
        // Checking the first row's fire checkbox loads that device's detail, such as its leakage
        // current and voltage.
        tap(rv.getChildAt(0).findViewById(R.id.cb_fire));
        waitForText(screen, "漏电流：36 mA");
        assertTrue(texts(screen).contains("221V"));

        tap(devices.findViewById(R.id.btnReset));
        Dialog password = ShadowDialog.getLatestDialog();
        // Confirming with an empty password must show the prompt and send nothing; once a password
        // is entered the command succeeds.
        tap(password.findViewById(R.id.txt_confirm));
        waitForText(screen, "请输入操作密码");
        ((EditText) password.findViewById(R.id.etx_pass)).setText("123456");
        tap(password.findViewById(R.id.txt_confirm));
        waitForText(screen, "操作成功");
    }

    private static boolean isOpen(RecyclerView rv, int position) {
        // Reads the expanded state from the adapter's data item rather than from the views on
        // screen.
        return ((IExpandable) ((BaseQuickAdapter) rv.getAdapter()).getItem(position)).isExpanded();
    }

    @Test
    public void openingAnotherRowClosesTheOpenOne() {
        ActivityDeviceList devices = openDevices(100);
        View screen = screen(devices);
        final RecyclerView rv = (RecyclerView) devices.findViewById(R.id.rv);
        waitForText(screen, "1号楼一层配电箱");
        tap(rv.getChildAt(0).findViewById(R.id.cb_fire));
        waitForText(screen, "漏电流：36 mA");

        // Tapping the second row's name opens it and closes the first row; tapping it again closes
        // it.
        tap(withText(screen, "1号楼二层配电箱"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return isOpen(rv, 1);
            }
        });
        assertFalse(isOpen(rv, 0));
        tap(withText(screen, "1号楼二层配电箱"));
        assertFalse(isOpen(rv, 1));

        ActivityList list = Robolectric.buildActivity(ActivityList.class,
                new Intent(app, ActivityList.class).putExtra("TYPE", 100)).setup().get();
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        View history = null;
        // Keeps the view of the last HistoryFragment found, or null if there is none.
        for (android.support.v4.app.Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            history = fragment instanceof HistoryFragment ? fragment.getView() : history;
        }
        waitForText(history, "1号楼三层配电箱");
        RecyclerView records = (RecyclerView) history.findViewById(R.id.rv);
        tap(withText(history, "1号楼二层配电箱"));
        // The history list follows the same rule: opening row 1 closes row 0.
        assertTrue(isOpen(records, 0));
        tap(withText(history, "1号楼三层配电箱"));
        assertFalse(isOpen(records, 0));
        assertTrue(isOpen(records, 1));
    }

    @Test
    public void powerDeviceRowOpensItsDetail() {
        ActivityDeviceList devices = openDevices("P002", 101);
        View screen = screen(devices);
        waitForText(screen, "分拣中心总表");
        tap(withText(screen, "分拣中心总表"));
        waitForText(screen, "分拣中心总表今日用电 326 kWh");
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        ActivityDeviceList devices = openDevices(100);
        final RecyclerView rv = (RecyclerView) devices.findViewById(R.id.rv);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first page holds 10 rows, and scrolling to position 10 loads the next page,
                // which brings the total to 12.
                return adapter.getData().size() == 10;
            }
        });
        rv.scrollToPosition(10);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getData().size() == 12;
            }
        });
    }

    /** Adds rows named 批量<value>-01, -02, ... in project P001: copies of the first row whose key has the value. */
    private void addRows(String table, String key, int value, String id, int count) {
        JSONArray rows = server.data().getJSONArray(table);
        int first = 0;
        // Expects a row with the value to exist.
        while (rows.getJSONObject(first).getIntValue(key) != value) {
            first++;
        }
        for (int i = 1; i <= count; i++) {
            JSONObject copy = (JSONObject) rows.getJSONObject(first).clone();
            // Ids follow value*100+i, so value 101 and i 3 give id 10103 and the name 批量101-03.
            copy.put(id, value * 100 + i);
            copy.put("dname", String.format("批量%d-%02d", value, i));
            copy.put("pid", "P001");
            rows.add(copy);
        }
    }

    private static BaseQuickAdapter adapter(View list) {
        return (BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
    }

    private static void waitForRows(final View list, final int rows) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter(list).getData().size() == rows;
            }
        });
    }

    /** Page 2 fails and keeps the rows shown; a retry asks for page 2 again. */
    private void failThenRetryPageTwo(View list, int rows) {
        waitForRows(list, 10);
        // Nothing listens on port 1 of the loopback address, so every request fails until the URL
        // is restored.
        BaseAction.baseUrl = "http://127.0.0.1:1";
        ((RecyclerView) list.findViewById(R.id.rv)).scrollToPosition(10);
        waitForText(list, "加载失败，点击重试");
        // The failed page must leave the first ten rows in place.
        assertEquals(10, adapter(list).getData().size());
        BaseAction.baseUrl = server.url();
        // The retry must ask for page 2 again and end with the full row count.
        tap(withText(list, "加载失败，点击重试"));
        waitForRows(list, rows);
    }

    /** On a shorter screen the list's end stays out of view until the test scrolls to it. */
    @Test
    @Config(qualifiers = "h600dp")
    public void failedCallsKeepTheRowsAndRetryTheSamePage() {
        for (int type = 101; type <= 106; type++) {
            // Adds eleven copies for each type from 101 to 106, which pushes each of these lists
            // past one page.
            addRows("devices", "dicid", type, "did", 11);
        }
        for (int type = 100; type <= 106; type++) {
            ActivityDeviceList devices = openDevices(type);
            View screen = screen(devices);
            // The expected totals after paging: 12 for fire devices, 11 for type 101 and 13 for
            // types 102 to 106.
            int rows = type == 100 ? 12 : type == 101 ? 11 : 13;
            failThenRetryPageTwo(screen, rows);

            // A failed detail, check or command leaves the list and its paging as they were, and
            // closes the loading dialog.
            BaseAction.baseUrl = "http://127.0.0.1:1";
            RecyclerView rv = (RecyclerView) devices.findViewById(R.id.rv);
            if (type == 100) {
                // With the server unreachable, both the fire detail and the reset command fail.
                tap(rv.getChildAt(0).findViewById(R.id.cb_fire));
                waitForRequests();
                tap(devices.findViewById(R.id.btnReset));
                Dialog password = ShadowDialog.getLatestDialog();
                ((EditText) password.findViewById(R.id.etx_pass)).setText("123456");
                tap(password.findViewById(R.id.txt_confirm));
                waitForRequests();
                // The password dialog must be closed even though the command failed.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } else if (type == 101) {
                // For type 101 a failed detail of the last added row is checked instead.
                tap(withText(screen, "批量101-11"));
                waitForRequests();
            }
            // All rows and no footer: the list's last page stays the last.
            assertEquals(rows, adapter(screen).getItemCount());
            BaseAction.baseUrl = server.url();
        }

        // The category screen's project list and history do the same.
        JSONArray projects = server.data().getJSONArray("projects");
        // Ten copies of the first project, P010 to P019, give the project tab a second page.
        for (int i = 10; i <= 19; i++) {
            JSONObject copy = (JSONObject) projects.getJSONObject(0).clone();
            copy.put("pid", "P0" + i);
            projects.add(copy);
        }
        addRows("history", "dicid", 100, "bid", 9);
        ActivityList list = Robolectric.buildActivity(ActivityList.class,
                new Intent(app, ActivityList.class).putExtra("TYPE", 100)).setup().get();
        ViewPager tabs = (ViewPager) list.findViewById(R.id.viewpager);
        for (int i = 0; i < 2; i++) {
            tabs.setCurrentItem(i, false);
            // Both tabs, projects and history, must fail and then retry page 2 the same way,
            // ending with 12 rows.
            failThenRetryPageTwo(((FragmentPagerAdapter) tabs.getAdapter()).getItem(i).getView(), 12);
        }
    }

    @Test
    public void searchBarReloadsTheListByKeyword() {
        ActivityDeviceList devices = openDevices(104);
        final View screen = screen(devices);
        waitForText(screen, "消防电源监控主机");
        View search = devices.findViewById(R.id.search);
        tap(devices.findViewById(R.id.ivSearch));
        assertEquals(View.VISIBLE, search.getVisibility());

        ((EditText) search.findViewById(R.id.etSearch)).setText("应急");
        tap(search.findViewById(R.id.ivSearch));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the reload by keyword has dropped the row that does not match.
                return !texts(screen).contains("消防电源监控主机");
            }
        });
        assertTrue(texts(screen).contains("应急照明电源"));

        tap(search.findViewById(R.id.ivClose));
        assertEquals(View.GONE, search.getVisibility());
    }

    @Test
    public void fireDevicesSearchOpensTheFireSearchForTheProject() {
        ActivityDeviceList devices = openDevices(100);
        tap(devices.findViewById(R.id.ivSearch));
        Intent next = shadowOf(devices).getNextStartedActivity();
        assertEquals(ActivityFireSearch.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("device", false));
        assertEquals("P001", next.getStringExtra("pid"));
    }

    @Test
    public void energyShowsMeterPhasesAndSwitchesTabs() {
        ActivityPower power = Robolectric.buildActivity(ActivityPower.class, new Intent(app, ActivityPower.class)
                .putExtra("id", "P003").putExtra("title", "东湖能源站")).setup().get();
        View screen = screen(power);
        waitForText(screen, "1号电表");
        tap(withText(screen, "1号电表"));
        // The three phase currents of the tapped meter appear in its detail.
        waitForText(screen, "15.20 A");
        assertTrue(texts(screen).contains("16.40 A"));
        assertTrue(texts(screen).contains("17.60 A"));

        // The second radio button moves the pager to page 1.
        tap(power.findViewById(R.id.rb2));
        assertEquals(1, ((ViewPager) power.findViewById(R.id.viewpager)).getCurrentItem());
        waitForText(screen, "锅炉水汽表");
    }
}
