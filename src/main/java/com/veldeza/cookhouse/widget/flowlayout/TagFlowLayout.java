/*
 * Builds one checkable container per adapter item, wraps the adapter's view in it, and rebuilds
 * them all when the adapter reports a change. The selected positions sit in a set that lasts
 * across rebuilds but is cleared by setAdapter. Each rebuild re-checks the containers whose
 * positions are still in the set. A tap toggles selection first and reports the click second, so
 * the click listener sees the new checked state.
 */
package com.veldeza.cookhouse.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of tags taken from a TagAdapter. A tapped tag is reported to the
 * OnTagClickListener. While an OnSelectListener is set, tapping also toggles the tag's selection
 * and reports the selected positions; a selected tag is in the checked and selected states, so a
 * selector background on the tag view shows it.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * A TreeSet keeps the positions in ascending order, so the set passed to onSelected is sorted.
     */
    private final Set<Integer> mSelectedView = new TreeSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter must not be null. Setting it builds the tags at once and makes this layout the
     * adapter's listener.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        // Selected positions belong to the old data, so they are dropped.
        mSelectedView.clear();
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every container is made anew, so anything set on the old ones is lost.
        removeAllViews();
        int count = mTagAdapter.getCount();
        // Selections past the end of a shorter list are dropped.
        Iterator<Integer> iterator = mSelectedView.iterator();
        // Example: with {1, 4} selected and a new count of 3, only {1} is kept.
        while (iterator.hasNext()) {
            if (iterator.next() >= count) {
                iterator.remove();
            }
        }
        // Converts 5 dp to pixels, rounding to the nearest by adding 0.5 before truncating. At
        // density 2 that gives 10 px.
        int defaultMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics()) + 0.5f);
        for (int i = 0; i < count; i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // The tag view's own margins move to its container; a view inflated without a parent
            // has none, and gets a small default gap.
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            MarginLayoutParams containerParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (tagParams instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) tagParams;
                containerParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            } else {
                containerParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
            }
            // The tag view takes the container's checked and selected states, so a selector on the
            // tag view shows them.
            tagView.setDuplicateParentStateEnabled(true);
            // The tag view gets fresh wrap-content params, so margins already moved to the
            // container are not applied a second time.
            tagViewContainer.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(tagViewContainer, containerParams);
            // A new container starts unchecked, so only positions still in the set change its
            // state.
            tagViewContainer.setChecked(mSelectedView.contains(i));

            // The position is fixed for this container. It is correct until the next rebuild,
            // which makes new listeners.
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection only toggles while an OnSelectListener is set. Without one, taps
                    // are reported but nothing is checked.
                    if (mOnSelectListener != null) {
                        toggleSelect(tagViewContainer, position);
                    }
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggleSelect(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            mSelectedView.remove(position);
        } else {
            tagView.setChecked(true);
            mSelectedView.add(position);
        }
        // The listener gets a copy, so keeping or changing it does not touch the layout's own set.
        mOnSelectListener.onSelected(new TreeSet<>(mSelectedView));
    }

    /**
     * Holds one tag view and carries its checked state.
     */
    private static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved so state_checked can be merged into the state array.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Calls with the current value do nothing. Selected is kept equal to checked, so a
            // selector keyed on either state matches.
            if (isChecked != checked) {
                isChecked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
