/*
 * Lists the coupons the current order can use (status "1"), lets the user apply one or withdraw
 * the applied one, and shows the resulting deduction. The chosen state lives in the static
 * AppConfig.SALE_PRICE: it holds the marker "cancle" after a withdrawal, or the formatted
 * deduction after a coupon is applied. finishCreateView reads it to restore the checkbox and price
 * row when the view is rebuilt. Refreshing fetches the list, stores its size in
 * AppConfig.USABLE_COUPON and rebuilds both tab titles on the host. Applying and withdrawing each
 * call the server first and change the list, checkbox and price row only on success.
 */
package com.veldeza.cookhouse.fragments.coupon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIUseCoupon;
import com.veldeza.cookhouse.adapter.UseCouponAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.BuyerCountResponse;
import com.veldeza.cookhouse.entity.CartCouponResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.ExpandLayout;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponUsableFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.tv_unuse)
    TextView mTvUnuse;
    @BindView(R.id.expandLayout)
    ExpandLayout mExpandLayout;

    private UseCouponAdapter mAdapter;
    private UIUseCoupon mActivity;
    /**
     * Latest usable list from the server; the withdraw path clears its checked flags.
     */
    private List<CartCouponResponse.DataBean> mData;
    /**
     * Code of the coupon tapped last, sent to useCoupon.
     */
    private String mCoupon_code;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_coupon_useable;
    }

    @Override
    public void finishCreateView(View view, Bundle bundle) {
        initDetailAdapter();
        // An empty SALE_PRICE leaves the checkbox and price row as the layout defines them.
        // "cancle" ticks the no-coupon option. Any other value except "canclee" is shown as an
        // amount, so "5.00" opens the price row already expanded with ￥5.00.
        if (!TextUtils.isEmpty(AppConfig.SALE_PRICE)) {
            if (TextUtils.equals("cancle", AppConfig.SALE_PRICE)) {
                setSelect(mTvUnuse, R.drawable.img_checkbox_select);
            } else if (!TextUtils.equals("canclee", AppConfig.SALE_PRICE)) {
                mLlPrice.setVisibility(View.VISIBLE);
                mExpandLayout.initExpand(true);
                mTvPrice.setText("￥" + AppConfig.SALE_PRICE);
            }
        }
    }

    private void initDetailAdapter() {
        List<CartCouponResponse.DataBean> list = new ArrayList<>();
        mAdapter = new UseCouponAdapter(R.layout.coupon_item_received, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.autoRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (UIUseCoupon) context;
    }

    private void getData() {
        LogUtil.byq(mActivity.mMode);
        PromationApi.getBuyerListCoupon(mActivity.mMode, "1")
                .subscribe(new CustomSubscriber<CartCouponResponse>(getActivity(), false, mRefreshlayout) {
                    @Override
                    protected void onSuccess(CartCouponResponse response) {
                        mRefreshlayout.finishRefresh(true);
                        mRefreshlayout.hideEmpty();
                        mData = response.getData();
                        // With 4 coupons here and a stored unusable count of 2, the titles become
                        // 可用优惠券(4) and 不可用优惠券(2).
                        AppConfig.USABLE_COUPON = mData.size();
                        String[] titles = new String[]{"可用优惠券(" + AppConfig.USABLE_COUPON + ")", "不可用优惠券(" + AppConfig.DISABLE_COUPON + ")"};
                        mActivity.mStb.setViewPager(mActivity.mVp, titles);
                        mAdapter.setNewData(mData);
                    }

                    @Override
                    protected void onErrorType(int errorCode) {
                        // Only error code 2 is handled here. It shows the empty coupon view and
                        // resets USABLE_COUPON to 0. Other codes leave the list and counts
                        // unchanged.
                        if (errorCode == Common.NO_DATA_ERRO) {
                            mRefreshlayout.setEmpty(getResources().getString(R.string.no_coupon), R.drawable.img_empty_coupon);
                            AppConfig.USABLE_COUPON = 0;
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @OnClick({R.id.tv_unuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unuse:
                // A tap while the coupon is already withdrawn does nothing, so no second cancel
                // request is sent.
                if (!TextUtils.equals("cancle", AppConfig.SALE_PRICE)) {
                    PromationApi.cancleCoupon(String.valueOf(SPUtil.getShopID()))
                            .subscribe(new CustomSubscriber<BuyerCountResponse>(getActivity()) {
                                @Override
                                protected void onSuccess(BuyerCountResponse response) {
                                    setSelect(mTvUnuse, R.drawable.img_checkbox_select);
                                    // Storing the marker lets finishCreateView restore the ticked
                                    // state the next time the view is built.
                                    AppConfig.SALE_PRICE = "cancle";
                                    // Every coupon is unchecked so none appears applied. The guard
                                    // skips the loop when no list has loaded yet.
                                    if (mData != null && mData.size() > 0) {
                                        for (int i = 0; i < mData.size(); i++) {
                                            mData.get(i).is_checked = false;
                                        }
                                    }
                                    mAdapter.setNewData(mData);
                                    // The price row is collapsed only if it is open, since the
                                    // deduction no longer applies.
                                    if (mExpandLayout.isExpand()) {
                                        mExpandLayout.collapse();
                                    }
                                }
                            });
                }
                break;
        }
    }

    private void setSelect(TextView view, int rid) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
        // bounds already on the drawable and does not measure it. The icon is placed at the right
        // end of the text.
        Drawable drawable = getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read before the request so the success callback can use its deduction
        // amount.
        CartCouponResponse.DataBean item = (CartCouponResponse.DataBean) adapter.getItem(position);
        mCoupon_code = item.getCoupon_code();
        PromationApi.useCoupon(mCoupon_code, mActivity.mMode)
                .subscribe(new CustomSubscriber<BuyerCountResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(BuyerCountResponse response) {
                        LogUtil.byq("onSuccess " + position);
                        // Exactly one coupon ends up checked: the tapped position is set and every
                        // other one is cleared. For example, tapping position 2 in a list of 4
                        // leaves only item 2 checked.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            CartCouponResponse.DataBean dataBean = (CartCouponResponse.DataBean) adapter.getData().get(i);
                            if (i == position) {
                                dataBean.is_checked = true;
                            } else {
                                dataBean.is_checked = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The no-coupon option is unticked because a coupon is now applied.
                        setSelect(mTvUnuse, R.drawable.img_checkbox_normol);
                        // The deduction is formatted by UIUtils.formateRate and stored in
                        // SALE_PRICE, so finishCreateView can show the same ￥ amount later.
                        String rate = UIUtils.formateRate(item.getDeduct_money());
                        AppConfig.SALE_PRICE = rate;
                        mTvPrice.setText("￥" + rate);
                        if (!mExpandLayout.isExpand()) {
                            mExpandLayout.expand();
                        }
                    }
                });
    }
}
