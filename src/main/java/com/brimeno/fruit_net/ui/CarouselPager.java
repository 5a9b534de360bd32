/*
 * A ViewPager that keeps touch gestures from its parent unless the finger moves mostly up or down.
 * Every event first stops the parent from intercepting. On a move, if the vertical distance from
 * the touch-down point is more than twice the horizontal distance, the parent may intercept again,
 * so the outer container can scroll while sideways swipes still page the carousel.
 */
package com.brimeno.fruit_net.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能：轮播图
 */
public class CarouselPager extends ViewPager {
    /**
     * The touch-down point, recorded on ACTION_DOWN and used as the origin of every later move.
     */
    private int startX;
    private int startY;
    private int moveX;
    private int moveY;

    public CarouselPager(Context context) {
        super(context);
    }

    public CarouselPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 告诉父View是否拦截事件, true : 不允许父View拦截事件, false : 允许父View拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX() ;
                startY = (int) ev.getY() ;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX() ;
                moveY = (int) ev.getY() ;

                int deltaX = moveX - startX ;
                int deltaY = moveY - startY ;

                // With deltaX 10 and deltaY 25, 20 < 25 and the parent may take over; with deltaX
                // 15 and deltaY 25, 30 is not less than 25 and the pager keeps the gesture.
                if(Math.abs(deltaX) * 2 < Math.abs(deltaY)){
                    //上下滑动
                    getParent().requestDisallowInterceptTouchEvent(false) ; //交给父View

                }
                break;
        }

        // Always passes the event on to ViewPager, so its own paging still runs whichever way
        // interception was set.
        return super.dispatchTouchEvent(ev);
    }
}
