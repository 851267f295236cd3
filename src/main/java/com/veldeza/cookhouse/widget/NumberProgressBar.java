/*
 * setProgress clamps and stores the value, redraws and reports the value with the fixed maximum.
 * onMeasure makes the view as tall as the taller of the text and the bar and takes the parent's
 * width. onDraw lays the row out left to right: filled bar, gap, percentage text, gap, grey
 * remainder. The text travels with the end of the filled part, so the bar length shared by both
 * parts excludes the text width and both gaps.
 */
package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.veldeza.cookhouse.listener.OnProgressBarListener;

/**
 * A flat horizontal progress bar out of 100 with the percentage written at the end of the filled
 * part, the unfilled part continuing after the text.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    /**
     * Gap on each side of the percentage text.
     */
    private final float mTextOffset;

    /**
     * Starts at 0, so setProgress(0) on a new bar returns early and the listener hears nothing.
     */
    private int mProgress;
    private OnProgressBarListener mListener;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = dp(2.5f);
        mTextOffset = dp(3);
        int reachedColor = Color.parseColor("#FF8706");
        mReachedPaint.setColor(reachedColor);
        mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        mTextPaint.setColor(reachedColor);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Values outside 0..100 are clamped. The listener hears every change.
     */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(MAX, progress));
        // A value equal to the current one causes no redraw and no callback, e.g. setProgress(150)
        // after 100 clamps to 100 and returns here.
        if (value == mProgress) {
            return;
        }
        mProgress = value;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChange(mProgress, MAX);
        }
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ascent is negative, so descent minus ascent is the full text height.
        int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
        int height = Math.max(textHeight, (int) mBarHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        // Example: width 300, no padding, "50%" 24 wide, gap 3: the bar length is 300 - 24 - 6 =
        // 270, the filled part ends at 135, the text runs 138 to 162 and grey runs 165 to 300.
        float barWidth = right - left - textWidth - 2 * mTextOffset;
        // When there is no room for a bar, nothing is drawn, not even the text.
        if (barWidth <= 0) {
            return;
        }
        float reachedEnd = left + barWidth * mProgress / MAX;
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2f, reachedEnd, centerY + mBarHeight / 2f, mReachedPaint);
        }
        float textStart = reachedEnd + mTextOffset;
        // Subtracting half of descent plus ascent puts the text's vertical middle on centerY.
        float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, textStart, baseline, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100 the grey part would start exactly at right, so none is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2f, right, centerY + mBarHeight / 2f, mUnreachedPaint);
        }
    }
}
