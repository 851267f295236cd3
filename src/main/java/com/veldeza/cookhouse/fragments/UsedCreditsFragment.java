/*
 * BaseFragment subclass that supplies fragement_main_buyer as its layout and adds no setup after
 * its view is created.
 */
package com.veldeza.cookhouse.fragments;

import android.os.Bundle;
import android.view.View;

import com.veldeza.cookhouse.R;

public class UsedCreditsFragment extends BaseFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.fragement_main_buyer;
    }

    @Override
    public void finishCreateView(View view, Bundle savedInstanceState) {
    }
}
