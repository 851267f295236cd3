package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose own vertical scrolling can be switched off. Lists nested in
 * a scrolling page pass false, so the page scrolls and the list lays out all its rows.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled;

    public CustomLinearLayoutManager(Context context, boolean isScrollEnabled) {
        super(context, VERTICAL, false);
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
