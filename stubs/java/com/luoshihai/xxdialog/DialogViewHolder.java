// Stand-in for XXDialog (not served here): the views of a dialog's layout.
package com.luoshihai.xxdialog;

import android.view.View;

public class DialogViewHolder {
    private final View root;

    public DialogViewHolder(View root) {
        this.root = root;
    }

    /** The view with this id. */
    public View getView(int viewId) {
        return root.findViewById(viewId);
    }
}
