/*
 * Turns a list of BigClassification rows into a vertical stack, each row a title text followed by
 * a FlowLayout of option chips. Each chip's click handler captures its own row's layout and data,
 * so a tap restyles only the chips of that row and then reports the option. The selection is kept
 * only in the chips' styling and selected flag, so setData discards it together with the views.
 */
package com.veldeza.cookhouse.widget.shopselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldeza.cookhouse.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * The spec chooser of the item detail: one row per BigClassification, its title above its options.
 * Tapping an option selects it within its row (one per row) and reports it to the
 * OnSelectedListener. Nothing is selected until tapped.
 */
public class ShoppingSelectView extends LinearLayout {

    /**
     * Read when a chip is tapped, so a listener set after setData still hears taps.
     */
    private OnSelectedListener mOnSelectedListener;

    public ShoppingSelectView(Context context) {
        this(context, null);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive values: 5dp at density
     * 1.5 is 7.5, plus 0.5 truncates to 8.
     */
    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    /**
     * Builds the rows anew, replacing what was shown.
     */
    public void setData(List<BigClassification> data) {
        // Clears the titles and options of any earlier call; a null list leaves the view empty.
        removeAllViews();
        if (data == null) {
            return;
        }
        for (final BigClassification big : data) {
            TextView titleView = new TextView(getContext());
            titleView.setText(big.title);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(12);
            titleParams.bottomMargin = dp(4);
            addView(titleView, titleParams);

            // The options layout is added before the null check, so a row without options still
            // shows its title over an empty layout.
            final FlowLayout optionsLayout = new FlowLayout(getContext());
            addView(optionsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            List<BigClassification.SmallClassification> smalls = big.getList();
            if (smalls == null) {
                continue;
            }
            for (final BigClassification.SmallClassification small : smalls) {
                final TextView optionView = new TextView(getContext());
                optionView.setText(small.getName());
                optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                optionView.setGravity(Gravity.CENTER);
                optionView.setMinWidth(dp(56));
                optionView.setPadding(dp(12), dp(5), dp(12), dp(5));
                // Every chip starts in the unselected style.
                showSelected(optionView, false);
                optionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this row's layout is walked, so each row keeps its own selection;
                        // the cast holds because nothing but option TextViews is added to it.
                        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                            View child = optionsLayout.getChildAt(i);
                            showSelected((TextView) child, child == v);
                        }
                        if (mOnSelectedListener != null) {
                            // Fires on every tap, also when the tapped chip was already selected.
                            mOnSelectedListener.onSelected(big.title, small.getName(), small.nameCode, small.pickTime);
                        }
                    }
                });
                ViewGroup.MarginLayoutParams optionParams = new ViewGroup.MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // No left margin, so the first chip of a line starts flush; 6dp above and below
                // spaces the lines apart.
                optionParams.setMargins(0, dp(6), dp(10), dp(6));
                optionsLayout.addView(optionView, optionParams);
            }
        }
    }

    /**
     * A new drawable is built on each call, so chips never share a background.
     */
    private void showSelected(TextView optionView, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        if (selected) {
            background.setColor(Color.parseColor("#FFF5EC"));
            background.setStroke(dp(1), Color.parseColor("#FF8706"));
            optionView.setTextColor(Color.parseColor("#FF8706"));
        } else {
            background.setColor(Color.parseColor("#F5F5F5"));
            // The stroke takes the fill colour, so the unselected border does not show.
            background.setStroke(dp(1), Color.parseColor("#F5F5F5"));
            optionView.setTextColor(Color.parseColor("#333333"));
        }
        optionView.setBackground(background);
        // Keeps the view's selected state in step with the styling drawn above.
        optionView.setSelected(selected);
    }
}
