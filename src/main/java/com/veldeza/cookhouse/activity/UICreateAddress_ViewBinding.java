/*
 * Connects UICreateAddress's two text fields and its submit button to the views in the layout,
 * routes submit clicks to onViewClicked, and undoes all of it in unbind.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UICreateAddress_ViewBinding implements Unbinder {
    private UICreateAddress target;

    private View view2131231536;

    @UiThread
    public UICreateAddress_ViewBinding(UICreateAddress target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UICreateAddress_ViewBinding(final UICreateAddress target, View source) {
        this.target = target;

        View view;
        // Both fields are looked up with the required-view helpers, so each must be present in the
        // layout.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        view2131231536 = view;
        // Rapid repeat taps on submit are dropped before they reach onViewClicked.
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
        UICreateAddress target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtPhone = null;

        // The listener is removed so the button no longer references this activity.
        view2131231536.setOnClickListener(null);
        view2131231536 = null;
    }
}
