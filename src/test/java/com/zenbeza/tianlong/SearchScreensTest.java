/*
 * Exercises the fire search and the category search against the local server, with each test
 * logged in as the platform account by the @Before method. A search fills the shared search bar
 * and taps its icon, then the test waits for rows, expanded details, paging results or started
 * intents. The paging checks rely on pagesToTheEnd, which keeps scrolling so the load-more footer
 * asks for further pages until the server reports the end. Some tests change the server data or
 * BaseAction.baseUrl partway through to force duplicate names or failed requests.
 */
package com.zenbeza.tianlong;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.core.action.BaseAction;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.ui.ActivityDeviceList;
import com.zenbeza.tianlong.ui.ActivityFireSearch;
import com.zenbeza.tianlong.ui.ActivitySearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Callable;

import static com.zenbeza.tianlong.Screens.tap;
import static com.zenbeza.tianlong.Screens.texts;
import static com.zenbeza.tianlong.Screens.waitFor;
import static com.zenbeza.tianlong.Screens.waitForText;
import static com.zenbeza.tianlong.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fire search and the category search (jobs 13 and 14). */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest extends StandIn {


    @Before
    public void logIn() {
        logIn(app, "demo_account", "YOUR_PASSWORD");
    }

    /**
     * Fills the bar's text field and taps the search icon, sending an empty keyword as it is; it
     * returns the decor view so callers can wait on the replies.
     */
    private static View search(Activity activity, String keyword) {
        View bar = activity.findViewById(R.id.search);
        ((EditText) bar.findViewById(R.id.etSearch)).setText(keyword);
        tap(bar.findViewById(R.id.ivSearch));
        return activity.getWindow().getDecorView();
    }

    @Test
    public void fireSearchMixesProjectsDevicesAndHistory() {
        ActivityFireSearch fireSearch = Robolectric.setupActivity(ActivityFireSearch.class);
        View screen = search(fireSearch, "仓库");
        waitForText(screen, "城北物流园");
        // The mixed results must show the device name on exactly two rows, and also list a history
        // reason.
        assertEquals(2, Collections.frequency(texts(screen), "仓库A配电柜"));
        assertTrue(texts(screen).contains("温度超限"));

        RecyclerView rv = (RecyclerView) fireSearch.findViewById(R.id.rv);
        // Tapping the checkbox of row 1 expands its detail: the row shows a reading from the
        // server, and the switch-off button becomes enabled.
        tap(rv.getChildAt(1).findViewById(R.id.cb_fire));
        waitForText(screen, "漏电流：41 mA");
        assertTrue(fireSearch.findViewById(R.id.btnOff).isEnabled());
    }

    @Test
    public void fireSearchInDeviceModeListsOneProjectsDevices() {
        // With device set and a pid, the search covers only that project's devices, so a device of
        // another project must stay out.
        ActivityFireSearch fireSearch = Robolectric.buildActivity(ActivityFireSearch.class, new Intent(app, ActivityFireSearch.class)
                .putExtra("device", true).putExtra("pid", "P002")).setup().get();
        View screen = search(fireSearch, "");
        waitForText(screen, "仓库A配电柜");
        assertFalse(texts(screen).contains("1号楼一层配电箱"));
    }

    /** Scrolls to the list's end until it holds the rows and its footer is gone, paging ended. */
    private static void pagesToTheEnd(Activity activity, final int rows) {
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rv.scrollToPosition(adapter.getItemCount() - 1);
                return adapter.getData().size() == rows && adapter.getItemCount() == rows;
            }
        });
    }

    @Test
    public void fireSearchPagingEndsAtTheLastPageAndStartsAgainWithANewSearch() {
        ActivityFireSearch devices = Robolectric.buildActivity(ActivityFireSearch.class, new Intent(app, ActivityFireSearch.class)
                .putExtra("device", true).putExtra("pid", "P001")).setup().get();
        // The keyword narrows this project to 10 rows. A new empty search must then page again
        // from the first page and reach all 12 rows instead of keeping the earlier end.
        search(devices, "运行正常");
        pagesToTheEnd(devices, 10);
        search(devices, "");
        pagesToTheEnd(devices, 12);

        // Without device mode the same rule holds for the mixed search: 3 rows for the keyword,
        // then 18 for an empty search.
        ActivityFireSearch fireSearch = Robolectric.setupActivity(ActivityFireSearch.class);
        search(fireSearch, "仓库");
        pagesToTheEnd(fireSearch, 3);
        search(fireSearch, "");
        pagesToTheEnd(fireSearch, 18);
    }

    @Test
    public void fireSearchFailuresKeepTheListAndDetailsFindTheirRowById() {
        JSONObject first = server.data().getJSONArray("devices").getJSONObject(0);
        // Gives the second device the first one's name, so only their ids can tell the two rows
        // apart when a detail comes back.
        server.data().getJSONArray("devices").getJSONObject(1).put("dname", first.getString("dname"));
        ActivityFireSearch devices = Robolectric.buildActivity(ActivityFireSearch.class, new Intent(app, ActivityFireSearch.class)
                .putExtra("device", true).putExtra("pid", "P001")).setup().get();
        View screen = search(devices, "");
        final RecyclerView rv = (RecyclerView) devices.findViewById(R.id.rv);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitForText(screen, "1号楼一层配电箱");

        // A failed detail request leaves the list as it was.
        BaseAction.baseUrl = "http://127.0.0.1:1";
        // Port 1 on loopback refuses connections, so the detail request for row 3 fails and the
        // common error text is shown.
        tap(rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb_fire));
        waitForText(screen, devices.getString(R.string.common_request_error));
        assertEquals(10, adapter.getData().size());

        // A failed page is asked for again on retry, not skipped.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the footer asks for page 2 at the unreachable address, which leaves the
        // footer in its retry state. Restoring the server URL before tapping it lets that same
        // page load, so all 12 rows arrive.
        waitForText(screen, "加载失败，点击重试");
        BaseAction.baseUrl = server.url();
        tap(withText(screen, "加载失败，点击重试"));
        pagesToTheEnd(devices, 12);

        // The second of two rows with one name gets its own detail.
        rv.scrollToPosition(0);
        // Idling after the scroll lets the RecyclerView lay out row 1, so its view holder exists
        // before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_fire));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check reads the adapter item at position 1 itself, so a detail matched by
                // name to row 0 would leave it false until waitFor fails.
                return ((DeviceModel.DeviceBean) adapter.getItem(1)).isExpanded();
            }
        });
    }

    @Test
    public void categorySearchOpensProjectsAndCloses() {
        ActivitySearch categorySearch = Robolectric.buildActivity(ActivitySearch.class,
                new Intent(app, ActivitySearch.class).putExtra("TYPE", 104)).setup().get();
        // The category search lists projects. Tapping one starts the device list with that
        // project's id and the same TYPE the search was opened with, and the close icon finishes
        // the screen.
        View screen = search(categorySearch, "仓库");
        waitForText(screen, "仓库消防电源");
        tap(withText(screen, "城北物流园"));
        Intent devices = shadowOf(categorySearch).getNextStartedActivity();
        assertEquals(ActivityDeviceList.class.getName(), devices.getComponent().getClassName());
        assertEquals("P002", devices.getStringExtra("id"));
        assertEquals(104, devices.getIntExtra("TYPE", 0));

        tap(categorySearch.findViewById(R.id.ivClose));
        assertTrue(categorySearch.isFinishing());
    }
}
