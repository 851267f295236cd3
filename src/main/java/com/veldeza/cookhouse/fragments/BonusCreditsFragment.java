/*
 * BaseFragment subclass that supplies layout_recycleview as its layout and does nothing further
 * once its view is created.
 */
package com.veldeza.cookhouse.fragments;

import android.os.Bundle;
import android.view.View;

import com.veldeza.cookhouse.R;

public class BonusCreditsFragment extends BaseFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycleview;
    }

    @Override
    public void finishCreateView(View view, Bundle savedInstanceState) {

    }
}
