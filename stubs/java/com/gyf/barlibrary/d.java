// Stand-in for ImmersionBar (not served here; its class names as the app calls them): colours the
// status bar of an activity.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

public class d {
    private Activity activity;
    private int colorRes;

    private d(Activity activity) {
        this.activity = activity;
    }

    /** The bar of this activity. */
    public static d a(Activity activity) {
        return new d(activity);
    }

    /** The status bar's colour resource. */
    public d a(int statusBarColorRes) {
        colorRes = statusBarColorRes;
        return this;
    }

    /** Applies the settings. */
    public void b() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Lets go of the activity. */
    public void c() {
        activity = null;
    }
}
