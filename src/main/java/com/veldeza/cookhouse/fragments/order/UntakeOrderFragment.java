/*
 * Shows the user's orders that are waiting for the seller to ship, with the same paging flow as
 * the pending-payment list. finishCreateView sets up the adapter and starts a refresh, and
 * onRefresh and onLoadMore call getOrderList. Its success handler reads and updates the shared
 * isPull and mCurrentPage fields to replace or append rows. The row action button opens a delivery
 * screen or a pickup-code screen depending on the order status, and the other taps open order
 * details.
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
import com.veldeza.cookhouse.activity.UIDistribution;
import com.veldeza.cookhouse.activity.UIGoodsCode;
import com.veldeza.cookhouse.adapter.OrderAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.OrderListResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待卖家发货
 */

public class UntakeOrderFragment extends BaseFragment  implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private OrderAdapter mAdapter;
    /**
     * True while the next response should replace the list. It is cleared only after a non-empty
     * first page, so an empty result keeps the next response in replace mode.
     */
    private boolean isPull = true;
    /**
     * One-based page number that the next load-more requests. It is reset by onRefresh and
     * advanced when a page is accepted.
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
     * The adapter starts empty, and the refresh and load-more listeners are registered before
     * autoRefresh starts the first load.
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
     * Fetches one page of orders with status WAIT_SELLER_SEND_GOODS. Whether the response replaces
     * or extends the list depends on isPull at the time it arrives.
     */
    private void getOrderList(int currentPage){
        UserApi.getOrderList("WAIT_SELLER_SEND_GOODS",currentPage)
                .subscribe(new CustomSubscriber<OrderListResponse>(getActivity(),false,mRefreshlayout) {
                    @Override
                    protected void onSuccess(OrderListResponse response) {
                        List<OrderListResponse.DataBean.ListBean> list = response.getData().getList();
                        if(isPull){
                            mRefreshlayout.finishRefresh(true);
                            // An empty first page only shows the empty state, whose button opens
                            // MainActivity with position "0". Load-more is not turned off here,
                            // and mCurrentPage stays at 1.
                            if(list == null || list.size() == 0) {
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
                            // Example: a full first page moves mCurrentPage from 1 to 2 and
                            // switches later responses to append mode.
                            isPull = false;
                            mCurrentPage ++;
                            // If the first page already has fewer than Common.PAGE_SIZE rows,
                            // finishLoadMore gets false as its second flag to stop further paging.
                            if(list.size() < Common.PAGE_SIZE){
                                mRefreshlayout.finishLoadMore(true,false);
                            }

                            mAdapter.setNewData(response.getData().getList());
                        }else{
                            // Load-more: a null or short page passes false and keeps mCurrentPage.
                            // A full page passes true and moves it forward by one, for example
                            // from 2 to 3.
                            if(list == null || list.size() < Common.PAGE_SIZE){
                                mRefreshlayout.finishLoadMore(true,false);
                            }else{
                                mRefreshlayout.finishLoadMore(true,true);
                                mCurrentPage ++;
                            }
                            // addData receives the raw list, so null is skipped here.
                            if(list != null){
                                mAdapter.addData(list);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Switching back to replace mode before the request makes the reply overwrite the rows
        // already shown.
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
                // The action button depends on the order status: DELIVERY_PROCESS opens the
                // delivery screen for the tid, and any other status opens the pickup-code screen.
                switch (item.getStatus()) {
                    case "DELIVERY_PROCESS":
                        Intent intent = new Intent(getActivity(), UIDistribution.class);
                        intent.putExtra("tid", item.getTid());
                        startActivity(intent);
                        break;
                    default:
                        List<OrderListResponse.DataBean.ListBean.OrderBean> order = item.getOrder();
                        StringBuilder builder = new StringBuilder();
                        // Joins the item titles with commas and no comma after the last one, so
                        // titles A, B and C give "A,B,C".
                        for (int i = 0; i < order.size(); i++) {
                            if (i == order.size() - 1) {
                                builder.append(order.get(i).getTitle());
                            } else {
                                builder.append(order.get(i).getTitle() + ",");
                            }
                        }

                        UmengUtil.onEvent(mActivity, "thm_ck", "page", "order_center");
                        // The pickup-code screen gets the joined titles, the QR code URL, the
                        // vcode and the tid as extras.
                        Intent intent1 = new Intent(getActivity(), UIGoodsCode.class);
                        intent1.putExtra("name", builder.toString());
                        intent1.putExtra("qrcode", item.getQrcode_url());
                        intent1.putExtra("vcode", item.getVcode());
                        intent1.putExtra("tid", item.getTid());
                        startActivity(intent1);
                        break;
                }
                break;
            // There is no break here, so a refund tap logs its own event, then falls into the
            // detail case, logs that event too and opens the order detail for the tid.
            case R.id.tv_cancle:
                UmengUtil.onEvent(mActivity, "apply_for_refund_ck", "page", "order_center");
            case R.id.ll_all:
                UmengUtil.onEvent(mActivity, "cksp_ck", "position", "order_details");
                Intent intent = new Intent(getActivity(), UICreateOrderDetail.class);
                intent.putExtra("tid", item.getTid());
                startActivity(intent);
                break;
        }
    }
}
