// Stand-in for RotateLoading (not served here): a spinning arc shown while work runs.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean started;
    private float angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour and stroke width are fixed here and the XML attributes are ignored, unlike
        // RotateLoading, which reads its loading colour and width from them.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    /** Starts spinning. */
    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Stops and hides. */
    public void stop() {
        started = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        bounds.set(6f, 6f, getWidth() - 6f, getHeight() - 6f);
        canvas.drawArc(bounds, angle, 270f, false, paint);
        angle = (angle + 10f) % 360f;
        postInvalidateDelayed(16);
    }
}
