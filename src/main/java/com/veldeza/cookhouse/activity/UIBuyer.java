/*
 * Shopping cart screen whose only logic is setting its title and supplying its layout id.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;

import com.veldeza.cookhouse.R;

public class UIBuyer extends BaseActivity {

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("购物车");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyer;
    }
}
