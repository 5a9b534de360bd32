// Stand-in for the zrc.widget pull-to-refresh ListView library, written for this project.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

/** Look of the load-more footer: a circle and "加载中..." while loading, drawn by ZrcListView. */
public class SimpleFooter {
    private final float density;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SimpleFooter(Context context) {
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

    /** Footer row height in px (44dp). */
    int getHeight() {
        return (int) (44 * density + 0.5f);
    }

    void draw(Canvas canvas, int left, int top, int right, boolean loading) {
        if (loading) {
            SimpleHeader.drawCircleAndText(canvas, left, top, right, getHeight(), density,
                    circlePaint, textPaint, oval, 300f, "加载中...");
        }
    }
}
