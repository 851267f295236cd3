/*
 * Clips an image view's drawing to a rounded rectangle. onSizeChanged rebuilds the clip path from
 * the new width and height, and onDraw clips the canvas to that path around the normal image draw,
 * so the rounding follows the view's current size.
 */
package com.veldeza.cookhouse.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners (radius 4dp).
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * This is fixed in pixels at construction and does not change afterwards.
     */
    private final float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This turns 4dp into pixels. For example, a density of 3.0 gives a 12px radius and a
        // density of 1.0 gives 4px.
        cornerRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // The path is reset before the new rectangle is added, otherwise each resize would stack
        // another shape onto the old one.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving here and restoring to this count afterwards limits the clip to this view's draw,
        // so anything drawn later on the same canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
