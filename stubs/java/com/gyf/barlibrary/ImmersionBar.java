// Stand-in for ImmersionBar (not served here): colours the status bar of an activity.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private int colorRes;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** The bar of this activity. */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The status bar's colour resource. */
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        colorRes = statusBarColorRes;
        return this;
    }

    /** Applies the settings. */
    public void init() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Lets go of the activity. */
    public void destroy() {
        activity = null;
    }
}
