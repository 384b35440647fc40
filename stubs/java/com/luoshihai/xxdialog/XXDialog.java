// Stand-in for XXDialog (not served here): a dialog built from a layout, whose views the subclass
// fills in convert(holder).
package com.luoshihai.xxdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

public abstract class XXDialog {
    private final Dialog dialog;

    public XXDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        convert(new DialogViewHolder(view));
    }

    /** Fills the dialog's views. */
    public abstract void convert(DialogViewHolder holder);

    /** How dark the screen behind turns, 0 to 1. */
    public XXDialog setDimAmount(double dimAmount) {
        dialog.getWindow().setDimAmount((float) dimAmount);
        return this;
    }

    /** Whether a touch outside closes it. */
    public XXDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /** Whether the back key closes it. */
    public XXDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Shows it. */
    public void showDialog() {
        dialog.show();
    }

    /** Closes it. */
    public void dismiss() {
        dialog.dismiss();
    }
}
