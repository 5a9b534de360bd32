// Stand-in for the zrc.widget pull-to-refresh ListView library, written for this project.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;

/** Look of the load-more footer: a circle and "加载中..." while loading, drawn by ZrcListView. */
public class SimpleFooter extends Look {
    public SimpleFooter(Context context) {
        super(context);
    }

    /** Footer row height in px (44dp). */
    @Override
    int getHeight() {
        return (int) (44 * density + 0.5f);
    }

    void draw(Canvas canvas, int left, int top, int right, boolean loading) {
        if (loading) {
            drawCircleAndText(canvas, left, top, right, 300f, "加载中...");
        }
    }
}
