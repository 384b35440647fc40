/*
 * A compound view that shows an icon above or beside a label (per the inflated item_round layout),
 * styled from XML attributes. It can blink both between a red-tinted state and their normal look.
 * startAnima posts a self-repeating Runnable on a Handler, and stopAnim removes it and restores
 * the resting look. The isRunig and isHide flags and the drawable field hold the state shared by
 * those three pieces. getAlphaBitmap builds the tinted icon for each red phase.
 */
package com.zenbeza.tianlong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeza.tianlong.R;

public class IconTextView extends LinearLayout {
    private TextView mTxtName;
    private ImageView mIvIcon;
    private String    title;
    /**
     * The resting icon, from the itv_icon attribute or setIcon; both the blink and stopAnim put it
     * back.
     */
    private Drawable  drawable;
    private Drawable  mBg;
    private LinearLayout llbg;
    /**
     * Bound in initView to the looper of the thread that builds the view, so the blink Runnable
     * runs on that thread and can touch the child views.
     */
    private Handler   mHandler;
    /**
     * Guards startAnima against posting a second copy of the Runnable, which would make the flips
     * come twice as often.
     */
    private boolean isRunig = false;
    private boolean isHide = false;

    public IconTextView(Context context) {
        super(context);
        initView(null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext())
                      .inflate(R.layout.item_round, this, true);
        final TypedArray obtain = getContext().obtainStyledAttributes(attrs, R.styleable.IconTextView);
        // Looper.myLooper() is the calling thread's looper, normally the main thread when the view
        // is built from a layout.
        mHandler = new Handler(Looper.myLooper());

        mTxtName = findViewById(R.id.txt);
        llbg = findViewById(R.id.ll_bg);
        mIvIcon = findViewById(R.id.icon);

        title = obtain.getString(R.styleable.IconTextView_itv_title);
        drawable = obtain.getDrawable(R.styleable.IconTextView_itv_icon);
        mBg = obtain.getDrawable(R.styleable.IconTextView_itv_background);
        // Falls back to blockTextColor, the same color the blink and stopAnim restore.
        int textColor = obtain.getColor(R.styleable.IconTextView_itv_text_color, getContext().getResources().getColor(R.color.blockTextColor));
        mTxtName.setTextColor(textColor);
        if (mBg != null) {
            // setBackground exists from API 16; older releases need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                llbg.setBackground(mBg);
            } else {
                llbg.setBackgroundDrawable(mBg);
            }
        }

        if (!TextUtils.isEmpty(title)) {
            mTxtName.setText(title);
        }
        if (drawable != null) {
            mIvIcon.setImageDrawable(drawable);
        }
        // Recycled only after every attribute read above, since a recycled TypedArray must not be
        // read again.
        obtain.recycle();
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of bmSrc, with each pixel's opacity taken from the
     * source alpha and its color from changeColor. For example, with an opaque red, a source pixel
     * at alpha 128 becomes half-opaque red and a fully transparent pixel stays transparent.
     */
    public static Bitmap getAlphaBitmap(Bitmap bmSrc, int changeColor) {

        Bitmap bmDest = Bitmap.createBitmap(bmSrc.getWidth(), bmSrc.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmDest);

        Paint paint = new Paint();
        paint.setColor(changeColor);
        //关键代码,使用新的颜色填充图片的&ldquo;非透明部分&rdquo;
        canvas.drawBitmap(bmSrc.extractAlpha(), 0, 0, paint);

        return bmDest;

    }

    public boolean isRunig() {
        return isRunig;
    }

    public void setIcon(int res) {
        mIvIcon.setImageResource(res);
        // Reads the drawable back so the blink and stopAnim restore this new icon, not the one
        // from XML.
        drawable = mIvIcon.getDrawable();
    }

    /**
     * The int is a string resource id, not a number to display.
     */
    public void setText(int text) {
        mTxtName.setText(text);
    }

    public void setText(String text) {
        mTxtName.setText(text);
    }

    public void startAnima() {
        if (!isRunig) {
            isRunig = true;
            mHandler.post(runnable);
        }
    }

    /**
     * Removing the callback ends the loop; the icon (from the attribute or setIcon) and the text
     * color are reset here.
     */
    public void stopAnim() {
        if (isRunig) {
            isRunig = false;
            mHandler.removeCallbacks(runnable);
            mIvIcon.setImageDrawable(drawable);
            mTxtName.setTextColor(getResources().getColor(R.color.blockTextColor));
        }
    }

    /**
     * Flips every 200 ms. One phase tints icon and label red; the other restores the icon and the
     * default text color. The cast needs the icon's current drawable to be a
     * BitmapDrawable. isHide survives stop and start, so a restart may begin on either phase.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isHide) {
                isHide = true;
                // A fresh tinted bitmap is built on every red phase, so one full 400 ms blink
                // cycle allocates one bitmap.
                mIvIcon.setImageBitmap(getAlphaBitmap(((BitmapDrawable) mIvIcon.getDrawable()).getBitmap(), getResources().getColor(R.color.red_500)));
                mTxtName.setTextColor(getResources().getColor(R.color.red_500));
                mHandler.postDelayed(this, 200);
            } else {
                isHide = false;
                mIvIcon.setImageDrawable(drawable);
                mTxtName.setTextColor(getResources().getColor(R.color.blockTextColor));
                mHandler.postDelayed(this, 200);
            }

        }
    };
}
