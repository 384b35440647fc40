/*
 * Helpers that read a Robolectric screen as a tree of text views and feed it touch events, plus
 * two ways to let the app's background work land. waitFor polls a condition while stepping the
 * paused main looper, and waitForRequests waits on AsyncTask's serial executor and then idles the
 * looper. tap, withText and texts all start from a given view, and withText and texts skip any
 * view that is not VISIBLE, together with all its children.
 */
package com.zenbeza.tianlong;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests read off a screen, and waiting for the app's background work. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds; background requests finish meanwhile. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, so real background threads get up to 15 seconds; each
        // turn also moves the looper clock by 16 ms and sleeps 10 ms.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupted sleep, fails at once instead
            // of being retried.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits for the requests sent so far (they run one after another) and shows their replies. */
    public static void waitForRequests() {
        // The serial executor runs its tasks one at a time in submission order, so this marker
        // runs only after every task queued before it has finished.
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            // The await gives up after 15 seconds without failing, and the looper is idled either
            // way so results posted back to the main thread are delivered.
            done.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(final View root, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        });
    }

    /** A finger's tap on the middle of the view. */
    public static void tap(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Coordinates are window-relative: a view at (20, 100) sized 200 by 50 is touched at (120,
        // 125), and the events go to the root view so normal hit-testing picks the target.
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 40 ms after the down, and idling the looper afterwards runs the
        // click work the view posts on release.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view holding exactly this text. */
    public static TextView withText(View view, String text) {
        // Depth-first search in child order that returns the first visible exact match, or null
        // when none exists; a hidden parent hides all its descendants.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every shown text view under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * The same walk as withText, but it collects every text in depth-first order, empty strings
     * included.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
