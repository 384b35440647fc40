/*
 * Shows a list of one-line notices inside a ViewFlipper, one at a time. Each call to startWithList
 * replaces whatever was shown before, and a click on any line is passed to the listener set
 * through setOnItemClickListener.
 */
package com.zenbeza.tianlong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Collections;
import java.util.List;

/**
 * Notice bar: one line of text at a time, flipping to the next every few seconds. A tap on a line
 * reports its position.
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds, so each line stays for three seconds before the next
        // one slides in.
        setFlipInterval(3000);
    }

    public void startWithText(String text) {
        startWithList(Collections.singletonList(text));
    }

    public void startWithList(List<String> notices) {
        // Clearing first makes each call a full replacement, so calling it again never appends to
        // old lines.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // The index is copied into a final local so that each click listener reports its own
            // row, not the loop's last value.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Flipping through a single line would only redraw it, so an empty or one-item list stops
        // flipping.
        if (notices.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
