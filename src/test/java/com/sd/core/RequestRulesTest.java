/*
 * Drives BaseActivity's request runner through ProbeActivity and checks the status each outcome
 * reaches the screen with. run hands a Callable to process, sends request type 1 and polls until
 * onSuccess or onError sets done. Other checks cover isModelValid's codes and what cancelRequests
 * does to requests already queued.
 */
package com.sd.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.sd.core.action.model.BaseModel;
import com.sd.core.base.BaseActivity;
import com.sd.core.network.http.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static com.zenbeza.tianlong.Screens.texts;
import static com.zenbeza.tianlong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request runner's rules, as every screen of the app meets them through BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    /**
     * Wraps the request callbacks so a test can supply the work, wait for it and read back the
     * status or result.
     */
    public static class ProbeActivity extends BaseActivity {
        Callable<Object> work;
        /**
         * Marked volatile so the condition polled in waitFor reads the latest value of the flag.
         */
        volatile boolean done;
        Object result;
        int status;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.zenbeza.tianlong.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public Object process(int type) throws IOException {
            try {
                return work.call();
            } catch (Exception e) {
                // Rethrows whatever the work throws without wrapping it, so the runner sees the
                // real HttpException or IOException even though process declares only IOException.
                throw ProbeActivity.<RuntimeException>sneaky(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <E extends Exception> E sneaky(Exception e) throws E {
            throw (E) e;
        }

        @Override
        public void onSuccess(int type, Object result) {
            super.onSuccess(type, result);
            this.result = result;
            done = true;
        }

        @Override
        public void onError(int type, int status, Object error) {
            super.onError(type, status, error);
            this.status = status;
            done = true;
        }

        /**
         * Resets the flags first so that a result left from an earlier run cannot end the wait. A
         * success leaves status at 0, which is why a successful run returns 0.
         */
        int run(Callable<Object> work) {
            this.work = work;
            done = false;
            status = 0;
            sendRequest(1);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            return status;
        }

        boolean valid(BaseModel model) {
            return isModelValid(model);
        }
    }

    /**
     * Built fresh for each test and taken through the whole lifecycle up to resume.
     */
    private final ProbeActivity activity = Robolectric.setupActivity(ProbeActivity.class);

    private boolean shows(int textRes) {
        return texts(activity.getWindow().getDecorView()).contains(activity.getString(textRes));
    }

    @Test
    public void resultsAndFailuresReachTheScreen() {
        assertEquals(0, activity.run(new Callable<Object>() {
            @Override
            public Object call() {
                return "ok";
            }
        }));
        assertEquals("ok", activity.result);

        // An HttpException maps to status -200 and the network-error message.
        assertEquals(-200, activity.run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                throw new HttpException("bad reply");
            }
        }));
        assertTrue(shows(R.string.common_network_error));

        // Any other IOException maps to -999 and the request-error message.
        assertEquals(-999, activity.run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                throw new IOException("refused");
            }
        }));
        assertTrue(shows(R.string.common_request_error));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the runner reports -400 and the network-unavailable message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-400, activity.run(new Callable<Object>() {
            @Override
            public Object call() {
                return "never asked";
            }
        }));
        assertTrue(shows(R.string.common_network_unavailable));
    }

    @Test
    public void onlyCode200IsValidAnd1004IsSilent() {
        // Only code 200 passes. 1004 fails without showing its message, other codes fail and show
        // it, and a null model fails with 数据错误.
        assertTrue(activity.valid(new BaseModel("fine", 200)));

        assertFalse(activity.valid(new BaseModel("no more rows", 1004)));
        assertFalse(texts(activity.getWindow().getDecorView()).contains("no more rows"));

        assertFalse(activity.valid(new BaseModel("token expired", 1001)));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("token expired"));

        assertFalse(activity.valid(null));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("数据错误"));
    }

    @Test
    public void cancellingStopsEveryRequestOfABurst() {
        // Every queued request blocks inside its work until the latch opens, so all twenty are
        // still pending when cancelRequests runs.
        final CountDownLatch release = new CountDownLatch(1);
        activity.work = new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                release.await();
                return "late";
            }
        };
        // Twenty requests in a few milliseconds: several start within the same one.
        for (int i = 0; i < 20; i++) {
            activity.sendRequest(1);
        }
        activity.cancelRequests();
        release.countDown();
        // Requests run one after another, so this one's reply comes after any of theirs.
        Robolectric.setupActivity(ProbeActivity.class).run(new Callable<Object>() {
            @Override
            public Object call() {
                return "after";
            }
        });
        // done stays false only if no callback reached the first activity after it cancelled its
        // requests.
        assertFalse(activity.done);
    }
}
