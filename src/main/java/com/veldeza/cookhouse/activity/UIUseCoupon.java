package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.OrderPageAdapter;
import com.veldeza.cookhouse.constant.AppConfig;

/**
 * Coupon choice at checkout: usable and unusable tabs (CouponUsableFragment, CouponDisabledFragment),
 * which read mMode and rebuild the tab titles with their counts. Applying or cancelling a coupon is
 * done on the server by the usable tab, which keeps the outcome in AppConfig.SALE_PRICE; leaving
 * this screen hands that back to UIAppointment as "deduct_money".
 */
public class UIUseCoupon extends BaseActivity {
    public SlidingTabLayout mStb;
    public ViewPager mVp;
    /**
     * The checkout mode ("cart" or "fastbuy") the coupons are listed and applied for.
     */
    public String mMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiorder;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("选择优惠券");
        mStb = findViewById(R.id.stb);
        mVp = findViewById(R.id.vp);
        mMode = getIntent().getStringExtra("mode");
        String[] titles = new String[]{"可用优惠券(" + AppConfig.USABLE_COUPON + ")", "不可用优惠券(" + AppConfig.DISABLE_COUPON + ")"};
        OrderPageAdapter adapter = new OrderPageAdapter(getSupportFragmentManager(), titles, 4);
        mVp.setAdapter(adapter);
        mStb.setViewPager(mVp, titles);
    }

    /**
     * Whichever way the screen is left, the choice goes back: "cancle" (no coupon), "canclee"
     * (reset) or the deducted amount. With nothing chosen yet no result is set.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(AppConfig.SALE_PRICE)) {
            Intent intent = new Intent();
            intent.putExtra("deduct_money", AppConfig.SALE_PRICE);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
