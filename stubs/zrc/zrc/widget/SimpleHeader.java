// Stand-in for the zrc.widget pull-to-refresh ListView library, written for this project.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

/** Look of the pull-to-refresh header: a circle plus a status text, drawn by ZrcListView. */
public class SimpleHeader {
    static final int STATE_PULL = 1;        // pulled less than the header height
    static final int STATE_RELEASE = 2;     // pulled beyond it: releasing refreshes
    static final int STATE_REFRESHING = 3;
    static final int STATE_DONE = 4;        // refresh ended, message shown briefly

    private final float density;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SimpleHeader(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(0xff666666);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(0xff33bbee);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    /** Header height in px (50dp): also the pull distance that arms a refresh. */
    int getHeight() {
        return (int) (50 * density + 0.5f);
    }

    void draw(Canvas canvas, int left, int top, int right, int state, float progress, String msg) {
        String text;
        switch (state) {
            case STATE_PULL: text = "下拉刷新"; break;
            case STATE_RELEASE: text = "松开刷新"; break;
            case STATE_REFRESHING: text = "加载中..."; break;
            default: text = msg == null ? "" : msg; break;
        }
        float sweep = state == STATE_PULL ? 360f * Math.max(0f, Math.min(1f, progress))
                : state == STATE_DONE ? 360f : 300f;
        drawCircleAndText(canvas, left, top, right, getHeight(), density, circlePaint, textPaint, oval, sweep, text);
    }

    static void drawCircleAndText(Canvas canvas, int left, int top, int right, int height, float density,
                                  Paint circlePaint, Paint textPaint, RectF oval, float sweep, String text) {
        float radius = 9 * density;
        float textWidth = textPaint.measureText(text);
        float totalWidth = 2 * radius + 8 * density + textWidth;
        float x = left + (right - left - totalWidth) / 2f;
        float cy = top + height / 2f;
        oval.set(x, cy - radius, x + 2 * radius, cy + radius);
        canvas.drawArc(oval, -90f, sweep, false, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, x + 2 * radius + 8 * density, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
