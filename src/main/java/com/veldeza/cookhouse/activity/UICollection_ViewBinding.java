/*
 * Binds UICollection's annotated fields and its cart-icon click to views found under a root view,
 * and clears them again in unbind. The one-argument constructor searches the window's decor view;
 * the two-argument one accepts any root.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UICollection_ViewBinding implements Unbinder {
    private UICollection target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View view2131231033;

    @UiThread
    public UICollection_ViewBinding(UICollection target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UICollection_ViewBinding(final UICollection target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
        target.mTxtTitleNumber= Utils.findRequiredViewAsType(source, R.id.tv_title_buyer_num, "field 'mTxtTitleNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_right, "method 'onViewClicked'");
        view2131231033 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding them to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UICollection target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshlayout = null;
        target.mTxtTitleNumber=null;

        // Removing the listener stops the view from holding the activity through the anonymous
        // class.
        view2131231033.setOnClickListener(null);
        view2131231033 = null;
    }
}
