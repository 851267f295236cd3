/*
 * mRating drives drawing: onDraw works out one star size from the current bounds, builds each star
 * into the shared path and fills the first mRating of them. Touch is handled only when a listener
 * is set and the view is enabled. updateRating maps x to a star with the same size and spacing as
 * onDraw, so the star under the finger is the one that fills. setRating changes the rating
 * silently; a touch reports it only when it changes.
 */
package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a whole-number rating. While an OnStarChangeListener is set, a tap
 * or drag sets the rating (1 to 5) and reports it; without one the bar only shows the rating.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    /**
     * Used only for the wrap_content size in onMeasure; drawing uses getStarSize.
     */
    private final float mDefaultStarSize;
    private final float mSpacing;

    private int mRating;
    private OnStarChangeListener mOnStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFilledPaint.setColor(Color.parseColor("#FFB400"));
        mEmptyPaint.setColor(Color.parseColor("#DDDDDD"));
        mDefaultStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        mSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    /**
     * Values outside 0..5 are clamped. The listener is not told of ratings set here.
     */
    public void setRating(int rating) {
        mRating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        mOnStarChangeListener = onStarChangeListener;
    }

    /**
     * Fits five stars and four gaps across the width and one star in the height; the smaller wins.
     * Example with no padding and 6 px spacing: 150 wide gives (150 - 24) / 5 = 25.2, 20 high
     * gives 20, so stars are 20. Padding larger than the view gives 0.
     */
    private float getStarSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - mSpacing * (STAR_COUNT - 1)) / STAR_COUNT;
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1 this is 18 * 5 + 6 * 4 = 114 px wide and 18 high; resolveSize takes an
        // exact parent size or caps to an AT_MOST bound.
        int width = (int) (mDefaultStarSize * STAR_COUNT + mSpacing * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) mDefaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getStarSize();
        if (size <= 0) {
            return;
        }
        // Stars are centred vertically but start at the left padding, so spare width stays on the
        // right.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mSpacing);
            buildStar(left + size / 2f, top + size / 2f, size / 2f);
            canvas.drawPath(mStarPath, i < mRating ? mFilledPaint : mEmptyPaint);
        }
    }

    /**
     * A five-pointed star with its top point up, inner radius 0.4 of the outer one.
     */
    private void buildStar(float cx, float cy, float outerRadius) {
        float innerRadius = outerRadius * 0.4f;
        mStarPath.reset();
        // Ten vertices alternate outer and inner, 36 degrees apart, starting at -90 degrees, which
        // is straight up since y grows downwards.
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? outerRadius : innerRadius;
            double angle = Math.toRadians(-90 + i * 36);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view falls back to View's default handling and the rating cannot
        // change.
        if (mOnStarChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                updateRating(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateRating(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                updateRating(event.getX());
                // Lets click listeners and accessibility see the tap.
                performClick();
                return true;
            default:
                // Other actions, such as a cancel, are consumed; the rating set by earlier moves
                // stays.
                return true;
        }
    }

    private void updateRating(float x) {
        float size = getStarSize();
        if (size <= 0) {
            return;
        }
        // Any touch on or after the start of star n (counting from 1) gives rating n.
        int rating = (int) ((x - getPaddingLeft()) / (size + mSpacing)) + 1;
        // Example with no padding, star size 20 and spacing 6: x = 30 gives 30 / 26 = 1.15, so
        // rating 2. x = -10 gives 0 + 1 = 1, x = 500 is clamped to 5. A touch in the gap after
        // star n gives n, and a touch can never set 0.
        rating = Math.max(1, Math.min(STAR_COUNT, rating));
        // A drag over one star reports it only once.
        if (rating != mRating) {
            mRating = rating;
            invalidate();
            mOnStarChangeListener.onStarChange(String.valueOf(rating));
        }
    }

    /**
     * Receives the new rating as a decimal string from 1 to 5.
     */
    public interface OnStarChangeListener {
        void onStarChange(String rating);
    }
}
