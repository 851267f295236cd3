package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text folded to its first lines, with a "全文" toggle below it that unfolds the whole text
 * ("收起" folds it again). The toggle shows only when the text is longer than the folded lines.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 4;

    private final TextView mContentTv;
    private final TextView mToggleTv;
    private boolean isCollapsed = true;
    /**
     * Set when the text or state changes, so the next measure works out again whether the toggle
     * is needed.
     */
    private boolean isRelayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentTv = new TextView(context);
        mContentTv.setTextColor(Color.parseColor("#333333"));
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setEllipsize(TextUtils.TruncateAt.END);
        mContentTv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), 1f);
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleTv = new TextView(context);
        mToggleTv.setTextColor(Color.parseColor("#FF8706"));
        mToggleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mToggleTv.setPadding(0, padding, padding, padding);
        mToggleTv.setText("全文");
        mToggleTv.setVisibility(GONE);
        mToggleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isCollapsed = !isCollapsed;
                mToggleTv.setText(isCollapsed ? "全文" : "收起");
                isRelayout = true;
                requestLayout();
            }
        });
        addView(mToggleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the text folded.
     */
    public void setText(String text) {
        isCollapsed = true;
        mToggleTv.setText("全文");
        isRelayout = true;
        mContentTv.setText(text == null ? "" : text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        isRelayout = false;
        // The whole text is measured first to count its lines.
        mToggleTv.setVisibility(GONE);
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContentTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (isCollapsed) {
            mContentTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggleTv.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
