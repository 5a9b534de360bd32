// Stand-in for the zrc.widget pull-to-refresh ListView library, written for this project.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView with pull-to-refresh and automatic load-more.
 * The pull header is not a ListView header view: it is drawn in extra top padding, so item
 * positions stay those of a plain ListView. The load-more footer is a ListView
 * footer view, present only while load-more is enabled; clicks on it never reach the app.
 */
public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private static final float PULL_RESISTANCE = 2f; // finger distance / header offset
    private static final long MESSAGE_MILLIS = 800;  // how long the refresh result stays shown

    private SimpleHeader header;
    private FooterView footerView;
    private boolean isFooterAdded;
    private OnStartListener refreshListener;
    private OnStartListener loadMoreListener;
    private AbsListView.OnScrollListener appScrollListener;
    private int topInAnim;
    private int bottomInAnim;

    private final int basePaddingTop;
    private final int touchSlop;

    // pull-to-refresh
    private int headerState;          // 0 = hidden, else SimpleHeader.STATE_*
    private int headerOffset;         // px of extra top padding showing the header
    private String headerMessage;
    private boolean pulling;
    private boolean topOnDown;
    private float downY;
    private float pullStartY;
    private int lastLayoutPaddingTop = -1;

    // load-more
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private boolean loadMoreArmed = true;
    private int itemCountAtLoad = -1;

    // item animations
    private int lastFirst = -1;
    private int lastLast = -1;
    private int lastTotal = -1;
    private int lastOffsetSeen;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            headerState = 0;
            headerMessage = null;
            setHeaderOffset(0);
        }
    };

    private final Runnable loadMoreCheck = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public ZrcListView(Context context) {
        this(context, null);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingTop = getPaddingTop();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (appScrollListener != null) appScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int total) {
                animateNewRows(first, visibleCount, total);
                scheduleLoadMoreCheck();
                if (appScrollListener != null) appScrollListener.onScroll(view, first, visibleCount, total);
            }
        });
    }

    /**
     * Accepts only a SimpleHeader, where the library takes any Headable.
     */
    public void setHeadable(SimpleHeader header) {
        this.header = header;
        invalidate();
    }

    /**
     * Accepts only a SimpleFooter, where the library takes any Footable.
     */
    public void setFootable(SimpleFooter footer) {
        if (footerView != null && isFooterAdded) removeFooterView(footerView);
        isFooterAdded = false;
        footerView = footer == null ? null : new FooterView(getContext(), footer);
        updateFooter();
    }

    public void setItemAnimForTopIn(int animResId) {
        topInAnim = animResId;
    }

    public void setItemAnimForBottomIn(int animResId) {
        bottomInAnim = animResId;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        loadMoreListener = listener;
        scheduleLoadMoreCheck();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < getCount() - getFooterViewsCount()) {
                    listener.onItemClick(ZrcListView.this, view, position, id);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        appScrollListener = listener; // the internal listener forwards to it
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        super.setAdapter(adapter);
        loadMoreArmed = true;
        lastTotal = -1;
        scheduleLoadMoreCheck();
    }

    // ---------------------------------------------------------------- refresh

    public void setRefreshSuccess() {
        endRefresh(null);
    }

    public void setRefreshSuccess(String msg) {
        endRefresh(msg);
    }

    public void setRefreshFail(String msg) {
        endRefresh(msg);
    }

    private void endRefresh(String msg) {
        if (headerState != SimpleHeader.STATE_REFRESHING) return;
        removeCallbacks(hideHeader);
        if (msg == null || msg.length() == 0) {
            hideHeader.run();
        } else {
            headerState = SimpleHeader.STATE_DONE;
            headerMessage = msg;
            invalidate();
            postDelayed(hideHeader, MESSAGE_MILLIS);
        }
    }

    private boolean isAtTop() {
        if (getChildCount() == 0) return true;
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= basePaddingTop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (header == null) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = false;
                downY = ev.getY();
                topOnDown = isAtTop();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && headerState != SimpleHeader.STATE_REFRESHING
                        && ev.getY() - downY > touchSlop && isAtTop()) {
                    pulling = true;
                    pullStartY = topOnDown ? downY : ev.getY();
                    removeCallbacks(hideHeader);
                    headerMessage = null;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel); // the list and its rows drop this gesture
                    cancel.recycle();
                }
                if (pulling) {
                    updatePull(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (up) updatePull(ev.getY());
                    if (up && headerOffset >= header.getHeight() && refreshListener != null) {
                        headerState = SimpleHeader.STATE_REFRESHING;
                        setHeaderOffset(header.getHeight());
                        refreshListener.onStart();
                    } else {
                        hideHeader.run();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updatePull(float y) {
        int offset = (int) ((y - pullStartY) / PULL_RESISTANCE);
        offset = Math.max(0, Math.min(offset, 3 * header.getHeight()));
        headerState = offset >= header.getHeight() ? SimpleHeader.STATE_RELEASE : SimpleHeader.STATE_PULL;
        setHeaderOffset(offset);
        invalidate();
    }

    private void setHeaderOffset(int offset) {
        headerOffset = offset;
        if (getPaddingTop() != basePaddingTop + offset) {
            setPadding(getPaddingLeft(), basePaddingTop + offset, getPaddingRight(), getPaddingBottom());
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        // Rows that sat right under the top padding follow it when the header grows. ListView
        // itself moves them up when it shrinks, but keeps them (or pushes them up) when it grows.
        boolean alignTop = getChildCount() > 0 && getFirstVisiblePosition() == 0
                && (getChildAt(0).getTop() == lastLayoutPaddingTop || getChildAt(0).getTop() == getPaddingTop());
        lastLayoutPaddingTop = getPaddingTop();
        super.layoutChildren();
        if (alignTop && getChildCount() > 0 && getFirstVisiblePosition() == 0) {
            int delta = getPaddingTop() - getChildAt(0).getTop();
            if (delta > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).offsetTopAndBottom(delta);
                }
                invalidate();
            }
        }
        scheduleLoadMoreCheck();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && headerState != 0 && headerOffset > 0) {
            int bottom = basePaddingTop + headerOffset;
            canvas.save();
            canvas.clipRect(0, basePaddingTop, getWidth(), bottom);
            header.draw(canvas, 0, bottom - header.getHeight(), getWidth(), headerState,
                    headerOffset / (float) header.getHeight(), headerMessage);
            canvas.restore();
        }
    }

    // ---------------------------------------------------------------- load more

    public void startLoadMore() {
        if (!loadMoreEnabled) {
            loadMoreEnabled = true;
            setLoading(false);
            updateFooter();
        }
        loadMoreArmed = true;
        scheduleLoadMoreCheck();
    }

    public void stopLoadMore() {
        loadMoreEnabled = false;
        setLoading(false);
        updateFooter();
    }

    public void setLoadMoreSuccess() {
        setLoading(false);
        scheduleLoadMoreCheck();
    }

    private void setLoading(boolean loading) {
        loadingMore = loading;
        if (footerView != null) {
            footerView.loading = loading;
            footerView.invalidate();
        }
    }

    private void updateFooter() {
        if (footerView == null) return;
        if (loadMoreEnabled && !isFooterAdded) {
            addFooterView(footerView, null, true); // selectable so setSelection(getCount() - 1) works
            isFooterAdded = true;
        } else if (!loadMoreEnabled && isFooterAdded) {
            removeFooterView(footerView);
            isFooterAdded = false;
        }
    }

    private void scheduleLoadMoreCheck() {
        if (!loadMoreEnabled) return;
        removeCallbacks(loadMoreCheck);
        post(loadMoreCheck);
    }

    /**
     * Starts a load when the last adapter row is on screen. After one load it fires again only
     * once the row count changed, the last row left the screen, or startLoadMore() was called.
     */
    private void checkLoadMore() {
        if (!loadMoreEnabled || loadingMore || loadMoreListener == null || getAdapter() == null
                || !isShown() || getChildCount() == 0) {
            return;
        }
        int items = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (items <= 0) return;
        int lastRow = getHeaderViewsCount() + items - 1;
        View lastRowView = getChildAt(lastRow - getFirstVisiblePosition());
        if (lastRowView == null || lastRowView.getTop() >= getHeight() - getPaddingBottom()) {
            loadMoreArmed = true;
            return;
        }
        if (!loadMoreArmed && items == itemCountAtLoad) return;
        loadMoreArmed = false;
        itemCountAtLoad = items;
        setLoading(true);
        loadMoreListener.onStart();
    }

    // ---------------------------------------------------------------- item animations

    private void animateNewRows(int first, int visibleCount, int total) {
        int last = first + visibleCount - 1;
        boolean scrolled = total == lastTotal && headerOffset == lastOffsetSeen && lastFirst >= 0
                && visibleCount > 0 && !pulling;
        if (scrolled) {
            if (topInAnim != 0) {
                for (int p = first; p < Math.min(lastFirst, last + 1); p++) startAnim(p - first, topInAnim);
            }
            if (bottomInAnim != 0) {
                for (int p = Math.max(lastLast + 1, first); p <= last; p++) startAnim(p - first, bottomInAnim);
            }
        }
        lastFirst = visibleCount > 0 ? first : -1;
        lastLast = last;
        lastTotal = total;
        lastOffsetSeen = headerOffset;
    }

    private void startAnim(int childIndex, int animRes) {
        int position = getFirstVisiblePosition() + childIndex;
        if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) return;
        View child = getChildAt(childIndex);
        if (child == null) return;
        try {
            child.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
        } catch (RuntimeException e) {
            // a missing or broken anim resource only loses the effect
        }
    }

    /** The load-more footer row: draws the SimpleFooter. */
    private static class FooterView extends View {
        final SimpleFooter footer;
        boolean loading;

        FooterView(Context context, SimpleFooter footer) {
            super(context);
            this.footer = footer;
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footer.getHeight()));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), footer.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            footer.draw(canvas, 0, 0, getWidth(), loading);
        }
    }
}
