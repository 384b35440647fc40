/*
 * A view that draws one bitmap scaled to its own height and pans it sideways, one step per frame,
 * bouncing between its left edge and the point where its right edge meets the screen width. Glide
 * loads the bitmap, from XML or setBitmapResid, and the callback stores it and triggers a redraw.
 * onDraw then computes the scale, draws at the current offset, moves the offset, and calls
 * invalidate, which keeps the loop going. A listener can follow each step.
 */
package com.zenbeza.tianlong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenbeza.tianlong.R;
import com.sd.core.utils.AppUtils;

public class LargeFullImageView extends View {
    private int state;
    private Bitmap mBitmap;
    /**
     * Offset change per frame in pixels; the pan runs at frame rate, not at a fixed time rate.
     */
    private float speed = 1.0f;
    /**
     * Horizontal offset, in scaled pixels, by which the bitmap is shifted left.
     */
    private float left  = 0.0f;
    /**
     * True while the offset grows (the image moves left), false while it shrinks back toward 0.
     */
    private boolean back=false;
    private int l, t;
    private float degress;
    /**
     * Width and height of the loaded bitmap before scaling.
     */
    private int bw, bh;
    private OnPositionListener onPositionListener;


    public LargeFullImageView(Context context) {
        super(context);
        init(null);
    }

    public LargeFullImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LargeFullImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public LargeFullImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Init view when initialize
     *
     * @param attrs The attribute of the XML nodes
     */
    private void init(AttributeSet attrs) {
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LargeImageView);
        // Defaults to -1, so the load below only runs when lfiv_image is set.
        int img = ta.getResourceId(R.styleable.LargeImageView_lfiv_image, -1);
        speed = ta.getFloat(R.styleable.LargeImageView_lfiv_speed, 1.0f);
        if (img > 0) {
            Glide.with(getContext())
                 .asBitmap()
                 .load(Integer.valueOf(img))
                 .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                 .into(new SimpleTarget<Bitmap>() {
                     @Override
                     public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                         // Glide calls this when the bitmap is ready; invalidate starts the
                         // drawing loop.
                         mBitmap = resource;
                         bw = mBitmap.getWidth();
                         bh = mBitmap.getHeight();
                         invalidate();
                     }
                 });
        }
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            Matrix m = new Matrix();

            float scale = 1f;
            if (bh < getMeasuredHeight()) {
                // Both branches work out to scale = viewHeight / bh; for example, a 500 px tall
                // bitmap in a 1000 px view gets 2.0, and a 2000 px one gets 0.5.
                scale = (float) (getMeasuredHeight() - bh) * 1f / bh + 1f;
                m.postScale(scale, scale);
            }

            if (bh > getMeasuredHeight()) {
                scale = 1f - (float) (bh - getMeasuredHeight()) * 1f / bh;
                m.postScale(scale, scale);
            }

            m.postTranslate(-left, 0);

            canvas.drawBitmap(mBitmap, m, null);

            if (back){
                left += speed;
                // Turns around once the scaled right edge is within one screen width. For example,
                // bw 3000 at scale 0.5 is 1500 px wide, so on a 1080 px screen left stops at 420.
                if (bw*scale-left<=AppUtils.getScreenWidth(getContext())){
                    left=bw*scale-AppUtils.getScreenWidth(getContext());
                    back=false;
                }
            }else {
                left -= speed;
                // From the start, left 0 goes negative on the first frame, so the pan first flips
                // to the growing direction.
                if (left < 0) {
                    left=0;
                    back = true;
                }
            }

            // Passes the scaled width but the unscaled height, then the offset, screen width and
            // direction.
            if (onPositionListener!=null){
                onPositionListener.change(bw*scale,bh,left,AppUtils.getScreenWidth(getContext()),back) ;
            }
            // Requests the next frame unconditionally, so the view redraws continuously for as
            // long as a bitmap is set.
            invalidate();
        }


    }

    /**
     * Swaps the bitmap when it loads; left and back keep their values, so panning continues from
     * the old offset.
     */
    public void setBitmapResid(int img) {
        Glide.with(getContext())
             .asBitmap()
             .load(Integer.valueOf(img))
             .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
             .into(new SimpleTarget<Bitmap>() {
                 @Override
                 public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                     mBitmap = resource;
                     bw = mBitmap.getWidth();
                     bh = mBitmap.getHeight();
                     invalidate();
                 }
             });
    }

    public void setOnPositionListener(OnPositionListener onPositionListener) {
        this.onPositionListener = onPositionListener;
    }

    public interface OnPositionListener {
        void change(float l,int h, float left, int width,boolean back);
    }

    /**
     * Takes a whole number, so fractional speeds can only come from the lfiv_speed attribute.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
