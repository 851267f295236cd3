/*
 * Shows the user's coupons as three swipeable tabs whose titles carry counts fetched from
 * PromationApi. The pager and the tab strip are set up only once that request succeeds, so no tabs
 * appear if it fails.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.OrderPageAdapter;
import com.veldeza.cookhouse.entity.CouponListResponse;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;

public class UICoupon extends BaseActivity {
    @BindView(R.id.stb)
    SlidingTabLayout mStb;
    @BindView(R.id.vp)
    ViewPager mVp;


    @Override
    public void doBusiness(Bundle mContext) {
        setTitle("我的优惠券");
        getData();
    }

    private void getData() {
        PromationApi.getReceivedListCouponTitleCount().subscribe(new CustomSubscriber<CouponListResponse>(this, false) {
            @Override
            protected void onSuccess(CouponListResponse data) {
                CouponListResponse.DataBean dataBean = data.getData();
                // The titles read unused, used and expired and take count_1, count_0 and count_2
                // in that order. For example, counts of 3, 5 and 0 give "未使用(3)", "已使用(5)" and
                // "已过期(0)".
                String[] titles = new String[]{"未使用" + "(" + dataBean.count_1 + ")", "已使用" + "(" + dataBean.count_0 + ")",
                        "已过期" + "(" + dataBean.count_2 + ")"};
                OrderPageAdapter adapter = new OrderPageAdapter(getSupportFragmentManager(), titles, 2);
                mVp.setAdapter(adapter);
                // The tab strip is attached after the adapter, so it reads its pages from a pager
                // that already has them.
                mStb.setViewPager(mVp, titles);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Reuses the order screen's layout, which supplies the stb and vp views bound above.
        return R.layout.activity_uiorder;
    }


}
