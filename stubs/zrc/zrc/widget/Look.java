// Stand-in for the zrc.widget pull-to-refresh ListView library, written for this project.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

/** What the header and the footer share: a circle and a status text, drawn by ZrcListView. */
abstract class Look {
    final float density;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    Look(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(0xff666666);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(0xff33bbee);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    /** Height of the row in px. */
    abstract int getHeight();

    /** Draws the arc (sweep degrees) and the text, centred in the row at top. */
    void drawCircleAndText(Canvas canvas, int left, int top, int right, float sweep, String text) {
        float radius = 9 * density;
        float textWidth = textPaint.measureText(text);
        float totalWidth = 2 * radius + 8 * density + textWidth;
        float x = left + (right - left - totalWidth) / 2f;
        float cy = top + getHeight() / 2f;
        oval.set(x, cy - radius, x + 2 * radius, cy + radius);
        canvas.drawArc(oval, -90f, sweep, false, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, x + 2 * radius + 8 * density, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
