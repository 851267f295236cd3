/*
 * Connects the views of UIBanlanceList's layout to its annotated fields and sends clicks on five
 * of them to onViewClicked. The constructor looks up each view under a given root, casts it to the
 * field type and stores it on the target. Clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners. unbind may run only once: it clears every
 * bound field on the target, removes the listeners and forgets the target.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIBanlanceList_ViewBinding implements Unbinder
{
    /**
     * Becomes null after unbind, and serves as the guard against a second unbind.
     */
    private UIBanlanceList target;

    private View viewImgActionLeft;
    private View viewTvOut;
    private View viewTvIn;
    private View viewLlTop;
    private View viewTvAll;

    @UiThread
    public UIBanlanceList_ViewBinding(UIBanlanceList target)
    {
        // With no explicit root, searches the activity's whole window decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UIBanlanceList_ViewBinding(final UIBanlanceList target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails with an error that includes this description if the id is absent,
        // so a layout missing a bound view breaks at bind time instead of later.
        view = Utils.findRequiredView(source, R.id.img_action_left, "field 'mImgActionLeft' and method 'onViewClicked'");
        target.mImgActionLeft = Utils.castView(view, R.id.img_action_left, "field 'mImgActionLeft'", ImageView.class);
        // Kept so unbind can remove the click listener set next.
        viewImgActionLeft = view;
        // DebouncingOnClickListener drops a click that comes too soon after a previous one, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines lookup and cast for views that only fill a field and get
        // no listener.
        target.mTxtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'mTxtActionTitle'", TextView.class);
        target.mImgRotate = Utils.findRequiredViewAsType(source, R.id.img_rotate, "field 'mImgRotate'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_top, "field 'mLlTop' and method 'onViewClicked'");
        target.mLlTop = Utils.castView(view, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        viewLlTop = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
        target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_in, "field 'mTvIn' and method 'onViewClicked'");
        target.mTvIn = Utils.castView(view, R.id.tv_in, "field 'mTvIn'", TextView.class);
        viewTvIn = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_out, "field 'mTvOut' and method 'onViewClicked'");
        target.mTvOut = Utils.castView(view, R.id.tv_out, "field 'mTvOut'", TextView.class);
        viewTvOut = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mLlBottomDesc = Utils.findRequiredViewAsType(source, R.id.ll_bottom_desc, "field 'mLlBottomDesc'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copied to a local before the field is cleared, so the target's fields can still be
        // nulled below.
        UIBanlanceList target = this.target;
        if (target == null)
        {
            // A second call stops here instead of touching views that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgActionLeft = null;
        target.mTxtActionTitle = null;
        target.mImgRotate = null;
        target.mLlTop = null;
        target.mRecyclerView = null;
        target.mRefreshlayout = null;
        target.mTvAll = null;
        target.mTvIn = null;
        target.mTvOut = null;
        target.mLlBottom = null;
        target.mLlBottomDesc = null;

        // Each listener captures the target, so removing them keeps the views from holding on to
        // the activity.
        viewImgActionLeft.setOnClickListener(null);
        viewImgActionLeft = null;
        viewLlTop.setOnClickListener(null);
        viewLlTop = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvIn.setOnClickListener(null);
        viewTvIn = null;
        viewTvOut.setOnClickListener(null);
        viewTvOut = null;
    }
}
