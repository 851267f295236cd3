package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides left to uncover a menu (such as a delete button) on its right. The first
 * child is the row's content and fills the width; the last child is the menu, laid out just past
 * the right edge. Sliding works only while isSwip is true. A release past half the menu width (or
 * a quick fling to the left) opens the row, otherwise it closes.
 */
public class SwipView extends FrameLayout {

    /**
     * Whether the row may be slid open. Rows set it when they are bound.
     */
    public boolean isSwip;

    private final ViewDragHelper mDragHelper;
    private View mContentView;
    private View mMenuView;
    private SwipState mState = SwipState.Close;
    private SwipStateChangeListener mSwipStateChangeListener;
    /**
     * Set once a slide away from the closed position has been reported, until the row settles.
     */
    private boolean isSwipingReported;
    private float mDownX;
    private float mDownY;

    public SwipView(Context context) {
        this(context, null);
    }

    public SwipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            mContentView = getChildAt(0);
            mMenuView = getChildAt(getChildCount() - 1);
        }
    }

    public void setSwipStateChangeListener(SwipStateChangeListener swipStateChangeListener) {
        mSwipStateChangeListener = swipStateChangeListener;
    }

    /**
     * Records the state without moving the row; the listener uses it to keep its list of open
     * rows in step.
     */
    public void setmState(SwipState state) {
        mState = state;
    }

    /**
     * Slides the row shut, animated or at once. No listener callback is made.
     */
    public void close(boolean animate) {
        mState = SwipState.Close;
        isSwipingReported = false;
        if (mContentView == null) {
            return;
        }
        if (animate) {
            if (mDragHelper.smoothSlideViewTo(mContentView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mDragHelper.abort();
            layoutChildren(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        layoutChildren(mState == SwipState.Open ? -mMenuView.getMeasuredWidth() : 0);
    }

    private void layoutChildren(int contentLeft) {
        int width = getWidth();
        int height = getHeight();
        mContentView.layout(contentLeft, 0, contentLeft + width, height);
        int menuLeft = contentLeft + width;
        mMenuView.layout(menuLeft, 0, menuLeft + mMenuView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwip || mContentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        keepGestureFromParent(ev);
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwip || mContentView == null) {
            return super.onTouchEvent(event);
        }
        keepGestureFromParent(event);
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Once the finger has moved sideways more than up or down, the list is kept from taking the
     * gesture for its own scrolling. A mostly vertical move is left to the list.
     */
    private void keepGestureFromParent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - mDownX);
                float dy = Math.abs(event.getY() - mDownY);
                if (dx > mDragHelper.getTouchSlop() && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Works out the state from the content position and tells the listener when the row starts to
     * slide, comes to rest open, or comes to rest shut.
     */
    private void dispatchState(int contentLeft) {
        int menuWidth = mMenuView.getMeasuredWidth();
        if (contentLeft == 0) {
            isSwipingReported = false;
            if (mState != SwipState.Close) {
                mState = SwipState.Close;
                if (mSwipStateChangeListener != null) {
                    mSwipStateChangeListener.close(this);
                }
            }
        } else if (contentLeft == -menuWidth) {
            isSwipingReported = false;
            if (mState != SwipState.Open) {
                mState = SwipState.Open;
                if (mSwipStateChangeListener != null) {
                    mSwipStateChangeListener.open(this);
                }
            }
        } else if (!isSwipingReported && mState == SwipState.Close
                && mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            isSwipingReported = true;
            if (mSwipStateChangeListener != null) {
                mSwipStateChangeListener.swiping(this);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView || child == mMenuView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mMenuView.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int menuWidth = mMenuView.getMeasuredWidth();
            if (child == mContentView) {
                return Math.max(-menuWidth, Math.min(0, left));
            }
            return Math.max(getWidth() - menuWidth, Math.min(getWidth(), left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The two children move together, whichever one is dragged.
            int contentLeft;
            if (changedView == mContentView) {
                contentLeft = left;
                mMenuView.offsetLeftAndRight(dx);
            } else {
                contentLeft = left - getWidth();
                mContentView.offsetLeftAndRight(dx);
            }
            invalidate();
            dispatchState(contentLeft);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int menuWidth = mMenuView.getMeasuredWidth();
            int contentLeft = mContentView.getLeft();
            boolean shouldOpen;
            if (xvel < -mDragHelper.getMinVelocity() * 4) {
                shouldOpen = true;
            } else if (xvel > mDragHelper.getMinVelocity() * 4) {
                shouldOpen = false;
            } else {
                shouldOpen = contentLeft < -menuWidth / 2;
            }
            int target = shouldOpen ? -menuWidth : 0;
            if (mDragHelper.settleCapturedViewAt(releasedChild == mContentView ? target : target + getWidth(), 0)) {
                ViewCompat.postInvalidateOnAnimation(SwipView.this);
            }
        }
    }

    public enum SwipState {
        Open, Close
    }

    public interface SwipStateChangeListener {
        void open(SwipView swipView);

        void close(SwipView swipView);

        void swiping(SwipView swipView);
    }
}
