package com.veldeza.cookhouse.widget.gridviewpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.adapter.DetailMatchPageAdapter;
import com.veldeza.cookhouse.adapter.ListDetailAdapter;
import com.veldeza.cookhouse.entity.OrderDetialResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The item detail's matching items, pageSize to a page: each page is one row of item cells
 * (ListDetailAdapter, with its add-to-cart button), the pages swipe sideways, and dots below show
 * the current page when there is more than one.
 */
public class GridViewPager extends LinearLayout {

    private final WrapContentViewPager mViewPager;
    private final LinearLayout mIndicator;
    private int mPageSize = 3;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewPager = new WrapContentViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        int padding = dp(6);
        mIndicator.setPadding(0, padding, 0, padding);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Items shown on one page, which is also the number of columns of its row.
     */
    public GridViewPager setPageSize(int pageSize) {
        mPageSize = Math.max(1, pageSize);
        return this;
    }

    /**
     * Builds the pages anew. activity must be the UIShopDetail screen, whose cart badge
     * (buyerNum) and root layout the add-to-cart animation uses.
     */
    public void init(List<OrderDetialResponse.DataBean.ItemBean.CommendItemBean> list, Activity activity,
                     TextView buyerNum, LinearLayout rootLayout) {
        List<View> pages = new ArrayList<>();
        for (int start = 0; start < list.size(); start += mPageSize) {
            List<OrderDetialResponse.DataBean.ItemBean.CommendItemBean> pageItems =
                    new ArrayList<>(list.subList(start, Math.min(list.size(), start + mPageSize)));
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(mPageSize);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setHorizontalSpacing(dp(8));
            gridView.setSelector(new GradientDrawable());
            gridView.setAdapter(new ListDetailAdapter((UIShopDetail) activity, pageItems, buyerNum, rootLayout));
            pages.add(gridView);
        }
        mViewPager.setAdapter(new DetailMatchPageAdapter(pages));
        mViewPager.setCurrentItem(0);

        mIndicator.removeAllViews();
        if (pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mIndicator.addView(dot, params);
            }
            mIndicator.setVisibility(VISIBLE);
            selectDot(0);
        } else {
            mIndicator.setVisibility(GONE);
        }
        requestLayout();
    }

    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor(i == position ? "#FF8706" : "#DDDDDD"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * A ViewPager as tall as its tallest page, since a plain ViewPager does not wrap its content.
     */
    private static class WrapContentViewPager extends ViewPager {

        WrapContentViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The first pass adds the current pages, which are then measured at their own height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
