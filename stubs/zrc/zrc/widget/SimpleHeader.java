// Stand-in for the zrc.widget pull-to-refresh ListView library, written for this project.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;

/** Look of the pull-to-refresh header: a circle plus a status text, drawn by ZrcListView. */
public class SimpleHeader extends Look {
    static final int STATE_PULL = 1;        // pulled less than the header height
    static final int STATE_RELEASE = 2;     // pulled beyond it: releasing refreshes
    static final int STATE_REFRESHING = 3;
    static final int STATE_DONE = 4;        // refresh ended, message shown briefly

    public SimpleHeader(Context context) {
        super(context);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /** Header height in px (50dp): also the pull distance that arms a refresh. */
    @Override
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
        drawCircleAndText(canvas, left, top, right, sweep, text);
    }
}
