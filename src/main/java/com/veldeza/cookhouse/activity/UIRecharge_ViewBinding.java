/*
 * Binds the views of UIRecharge's layout to its fields and sends clicks on five of those views to
 * the target's single onViewClicked method. The constructor finds each view under the given root,
 * casts it when the target has a typed field for it, and keeps every clickable view in a field of
 * its own. unbind undoes all of this: it nulls the target's fields and detaches each listener. It
 * may run only once, and a second call throws.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIRecharge_ViewBinding implements Unbinder {
    private UIRecharge target;

    /**
     * Each clickable view is kept here so that unbind can still reach it and remove its listener,
     * including the two views that have no field on the target.
     */
    private View viewTvAlipay;
    private View viewTvWeixin;
    private View viewTvRecharge;
    private View viewImgClose;
    private View viewFlAll;

    @UiThread
    public UIRecharge_ViewBinding(UIRecharge target) {
        // The window's decor view is the root, so the lookups search the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UIRecharge_ViewBinding(final UIRecharge target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and this description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'mTvAlipay' and method 'onViewClicked'");
        target.mTvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
        viewTvAlipay = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so fast repeated taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'mTvWeixin' and method 'onViewClicked'");
        target.mTvWeixin = Utils.castView(view, R.id.tv_weixin, "field 'mTvWeixin'", TextView.class);
        viewTvWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
        target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
        viewTvRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views are fields only, with no click handler, so no View field is kept for
        // them.
        target.mTvPayMsg = Utils.findRequiredViewAsType(source, R.id.tv_pay_msg, "field 'mTvPayMsg'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLayout'", LinearLayout.class);
        // img_close and fl_all have click handlers but no field on the target, so only the
        // listener is attached.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_all, "method 'onViewClicked'");
        viewFlAll = view;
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
        UIRecharge target = this.target;
        // target is cleared before anything else, so a second unbind call fails here instead of
        // running against views it has already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvAlipay = null;
        target.mTvWeixin = null;
        target.mTvRecharge = null;
        target.mTvPayMsg = null;
        target.mLayout = null;
        // Each listener is removed because it holds a reference to the target activity.
        viewTvAlipay.setOnClickListener(null);
        viewTvAlipay = null;
        viewTvWeixin.setOnClickListener(null);
        viewTvWeixin = null;
        viewTvRecharge.setOnClickListener(null);
        viewTvRecharge = null;
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
        viewFlAll.setOnClickListener(null);
        viewFlAll = null;
    }
}
