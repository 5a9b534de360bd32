/*
 * A ViewPager that stops its parent from intercepting touches, with one exception: on the first
 * page, while the finger moves right at least as far as it moves vertically, it lets the parent
 * take over. That lets a rightward swipe past the first page reach an outer scrolling container.
 * On every other page, and on any leftward move, the parent stays blocked, vertical moves
 * included.
 */
package com.brimeno.fruit_net.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能：标签
 */
public class TagViewpager extends ViewPager {
    private int startX;
    private int startY;
    private int moveX;
    private int moveY;
    public TagViewpager(Context context) {
        super(context);
    }
    public TagViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //告诉父级不拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        //处理滑动冲突
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                startX = (int) ev.getX() ;
                startY = (int) ev.getY() ;
            }
            break;
            case MotionEvent.ACTION_MOVE:{
                moveX = (int) ev.getX() ;
                moveY = (int) ev.getY() ;
                int deltaX = moveX - startX ;
                int deltaY = moveY - startY ;
                // The page index decides whether a rightward swipe can leave this pager; only
                // index 0 can hand the gesture to the parent.
                int dq = getCurrentItem();
                //dq为当前item
                if (deltaX>=0){//手指向右滑动
                    if (dq==0){//如果是第一
                        // On page 0, deltaX 30 and deltaY 10 lets the parent intercept; deltaX 5
                        // and deltaY 20 keeps the gesture here.
                        if(Math.abs(deltaX)>=Math.abs(deltaY)){
                            getParent().requestDisallowInterceptTouchEvent(false) ; //交给父View
                        }else{
                            getParent().requestDisallowInterceptTouchEvent(true) ; //自己处理
                        }
                    }
                }
            }
            break;
        }
        // Always passes the event on to ViewPager, so its own paging still runs whichever way
        // interception was set.
        return super.dispatchTouchEvent(ev);
    }
}
