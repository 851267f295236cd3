/*
 * Shows the order screens as five titled tabs over a ViewPager. It opens on the tab index passed
 * as the "position" extra, or 0 when that extra is absent. Both the system back key and the
 * title's back action go through onBackPressed, which then opens MainActivity.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.OrderPageAdapter;

/**
 * 类描述：订单
 */
public class UIOrder extends BaseActivity {
    @BindView(R.id.stb)
    SlidingTabLayout mStb;
    @BindView(R.id.vp)
    ViewPager mVp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiorder;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // Clears the inherited finishOnBack flag; back handling on this screen is done by the
        // overrides below.
        finishOnBack = false;
        int position = getIntent().getIntExtra("position", 0);
        setTitle("");
        String[] mTitles = {"全部", "待付款", "待收货", "待评价", "退款"};
        OrderPageAdapter pageAdapter = new OrderPageAdapter(getSupportFragmentManager(), mTitles, 0);
        mVp.setAdapter(pageAdapter);
        mStb.setViewPager(mVp, mTitles);
        mStb.setCurrentTab(position);
    }

    @Override
    public void doBackClick(View v) {
        super.doBackClick(v);
        // Sends the title's back action down the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity is started after the default back handling, so leaving this screen always
        // opens the main screen.
        startActivity(MainActivity.class);
    }
}
