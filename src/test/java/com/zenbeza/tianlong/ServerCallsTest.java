/*
 * Calls TianlongAction directly on the test thread, with no screen, and checks the local server's
 * replies as the app's models parse them: login success and refusal, and device paging that ends
 * in code 1004.
 */
package com.zenbeza.tianlong;


import com.sd.core.action.model.BaseModel;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.action.model.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest extends StandIn {

    private final TianlongAction action = new TianlongAction(app);

    @Test
    public void loginChecksTheEncryptedPassword() throws Exception {
        // The right password gives code 200, an isplatform value of 3, project P001 and a
        // non-empty token; a wrong one gives 1001 with the server's message.
        LoginModel login = (LoginModel) action.loginUser("unit_user", "unit2026", "");
        assertEquals(200, login.getCode());
        assertEquals(3, login.getResult().getIsplatform());
        assertEquals("P001", login.getResult().getPid());
        assertTrue(login.getResult().getAccesstoken().length() > 0);

        BaseModel refused = action.loginUser("unit_user", "unit2025", "");
        assertEquals(1001, refused.getCode());
        assertEquals("用户名或密码错误", refused.getMsg());
    }

    @Test
    public void devicePagesEndIn1004() throws Exception {
        logIn(app, "demo_account", "YOUR_PASSWORD");
        // P001 has 12 devices at 10 per page, so page 1 holds 10 and page 2 holds 2. Page 3 is
        // past the end and returns 1004 with a null result instead of an empty list.
        assertEquals(10, ((DeviceModel) action.loadDevices(100, "P001", 1, 10, "")).getResult().size());
        assertEquals(2, ((DeviceModel) action.loadDevices(100, "P001", 2, 10, "")).getResult().size());
        BaseModel end = action.loadDevices(100, "P001", 3, 10, "");
        assertEquals(1004, end.getCode());
        assertNull(end.getResult());
    }
}
