// Stand-in for XXDialog (not served here; its class names as the app calls them): the views of a
// dialog's layout.
package com.luoshihai.xxdialog;

import android.view.View;

public class a {
    private final View root;

    public a(View root) {
        this.root = root;
    }

    /** The view with this id. */
    public View a(int viewId) {
        return root.findViewById(viewId);
    }
}
