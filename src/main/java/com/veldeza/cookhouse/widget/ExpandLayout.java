package com.veldeza.cookhouse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container that folds its content away to zero height and unfolds it to its full height, with
 * an animation. It starts folded. An optional arrow view (setAnimView) turns 180 degrees when the
 * content is unfolded and back when it is folded.
 */
public class ExpandLayout extends FrameLayout {

    private static final long DURATION = 300L;

    private boolean isExpand;
    /**
     * The share of the content height shown: 0 folded, 1 unfolded, in between while animating.
     */
    private float mFraction;
    private ValueAnimator mAnimator;
    private View mAnimView;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is measured at its natural height, and only the current share of it is
        // taken. The children keep their full height and are clipped to this view's bounds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int contentHeight = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(contentHeight * mFraction));
    }

    /**
     * The arrow turned with the state. It is set to the current state at once.
     */
    public void setAnimView(View animView) {
        mAnimView = animView;
        if (mAnimView != null) {
            mAnimView.animate().cancel();
            mAnimView.setRotation(isExpand ? 180f : 0f);
        }
    }

    /**
     * Sets the state without animation.
     */
    public void initExpand(boolean isExpand) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        this.isExpand = isExpand;
        mFraction = isExpand ? 1f : 0f;
        if (mAnimView != null) {
            mAnimView.setRotation(isExpand ? 180f : 0f);
        }
        requestLayout();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void expand() {
        animateTo(true);
    }

    public void collapse() {
        animateTo(false);
    }

    public void toggleExpand() {
        animateTo(!isExpand);
    }

    private void animateTo(boolean expand) {
        isExpand = expand;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = expand ? 1f : 0f;
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration((long) (DURATION * Math.abs(target - mFraction)));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.start();
        if (mAnimView != null) {
            mAnimView.animate().rotation(expand ? 180f : 0f).setDuration(DURATION).start();
        }
    }
}
