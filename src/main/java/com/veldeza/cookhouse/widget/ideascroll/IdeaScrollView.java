package com.veldeza.cookhouse.widget.ideascroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The item detail's scroll view. As the banner (setViewPager) scrolls away it reports how far,
 * from 0 (banner fully shown) to 1 (scrolled by the banner height plus the offset), so the top bar
 * can fade in. With the start offsets of its sections (setArrayDistance) it reports the section
 * now at the top, and setPosition scrolls to a section.
 */
public class IdeaScrollView extends ScrollView {

    private IdeaViewPager mViewPager;
    private int mOffset;
    private final List<Integer> mArrayDistance = new ArrayList<>();
    private int mPosition;
    private OnScrollChangedColorListener mOnScrollChangedColorListener;
    private OnSelectedIndicateChangedListener mOnSelectedIndicateChangedListener;

    public IdeaScrollView(Context context) {
        super(context);
    }

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fade runs over the banner's height plus offset (a negative offset ends it sooner).
     */
    public void setViewPager(IdeaViewPager viewPager, int offset) {
        mViewPager = viewPager;
        mOffset = offset;
    }

    /**
     * Scroll offsets at which the sections start, in order, the first normally 0.
     */
    public void setArrayDistance(List<Integer> arrayDistance) {
        mArrayDistance.clear();
        if (arrayDistance != null) {
            mArrayDistance.addAll(arrayDistance);
        }
        mPosition = findPosition(getScrollY());
    }

    /**
     * Scrolls so that the section's start is at the top.
     */
    public void setPosition(int position) {
        if (position < 0 || position >= mArrayDistance.size()) {
            return;
        }
        mPosition = position;
        smoothScrollTo(0, mArrayDistance.get(position));
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener listener) {
        mOnScrollChangedColorListener = listener;
    }

    public void setOnSelectedIndicateChangedListener(OnSelectedIndicateChangedListener listener) {
        mOnSelectedIndicateChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedColorListener != null && mViewPager != null) {
            int fadeDistance = mViewPager.getHeight() + mOffset;
            float percentage = fadeDistance > 0 ? Math.min(1f, Math.max(0f, (float) t / fadeDistance)) : 1f;
            mOnScrollChangedColorListener.onChanged(percentage);
            // The two halves of the fade, each as a share from 0 to 1.
            mOnScrollChangedColorListener.onChangedFirstColor(Math.min(1f, percentage * 2));
            mOnScrollChangedColorListener.onChangedSecondColor(Math.max(0f, percentage * 2 - 1));
        }
        if (!mArrayDistance.isEmpty()) {
            int position = findPosition(t);
            if (position != mPosition) {
                mPosition = position;
                if (mOnSelectedIndicateChangedListener != null) {
                    mOnSelectedIndicateChangedListener.onSelectedChanged(position);
                }
            }
        }
    }

    /**
     * The last section whose start has been reached; at the very bottom, where a short last
     * section can never reach the top, the last section.
     */
    private int findPosition(int scrollY) {
        if (mArrayDistance.isEmpty()) {
            return 0;
        }
        if (!canScrollVertically(1) && scrollY > 0) {
            return mArrayDistance.size() - 1;
        }
        int position = 0;
        for (int i = 0; i < mArrayDistance.size(); i++) {
            if (scrollY >= mArrayDistance.get(i)) {
                position = i;
            }
        }
        return position;
    }

    public interface OnScrollChangedColorListener {
        void onChanged(float percentage);

        void onChangedFirstColor(float percentage);

        void onChangedSecondColor(float percentage);
    }

    public interface OnSelectedIndicateChangedListener {
        void onSelectedChanged(int selected);
    }
}
