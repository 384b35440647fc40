// Stand-in for XXDialog (not served here; its class names as the app calls them): a dialog built
// from a layout, whose views the subclass fills in a(holder).
package com.luoshihai.xxdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

public abstract class b {
    private final Dialog dialog;

    public b(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        a(new a(view));
    }

    /** Fills the dialog's views. */
    public abstract void a(a holder);

    /** How dark the screen behind turns, 0 to 1. */
    public b a(double dimAmount) {
        dialog.getWindow().setDimAmount((float) dimAmount);
        return this;
    }

    /** Whether a touch outside closes it. */
    public b a(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /** Whether the back key closes it. */
    public b b(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Shows it. */
    public void a() {
        dialog.show();
    }

    /** Closes it. */
    public void b() {
        dialog.dismiss();
    }
}
