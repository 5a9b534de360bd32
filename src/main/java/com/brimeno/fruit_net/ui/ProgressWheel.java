/*
 * Draws a quarter-circle arc that turns 12 degrees per frame once spin() is called, redrawing
 * itself every 16 ms while it is visible.
 */
package com.brimeno.fruit_net.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能：加载中的转圈，spin() 后一直旋转
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff33bbee);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width so the thick stroke isn't cut off at the view's
        // edges.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 90, false, paint);
        if (spinning && getVisibility() == VISIBLE) {
            // 30 frames make one turn, about half a second. While the view isn't VISIBLE no next
            // frame is posted; spinning itself is never cleared.
            angle = (angle + 12) % 360;
            postInvalidateDelayed(16);
        }
    }
}
