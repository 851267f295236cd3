/*
 * setPercent clamps the value and asks for a redraw on every call. onMeasure takes the parent's
 * width and a 12 dp height unless the parent fixes it. onDraw paints the full rounded track, then
 * the fill over it, then the percentage centred over the whole bar, so the text sits on top of
 * both.
 */
package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The sold share of a rush-buy item: a rounded bar filled to the percentage, with the percentage
 * written inside it.
 */
public class SaleProgressView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle is reused: it is set for the track, drawn, then reset for the fill.
     */
    private final RectF mRect = new RectF();

    private int mPercent;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.parseColor("#FFE3D6"));
        mProgressPaint.setColor(Color.parseColor("#FF5A1F"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setPercent(int percent) {
        // Unlike a same-value check, every call redraws.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adding 0.5 before the cast rounds to the nearest pixel.
        int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()) + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        // A radius of half the height makes both ends semicircles.
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        if (mPercent > 0) {
            // The filled part is at least as wide as the bar is high, so its round ends stay whole.
            float fillRight = Math.max(left + 2 * radius, left + (right - left) * mPercent / 100f);
            // Example: a 200 px bar 12 px high at 3% would fill 6 px, raised to 12. Math.min keeps
            // that minimum fill inside a track narrower than its height.
            mRect.set(left, top, Math.min(right, fillRight), bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
        String text = mPercent + "%";
        // The text is white from 50 up and in the fill's colour below; it is set on each draw
        // because the value can cross 50 between draws.
        mTextPaint.setColor(mPercent >= 50 ? Color.WHITE : Color.parseColor("#FF5A1F"));
        // Centres the text vertically between top and bottom in the same way as the baseline in
        // NumberProgressBar.
        float baseline = (top + bottom) / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, (left + right) / 2f, baseline, mTextPaint);
    }
}
