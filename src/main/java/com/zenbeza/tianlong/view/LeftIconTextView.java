/*
 * A horizontal compound view that inflates an icon-plus-text layout and optionally fills both from
 * XML attributes. It exposes the two children through getters and setters so callers can change
 * them after inflation.
 */
package com.zenbeza.tianlong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeza.tianlong.R;

public class LeftIconTextView extends LinearLayout {
    private TextView  textView;
    private ImageView imageView;

    public LeftIconTextView(Context context) {
        super(context);
        initView(null);
    }

    public LeftIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public LeftIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public LeftIconTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext())
                      .inflate(R.layout.left_icon_text_view, this, true);
        imageView = findViewById(R.id.iv);
        textView = findViewById(R.id.txt);
        // With null attrs from the one-argument constructor, each lookup returns its default, so
        // the layout content stays.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LeftIconTextView);
        // A missing or empty value leaves the layout's own content.
        String text = typedArray.getString(R.styleable.LeftIconTextView_litv_text);
        Drawable drawable = typedArray.getDrawable(R.styleable.LeftIconTextView_litv_icon);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        typedArray.recycle();

    }

    /**
     * Return the inflated children, so changes made through them show on screen.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * This and setTextView only replace the reference held here; the inflated children stay in the
     * layout, and later getters return the new object.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
