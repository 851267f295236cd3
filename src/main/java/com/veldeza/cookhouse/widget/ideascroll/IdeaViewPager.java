/*
 * Decides per gesture who scrolls: the touch-down point is stored and the parent is barred from
 * intercepting, then the first move that has gone further vertically than horizontally lifts that
 * bar.
 */
package com.veldeza.cookhouse.widget.ideascroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The banner pager inside IdeaScrollView. A mostly sideways drag stays with the pager; a mostly
 * up-or-down drag is handed to the scroll view.
 */
public class IdeaViewPager extends ViewPager {

    private float mDownX;
    private float mDownY;

    public IdeaViewPager(Context context) {
        super(context);
    }

    public IdeaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Blocking at once keeps the scroll view from taking the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Distances are measured from the down point, not the last event; once released,
                // the parent stays free until the next down.
                if (dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
