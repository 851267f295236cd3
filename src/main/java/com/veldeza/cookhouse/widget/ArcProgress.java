/*
 * A custom view that draws a two-colour progress arc and a percentage label. Setters store
 * progress or colours and call invalidate. onDraw reads that state on every frame to fit a square
 * inside the padding, draw the arc and centre the text. onMeasure falls back to a 40 dp size.
 */
package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.veldeza.cookhouse.R;

/**
 * An open arc (270 degrees, gap at the bottom) filled in proportion to progress out of 100, with
 * the percentage written in its middle.
 */
public class ArcProgress extends View {

    private static final float ARC_ANGLE = 270f;
    private static final int MAX = 100;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    private int mProgress;
    private int mFinishedStrokeColor;
    private int mUnfinishedStrokeColor;
    private float mStrokeWidth;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text paint starts in the finished colour, but later setFinishedStrokeColor calls
        // leave it alone; only setTextColor changes it.
        mFinishedStrokeColor = getResources().getColor(R.color.arc_finished);
        mUnfinishedStrokeColor = getResources().getColor(R.color.arc_unfinished);
        // A 3 dp stroke; onDraw insets the arc by half of this.
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mFinishedStrokeColor);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextPaint.setColor(textColor);
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        mFinishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        mUnfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns this default for an unspecified spec, the smaller of default and
        // limit for AT_MOST, and the given size for EXACTLY.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side of the largest square inside the padding; when padding uses up the view this is
        // zero or less and nothing is drawn.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float half = mStrokeWidth / 2f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // The stroke is centred on the path, so insetting by half its width keeps the whole stroke
        // inside the square.
        mArcRect.set(left + half, top + half, left + size - half, top + size - half);

        // The arc starts at the lower left (135 degrees) and runs clockwise to the lower right.
        float startAngle = 90f + (360f - ARC_ANGLE) / 2f;
        // ARC_ANGLE is a float, so the product is not cut to an int first: progress 50 gives 270 ×
        // 50 / 100 = 135 degrees.
        float finishedSweep = ARC_ANGLE * mProgress / MAX;
        mArcPaint.setColor(mUnfinishedStrokeColor);
        // The unfinished part starts where the finished part ends and covers the rest; at 100 its
        // sweep is 0.
        canvas.drawArc(mArcRect, startAngle + finishedSweep, ARC_ANGLE - finishedSweep, false, mArcPaint);
        if (finishedSweep > 0) {
            mArcPaint.setColor(mFinishedStrokeColor);
            // Drawn after the unfinished arc, so at the join its round cap lies on top.
            canvas.drawArc(mArcRect, startAngle, finishedSweep, false, mArcPaint);
        }

        // The text scales with the arc, e.g. a 120 px square gives 30 px text.
        mTextPaint.setTextSize(size / 4f);
        String text = mProgress + "%";
        // Ascent is negative and descent positive, so taking away half their sum centres the
        // glyphs: ascent −30 and descent 8 put the baseline 11 px below the centre.
        float baseline = mArcRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, mArcRect.centerX(), baseline, mTextPaint);
    }
}
