/*
 * Binds UIFillAddress's view fields to views found by resource id and forwards clicks on the city
 * text, cancel, clear-address and city-icon views to the activity's onViewClicked through
 * debounced listeners. The constructor does all the binding; unbind() nulls the activity's fields,
 * detaches those four listeners, and throws if called a second time.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIFillAddress_ViewBinding implements Unbinder {
    private UIFillAddress target;

    /**
     * The four clickable views are kept only so unbind() can remove their listeners after the
     * activity's fields are cleared.
     */
    private View viewTvCity;
    private View viewTvCancel;
    private View viewCloseAddress;
    private View viewImgCity;

    @UiThread
    public UIFillAddress_ViewBinding(UIFillAddress target) {
        // Looks views up from the window's decor view, so the activity's layout must already be
        // set; a missing id makes Butter Knife throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UIFillAddress_ViewBinding(final UIFillAddress target, View source) {
        this.target = target;

        View view;
        // tv_city and img_city both lead to onViewClicked, where they share the branch that opens
        // the city popup.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        viewTvCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The edit field has no click binding here; its text watcher and editor-action listener
        // are set up by the activity itself.
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.close_address, "field 'closeAddress' and method 'onViewClicked'");
        target.closeAddress = Utils.castView(view, R.id.close_address, "field 'closeAddress'", ImageView.class);
        viewCloseAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyAddress = Utils.findRequiredViewAsType(source, R.id.empty_address, "field 'emptyAddress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_city, "field 'imgCity' and method 'onViewClicked'");
        target.imgCity = Utils.castView(view, R.id.img_city, "field 'imgCity'", ImageView.class);
        viewImgCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UIFillAddress target = this.target;
        // Rejects a repeated unbind before it dereferences listener fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCity = null;
        target.tvCancel = null;
        target.editAddress = null;
        target.closeAddress = null;
        target.recyclerView = null;
        target.emptyAddress = null;
        target.imgCity = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity, from
        // views that may outlive it.
        viewTvCity.setOnClickListener(null);
        viewTvCity = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewCloseAddress.setOnClickListener(null);
        viewCloseAddress = null;
        viewImgCity.setOnClickListener(null);
        viewImgCity = null;
    }
}
