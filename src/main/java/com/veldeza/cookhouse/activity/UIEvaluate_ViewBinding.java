/*
 * Binds the UIEvaluate activity's view fields to views looked up by resource id in a source view,
 * and routes clicks to the activity. The next, commit and four image views get debounced click
 * listeners, and every one of them calls the same target.onViewClicked, so that method has to tell
 * them apart by view id. Binding happens once, in the constructor. unbind() reverses it by nulling
 * the activity's fields and detaching the stored listeners, and it may be called only once.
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
import com.veldeza.cookhouse.widget.flowlayout.TagFlowLayout;

public class UIEvaluate_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind(), and a second unbind() call
     * relies on that null to detect that the bindings are already cleared.
     */
    private UIEvaluate target;

    /**
     * The six clickable views are kept here only so unbind() can remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View viewTvNext;
    private View viewTvCommit;
    private View viewImgDispoint;
    private View viewImgNormol;
    private View viewImgGood;
    private View viewImgPerfect;

    @UiThread
    public UIEvaluate_ViewBinding(UIEvaluate target) {
        // Uses the window's decor view as the lookup root, so every id below must exist somewhere
        // in the activity's current content; call this only after the layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UIEvaluate_ViewBinding(final UIEvaluate target, View source) {
        this.target = target;

        View view;
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mTvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'mTvTagName'", TextView.class);
        // Clickable views are found first and cast afterwards, so the same View can be stored both
        // in the activity field and in the private field. The description string appears in the
        // error Butter Knife throws when the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        viewTvNext = view;
        // The debouncing listener lets Butter Knife drop rapid repeat taps before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The four image views follow the same pattern as next and commit, and all of them forward
        // to the single onViewClicked.
        view = Utils.findRequiredView(source, R.id.img_dispoint, "field 'mImgDispoint' and method 'onViewClicked'");
        target.mImgDispoint = Utils.castView(view, R.id.img_dispoint, "field 'mImgDispoint'", ImageView.class);
        viewImgDispoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_normol, "field 'mImgNormol' and method 'onViewClicked'");
        target.mImgNormol = Utils.castView(view, R.id.img_normol, "field 'mImgNormol'", ImageView.class);
        viewImgNormol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_good, "field 'mImgGood' and method 'onViewClicked'");
        target.mImgGood = Utils.castView(view, R.id.img_good, "field 'mImgGood'", ImageView.class);
        viewImgGood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_perfect, "field 'mImgPerfect' and method 'onViewClicked'");
        target.mImgPerfect = Utils.castView(view, R.id.img_perfect, "field 'mImgPerfect'", ImageView.class);
        viewImgPerfect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining views have no click handling, so a typed lookup is enough and no reference
        // is kept for unbinding.
        target.mTvDispoint = Utils.findRequiredViewAsType(source, R.id.tv_dispoint, "field 'mTvDispoint'", TextView.class);
        target.mTvNormol = Utils.findRequiredViewAsType(source, R.id.tv_normol, "field 'mTvNormol'", TextView.class);
        target.mTvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'mTvGood'", TextView.class);
        target.mTvPerfect = Utils.findRequiredViewAsType(source, R.id.tv_perfect, "field 'mTvPerfect'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mLlEvaluateTop = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_top, "field 'mLlEvaluateTop'", LinearLayout.class);
        // mEvaluateScroll is bound to the evaluate_lin id and cast as a LinearLayout.
        target.mEvaluateScroll = Utils.findRequiredViewAsType(source, R.id.evaluate_lin, "field 'mEvaluateScroll'", LinearLayout.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.ftl, "field 'mFlowLayout'", TagFlowLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UIEvaluate target = this.target;
        // A null target means unbind() already ran; throwing here stops a second call from
        // reaching the null listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are, so the binding holds no reference to the
        // activity afterwards.
        this.target = null;

        target.mTvShopName = null;
        target.mTvTagName = null;
        target.mTvNext = null;
        target.mTvCommit = null;
        target.mImgDispoint = null;
        target.mImgNormol = null;
        target.mImgGood = null;
        target.mImgPerfect = null;
        target.mTvDispoint = null;
        target.mTvNormol = null;
        target.mTvGood = null;
        target.mTvPerfect = null;
        target.mRecycler = null;
        target.mLlEvaluateTop = null;
        target.mEvaluateScroll = null;
        target.mFlowLayout = null;
        target.mTvName = null;
        target.mEtTitle = null;
        target.mTvNum = null;

        // Listeners are detached before the references are dropped, because each anonymous
        // listener holds the activity.
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
        viewImgDispoint.setOnClickListener(null);
        viewImgDispoint = null;
        viewImgNormol.setOnClickListener(null);
        viewImgNormol = null;
        viewImgGood.setOnClickListener(null);
        viewImgGood = null;
        viewImgPerfect.setOnClickListener(null);
        viewImgPerfect = null;
    }
}
