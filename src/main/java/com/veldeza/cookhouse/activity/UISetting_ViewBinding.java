/*
 * Connects the views of a UISetting screen to its fields and sends clicks on four views to its
 * onViewClicked method, then undoes this on unbind. The constructor looks up each view by id under
 * a source view, casts it to the expected widget type and stores it on the target. It also keeps
 * the clickable views in private fields so that unbind can detach their listeners. The layout must
 * already be in place, because every lookup is required and fails if the id is absent. Call unbind
 * at most once; a second call throws.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UISetting_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null here means the bindings are already cleared.
     */
    private UISetting target;

    /**
     * These fields are kept only so unbind can remove the click listeners.
     */
    private View llUserImgView;
    private View txtActionRightView;
    private View llUserSexView;
    private View llUserBirthdayView;

    @UiThread
    public UISetting_ViewBinding(UISetting target) {
        // Uses the window's decor view as the root, so lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UISetting_ViewBinding(final UISetting target, View source) {
        this.target = target;

        View view;
        target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", ImageView.class);
        // The description string appears in the error thrown when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.ll_user_img, "field 'mLlUserImg' and method 'onViewClicked'");
        target.mLlUserImg = Utils.castView(view, R.id.ll_user_img, "field 'mLlUserImg'", LinearLayout.class);
        llUserImgView = view;
        // Each listener captures target, and all four call the same onViewClicked, which has to
        // tell them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTopll = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mTopll'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", EditText.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'mTvComplete' and method 'onViewClicked'");
        target.mTvComplete = Utils.castView(view, R.id.txt_action_right, "field 'mTvComplete'", TextView.class);
        txtActionRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This row only gets a click listener; no field on target receives it.
        view = Utils.findRequiredView(source, R.id.ll_user_sex, "method 'onViewClicked'");
        llUserSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_birthday, "method 'onViewClicked'");
        llUserBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UISetting target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so a repeated unbind hits the check above instead of
        // nulling fields twice.
        this.target = null;

        target.mImgUser = null;
        target.mLlUserImg = null;
        target.mTopll = null;
        target.mTvName = null;
        target.mTvSex = null;
        target.mTvBirthday = null;
        target.mTvPhone = null;
        target.mTvComplete = null;

        // Removing the listeners stops these views from keeping the target reachable through the
        // anonymous listener objects.
        llUserImgView.setOnClickListener(null);
        llUserImgView = null;
        txtActionRightView.setOnClickListener(null);
        txtActionRightView = null;
        llUserSexView.setOnClickListener(null);
        llUserSexView = null;
        llUserBirthdayView.setOnClickListener(null);
        llUserBirthdayView = null;
    }
}
