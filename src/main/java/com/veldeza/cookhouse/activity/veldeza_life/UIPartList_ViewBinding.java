/*
 * Looks up views by id under a root view, stores them in the activity's fields, and sends clicks
 * on three of them to the activity's onViewClicked method. The one-argument constructor passes the
 * window's decor view as that root. Each required lookup throws if the id is missing or the view
 * has the wrong type. The three clicked views are also kept here, so unbind can detach their
 * listeners before clearing every field.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIPartList_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    private UIPartList target;

    private View viewFlShare;
    private View viewFlPublish;
    private View viewTvActionRight;

    @UiThread
    public UIPartList_ViewBinding(UIPartList target) {
        // The decor view holds the content, so the layout must be set before this runs or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UIPartList_ViewBinding(final UIPartList target, View source) {
        this.target = target;

        View view;
        target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fl_share, "field 'mFlShare' and method 'onViewClicked'");
        target.mFlShare = Utils.castView(view, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
        viewFlShare = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_publish, "field 'mFlPublish' and method 'onViewClicked'");
        target.mFlPublish = Utils.castView(view, R.id.fl_publish, "field 'mFlPublish'", FrameLayout.class);
        viewFlPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // All three views share onViewClicked, so it must tell them apart by the id of v.
        view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'mTvActionRight' and method 'onViewClicked'");
        target.mTvActionRight = Utils.castView(view, R.id.txt_action_right, "field 'mTvActionRight'", TextView.class);
        viewTvActionRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        UIPartList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind call fail the check above.
        this.target = null;

        target.mRefreshlayout = null;
        target.mRecyclerView = null;
        target.mFlShare = null;
        target.mFlPublish = null;
        target.mTvActionRight = null;

        // Each anonymous listener holds the target, so removing it stops the views from
        // referencing the activity.
        viewFlShare.setOnClickListener(null);
        viewFlShare = null;
        viewFlPublish.setOnClickListener(null);
        viewFlPublish = null;
        viewTvActionRight.setOnClickListener(null);
        viewTvActionRight = null;
    }
}
