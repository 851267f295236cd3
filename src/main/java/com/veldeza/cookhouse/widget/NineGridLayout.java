package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldeza.cookhouse.image.RoundedImageView;
import com.veldeza.cookhouse.listener.OnItemPictureClickListener;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine square pictures in a grid: three to a row, except four pictures, which make two rows
 * of two, and a single picture, which is shown larger. Each picture carries the shared-element
 * name of its list row and index (as tag and transition name), and a tap reports it to the
 * listener.
 */
public class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int mSpacing;
    private final List<String> mUrlList = new ArrayList<>();
    private OnItemPictureClickListener mListener;
    private int mItemPosition;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()) + 0.5f);
    }

    public void setListener(OnItemPictureClickListener listener) {
        mListener = listener;
    }

    /**
     * The list row these pictures belong to. It is part of each picture's shared-element name.
     */
    public void setItemPosition(int itemPosition) {
        mItemPosition = itemPosition;
        updateNames();
    }

    public void setUrlList(List<String> urlList) {
        mUrlList.clear();
        if (urlList != null) {
            mUrlList.addAll(urlList.subList(0, Math.min(MAX_COUNT, urlList.size())));
        }
        // Picture views are reused from the last bind; extra ones are removed.
        while (getChildCount() > mUrlList.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < mUrlList.size()) {
            addView(createImageView(getChildCount()));
        }
        for (int i = 0; i < mUrlList.size(); i++) {
            GlideImageUtil.loadImage(mUrlList.get(i), (ImageView) getChildAt(i));
        }
        updateNames();
        requestLayout();
    }

    private RoundedImageView createImageView(final int index) {
        final RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && index < mUrlList.size()) {
                    mListener.onItemPictureClick(mItemPosition, index, mUrlList.get(index),
                            new ArrayList<>(mUrlList), imageView);
                }
            }
        });
        return imageView;
    }

    private void updateNames() {
        for (int i = 0; i < getChildCount(); i++) {
            String name = UIUtils.getNameByPosition(mItemPosition, i);
            View child = getChildAt(i);
            child.setTag(name);
            ViewCompat.setTransitionName(child, name);
        }
    }

    private int getColumnCount() {
        int count = getChildCount();
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    /**
     * The cell size is always that of a three-column grid; a single picture takes two cells.
     */
    private int getCellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - 2 * mSpacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = getCellSize(width);
        int size = count == 1 ? cell * 2 + mSpacing : cell;
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int columns = getColumnCount();
        int rows = (count + columns - 1) / columns;
        int height = rows * size + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = getColumnCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + mSpacing);
            int top = getPaddingTop() + (i / columns) * (size + mSpacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
