/*
 * Shows a paged list of bespeak items from UserApi.getAllSucriber. Pull-to-refresh starts again at
 * page 1, and load-more asks for mCurrentPage. isPull and mCurrentPage are the state shared by
 * onRefresh, onLoadMore and setResponseInfo: refresh resets both, and a successful page advances
 * the page number. Taps on item children open the detail screen, add single-spec items to the cart
 * and raise the cart badge, or sign the user up for an arrival notice.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.ActivityListAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.ActivityListResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopItemBean;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.NotifationUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约商品列表页面（JumpUtil "bespeak"）
 */
public class UISubscribe extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshlayout;
    private TextView mTxtTitleNumber;
    private ActivityListAdapter mAdapter;
    /**
     * True while the next response should replace the list rather than be appended to it.
     */
    private boolean isPull = true;
    /**
     * This is the next page to request. It moves forward only after a full successful page, so a
     * failed or short load asks for the same page again.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleWithRightImage("预约商品", R.drawable.icon_buyer_small_yellow);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshlayout = findViewById(R.id.refreshlayout);
        mTxtTitleNumber = findViewById(R.id.tv_title_buyer_num);
        findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuyerPage();
            }
        });

        mAdapter = new ActivityListAdapter(R.layout.activity_list_item, new ArrayList<ShopItemBean>(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Fixed size tells the RecyclerView that item changes never change its own dimensions, so
        // it skips a full relayout on each change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mRefreshlayout.autoRefresh();
    }

    private void getData() {
        // mCurrentPage is read when the request is built, so the response belongs to the page
        // number in effect at that moment.
        UserApi.getAllSucriber(mCurrentPage).subscribe(new CustomSubscriber<ActivityListResponse>(this, false, mRefreshlayout) {
            @Override
            protected void onSuccess(ActivityListResponse response) {
                setResponseInfo(response.getData().getList());
            }
        });
    }

    /**
     * Page 1 replaces the list, later pages are appended; a page of fewer than 10 ends load-more.
     */
    private void setResponseInfo(List<ShopItemBean> list) {
        // As a worked case, a refresh returning 10 items replaces the list, sets isPull to false
        // and moves to page 2. If page 2 then returns 4 items, they are appended, load-more ends
        // and the page stays at 2.
        if (isPull) {
            mRefreshlayout.finishRefresh(true);
            if (list == null || list.size() == 0) {
                mAdapter.setNewData(new ArrayList<ShopItemBean>());
                // isPull stays true after an empty first page, so the next response still replaces
                // the list instead of appending to it.
                mRefreshlayout.setEmpty(getResources().getString(R.string.no_filter), R.drawable.img_empty_search);
                return;
            }
            mRefreshlayout.hideEmpty();
            isPull = false;
            mCurrentPage++;
            mRefreshlayout.finishLoadMore(true, list.size() >= Common.PAGE_SIZE);
            mAdapter.setNewData(list);
        } else {
            if (list == null || list.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);
            } else {
                mRefreshlayout.finishLoadMore(true, true);
                mCurrentPage++;
            }
            // A null later page ends load-more but leaves the shown items as they are.
            if (list != null) {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both values are reset before the request, so the first response replaces the list and
        // numbering starts again at page 1.
        isPull = true;
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ShopItemBean itemBean = (ShopItemBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ll_top://进入商品详情
                Intent intent = new Intent(this, UIShopDetail.class);
                intent.putExtra("itemid", itemBean.getItem_id());
                startActivity(intent);
                break;
            case R.id.img_add://加入购物车
                // A user without a token is sent to login, and no cart request is made.
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(activity);
                    break;
                }
                String skuId = itemBean.getSku_id();
                if (TextUtils.isEmpty(skuId)) { //多规格商品，到详情里选规格
                    Intent skuIntent = new Intent(activity, UIShopDetail.class);
                    skuIntent.putExtra("itemid", itemBean.getItem_id());
                    skuIntent.putExtra("ismultspec", true);
                    startActivity(skuIntent);
                } else {
                    ShopCartApi.addShopCart(1, skuId, "cart").subscribe(new CustomSubscriber<ShopCartResponse>(this) {
                        @Override
                        protected void onSuccess(ShopCartResponse shopCartResponse) {
                            showToastWithDuration(R.drawable.icon_collection_right, "购物车添加成功");
                            // The counter goes up by one for each successful add and the badge
                            // shows it at once, without asking the server for the cart again.
                            AppConfig.BUYER_COUNT++;
                            mTxtTitleNumber.setVisibility(View.VISIBLE);
                            mTxtTitleNumber.setText(String.valueOf(AppConfig.BUYER_COUNT));
                        }
                    });
                }
                break;
            case R.id.tv_receive_goods://到货通知
                // An item already signed up is ignored, so the notice is not registered twice. The
                // flag is set locally and the row redrawn right after the call, without waiting
                // for any answer.
                if (itemBean.is_subscribe()) break;
                NotifationUtil.checkSucesssNotifation(activity, itemBean.getItem_id(), itemBean.getNospec());
                itemBean.setIs_subscribe(true);
                mAdapter.notifyItemChanged(position);
                break;
        }
    }
}
