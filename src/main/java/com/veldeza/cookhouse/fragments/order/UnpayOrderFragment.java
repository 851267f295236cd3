/*
 * Shows the user's orders that are waiting for buyer payment, as a paged list with pull-to-refresh
 * and load-more. finishCreateView builds the adapter and starts a refresh. onRefresh and
 * onLoadMore feed getOrderList, whose success handler uses the shared isPull and mCurrentPage
 * fields to decide whether to replace or append rows and which page comes next. Taps on row
 * buttons either fetch a payment id and open the payment screen, or open the order detail screen.
 */
package com.veldeza.cookhouse.fragments.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UICreateOrderDetail;
import com.veldeza.cookhouse.adapter.OrderAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.CreateOrderResponse;
import com.veldeza.cookhouse.entity.OrderListResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待买家付款
 */
public class UnpayOrderFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private OrderAdapter mAdapter;
    /**
     * True while the next successful response should replace the whole list rather than append to
     * it. onRefresh sets it, and the success handler clears it only once a non-empty first page
     * arrives.
     */
    private boolean isPull = true;
    /**
     * One-based number of the page that the next load-more asks for. onRefresh resets it to 1, and
     * it advances only after a page is accepted.
     */
    private int mCurrentPage = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycleview;
    }

    @Override
    public void finishCreateView(View view, Bundle state) {
        initDetailAdapter();
    }

    /**
     * The adapter starts with an empty list so it exists before any data arrives. Both listeners
     * are registered before autoRefresh is triggered, and the first request goes through the
     * refresh path.
     */
    private void initDetailAdapter() {
        List<OrderListResponse.DataBean.ListBean> list = new ArrayList<>();
        mAdapter = new OrderAdapter(R.layout.fragment_order_item,list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mRefreshlayout.autoRefresh();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    /**
     * Requests one page of orders with status WAIT_BUYER_PAY. The outcome depends on isPull at the
     * moment the response arrives, not when the request was sent.
     */
    private void getOrderList(int currentPage){
        UserApi.getOrderList("WAIT_BUYER_PAY",currentPage)
                .subscribe(new CustomSubscriber<OrderListResponse>(getActivity(),false,mRefreshlayout) {
                    @Override
                    protected void onSuccess(OrderListResponse response) {
                        List<OrderListResponse.DataBean.ListBean> list = response.getData().getList();
                        LogUtil.byq("weizhifu ");
                        if(isPull){
                            mRefreshlayout.finishRefresh(true);
                            // An empty first page shows the empty state, whose button opens
                            // MainActivity with position "0", and turns load-more off. isPull
                            // stays true, so the next response still replaces the list.
                            if(list == null || list.size() == 0) {
                                mRefreshlayout.setLoadMoreEnable(false);
                                mRefreshlayout.setEmpty("去逛逛", getResources().getString(R.string.no_order), R.drawable.img_empty_order, new RefreshLayout.RefreshClickListener() {
                                    @Override
                                    public void onRefreshClick(View view) {
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        intent.putExtra("position","0");
                                        startActivity(intent);
                                    }
                                });
                                return;
                            }

                            mRefreshlayout.hideEmpty();
                            // Example: a first page of Common.PAGE_SIZE rows moves mCurrentPage
                            // from 1 to 2, so the next onLoadMore asks for page 2.
                            isPull = false;
                            mCurrentPage ++;
                            // A first page shorter than Common.PAGE_SIZE passes false as the
                            // second flag to finishLoadMore, which ends paging right away.
                            if(list.size() < Common.PAGE_SIZE){
                                mRefreshlayout.finishLoadMore(true,false);
                            }

                            mAdapter.setNewData(response.getData().getList());
                        }else{
                            // Load-more branch: a null page or a short page passes false and
                            // leaves mCurrentPage unchanged. A full page passes true and advances
                            // it, for example page 2 full sets it to 3.
                            if(list == null || list.size() < Common.PAGE_SIZE){
                                mRefreshlayout.finishLoadMore(true,false);
                            }else{
                                mRefreshlayout.finishLoadMore(true,true);
                                mCurrentPage ++;
                            }
                            // The null check is needed because the raw list goes straight to
                            // addData.
                            if (list != null) mAdapter.addData(list);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Setting isPull makes the response replace the current rows instead of being added after
        // them.
        isPull = true;
        mCurrentPage = 1;
        getOrderList(1);
    }

    @Override
    public void onLoadMore() {
        getOrderList(mCurrentPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderListResponse.DataBean.ListBean item = (OrderListResponse.DataBean.ListBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_pay:
                UmengUtil.onEvent(mActivity, "jxfk_ck", "page", "order_center");
                // When the item reports that it cannot be cancelled, no payment is started and the
                // list is reloaded from page one instead.
                if(!item.isCan_cancel()){
                    onRefresh();
                    return;
                }
                // Fetches a payment id for the order's tid. On success the payment screen receives
                // the formatted payment amount, that id, the tid and UNPAY_ORDER_FRAGMENT as the
                // pay type.
                ShopCartApi.getPaymentID(item.getTid())
                        .subscribe(new CustomSubscriber<CreateOrderResponse>(getActivity(),true) {
                            @Override
                            protected void onSuccess(CreateOrderResponse response) {
                                UIHelper.toUIRechargeType(mActivity, UIUtils.formateRate(item.getPayment()), response.getData(), item.getTid(), AppConfig.PayType.UNPAY_ORDER_FRAGMENT);
                            }
                        });
                break;
            // There is no break here, so a cancel tap records its own event, then also records the
            // detail event and opens the detail screen, the same as a tap on the row.
            case R.id.tv_cancle:
                UmengUtil.onEvent(mActivity, "qxdd_ck", "page", "order_center");
            case R.id.ll_all:
                UmengUtil.onEvent(mActivity, "cksp_ck", "position", "order_details");
                Intent intent = new Intent(getActivity(), UICreateOrderDetail.class);
                intent.putExtra("tid",item.getTid());
                startActivity(intent);
                break;
        }
    }
}
