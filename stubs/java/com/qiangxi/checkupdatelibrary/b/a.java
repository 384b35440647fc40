// Stand-in for CheckUpdateLibrary (not served here; its names as the app calls them): the forced
// update dialog. It cannot be put away; its storage permission request uses request code 1.
package com.qiangxi.checkupdatelibrary.b;

import android.app.Activity;

public class a extends UpdateDialog<a> {

    public a(Activity activity) {
        super(activity, 1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
