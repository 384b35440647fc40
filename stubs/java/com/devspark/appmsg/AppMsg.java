// Stand-in for AppMsg (not served here): a message shown inside the activity for a while, from a
// layout whose android:id/message text view shows the text.
package com.devspark.appmsg;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AppMsg {
    private final Activity activity;
    private final View view;
    private final Style style;
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private final Runnable remover = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    private AppMsg(Activity activity, View view, Style style) {
        this.activity = activity;
        this.view = view;
        this.style = style;
    }

    public static AppMsg makeText(Activity activity, CharSequence text, Style style, int layoutId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null, false);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        view.setBackgroundResource(style.background);
        return new AppMsg(activity, view, style);
    }

    public AppMsg setLayoutGravity(int gravity) {
        layoutParams.gravity = gravity;
        return this;
    }

    /**
     * The view is added to the activity at once, with no queue and no animation. The AppMsg
     * library instead hands each message to a manager that shows messages one at a time.
     */
    public void show() {
        activity.addContentView(view, layoutParams);
        view.postDelayed(remover, style.duration);
    }

    public boolean isShowing() {
        return view.getParent() != null;
    }

    public void cancel() {
        view.removeCallbacks(remover);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Style {
        private final int duration;
        private final int background;

        public Style(int duration, int backgroundColorRes) {
            this.duration = duration;
            this.background = backgroundColorRes;
        }
    }
}
