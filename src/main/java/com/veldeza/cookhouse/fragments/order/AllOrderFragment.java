/*
 * Shows the user's orders, requested with an empty status string, in a pull-to-refresh, paged
 * list, and sends taps on each order's buttons to the matching screen. Setup attaches the adapter
 * and both refresh listeners, then starts an automatic refresh. onRefresh and onLoadMore both call
 * getOrderList, whose callback reads the shared isPull flag and mCurrentPage to decide whether a
 * response replaces the list or is appended to it. Button taps use the order's status string to
 * choose an analytics event and a target activity.
 */
package com.veldeza.cookhouse.fragments.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UICreateOrderDetail;
import com.veldeza.cookhouse.activity.UIDistribution;
import com.veldeza.cookhouse.activity.UIGoodsCode;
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
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * isPull stays true from a refresh until a non-empty first page arrives, and while it is true
 * every response replaces the list; mCurrentPage is the next page to request once a first page has
 * loaded.
 */
public class AllOrderFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * 订单数据
     */
    private OrderAdapter mAdapter;

    //标记在调用下拉刷新方法之前是不是调用了加载更多的方法
    private boolean isPull = true;
    //当前的加载页数
    private int mCurrentPage = 1;


    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycleview;
    }

    @Override
    public void finishCreateView(View view, Bundle savedInstanceState) {
        initDetailAdapter();
    }

    /**
     * The empty backing list lets the adapter be attached before any data exists; autoRefresh is
     * called only after both listeners are registered, so the refresh it starts has a listener to
     * reach.
     */
    private void initDetailAdapter() {
        List<OrderListResponse.DataBean.ListBean> order_list = new ArrayList<>();
        mAdapter = new OrderAdapter(R.layout.fragment_order_item, order_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        /**
         * 自动刷新，加载数据
         */
        mRefreshlayout.autoRefresh();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }


    /**
     * 获取所有订单列表
     */
    private void getOrderList(int page) {
        UserApi.getOrderList("", page).subscribe(new CustomSubscriber<OrderListResponse>(getActivity(), false, mRefreshlayout) {
            @Override
            protected void onSuccess(OrderListResponse data) {
                List<OrderListResponse.DataBean.ListBean> order_list = data.getData().getList();
                // Example with PAGE_SIZE 10: a refresh returning 10 orders sets isPull false,
                // moves mCurrentPage from 1 to 2 and leaves load-more open; the next load-more
                // asks for page 2, and if that returns 4 orders they are appended, load-more is
                // finished with no more data, and mCurrentPage stays 2.
                if (isPull) {
                    //加载数据成功后，引用控件的刷新状态
                    mRefreshlayout.finishRefresh(true);
                    // An empty first page keeps isPull true and mCurrentPage at 1, so the next
                    // response is again handled as a first page.
                    if (order_list == null || order_list.size() == 0) {
                        //在第一次刷新后数据就为空才去显示EmptyView
                        mRefreshlayout.setEmpty("去逛逛", getResources().getString(R.string.no_order), R.drawable.img_empty_order, new RefreshLayout.RefreshClickListener() {
                            @Override
                            public void onRefreshClick(View v) {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("position", "0");
                                startActivity(intent);
                            }
                        });
                    } else {
                        //在第一次刷新后数据不为空的时候需要隐藏EmptyView
                        mRefreshlayout.hideEmpty();
                        //刷新完一次之后将isPull置为false，表示在刷新之后调用了加载更多方法
                        isPull = false;
                        //将加载的页数自增一，代表加载下一页的数据
                        mCurrentPage++;
                        //不足一页（10条）说明没有更多数据
                        if (order_list != null && order_list.size() < Common.PAGE_SIZE) {
                            // A first page shorter than a full page already holds every order, so
                            // load-more is closed at once; with 7 orders mCurrentPage still
                            // becomes 2.
                            mRefreshlayout.finishLoadMore(true, false);
                        }
                        // Replacing the adapter's data here is how a refresh drops pages that were
                        // appended earlier.
                        mAdapter.setNewData(data.getData().getList());
                    }
                } else {
                    // Only a full page advances mCurrentPage, so a short or null page leaves the
                    // counter on the page just fetched.
                    if (order_list != null && order_list.size() >= Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, true);
                        mCurrentPage++;
                    } else {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
                    // A null list still closes load-more above but adds no rows.
                    if (order_list != null) mAdapter.addData(order_list);
                }
            }
        });
    }

    //刷新
    @Override
    public void onRefresh() {
        //刷新后，将isPull置为true，表示调用了下拉刷新方法
        isPull = true;
        // Both fields are reset before the request because the asynchronous callback reads them
        // only when the response arrives.
        mCurrentPage = 1;
        getOrderList(1);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Requests the page that the last successful load advanced to.
        getOrderList(mCurrentPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderListResponse.DataBean.ListBean datas = (OrderListResponse.DataBean.ListBean) adapter.getItem(position);
        switch (view.getId()) {
            // With no break, this case logs a cancel or refund event depending on the status and
            // then falls into the ll_all case, so it also opens the order detail page.
            case R.id.tv_cancle:
                if ("WAIT_BUYER_PAY".equals(datas.getStatus())) {
                    UmengUtil.onEvent(mActivity, "qxdd_ck", "page", "order_center");
                } else if ("WAIT_SELLER_SEND_GOODS".equals(datas.getStatus())) {
                    UmengUtil.onEvent(mActivity, "apply_for_refund_ck", "page", "order_center");
                }
            case R.id.ll_all:
                UmengUtil.onEvent(mActivity, "cksp_ck", "position", "order_details");
                Intent intent = new Intent(getActivity(), UICreateOrderDetail.class);
                intent.putExtra("tid", datas.getTid());
                startActivity(intent);
                break;
            case R.id.tv_pay:
                switch (datas.getStatus()) {
                    case "WAIT_BUYER_PAY":
                        UmengUtil.onEvent(mActivity, "jxfk_ck", "page", "order_center");
                        // When isCan_cancel is false, the payment flow is skipped and the list is
                        // reloaded from page 1 instead.
                        if (datas.isCan_cancel()) {
                            // On success, the payment ID for this tid is passed to the
                            // recharge-type page together with the formatted payment amount, the
                            // tid and this fragment's pay type.
                            ShopCartApi.getPaymentID(datas.getTid()).subscribe(new CustomSubscriber<CreateOrderResponse>(getActivity(), true) {
                                @Override
                                protected void onSuccess(CreateOrderResponse data1) {
                                    //跳转到充值方式页面
                                    UIHelper.toUIRechargeType(mActivity, UIUtils.formateRate(datas.getPayment()), data1.getData(), datas.getTid(), AppConfig.PayType.ALL_ORDER_FRAGMENT);
                                }
                            });
                        } else {
                            onRefresh();
                        }
                        break;
                    case "WAIT_SELLER_SEND_GOODS":
                        UmengUtil.onEvent(mActivity, "thm_ck", "page", "order_center");
                        List<OrderListResponse.DataBean.ListBean.OrderBean> order = datas.getOrder();
                        StringBuilder sb = new StringBuilder();
                        // Joins item titles with commas and no trailing comma: titles "A", "B",
                        // "C" give "A,B,C", one item gives just its title, and an empty item list
                        // gives an empty string.
                        for (int i = 0; i < order.size(); i++) {
                            if (i == order.size() - 1) {
                                sb.append(order.get(i).getTitle());
                            } else {
                                sb.append(order.get(i).getTitle() + ",");
                            }
                        }
                        // Opens the goods code screen with the joined names, qrcode_url, vcode and
                        // tid.
                        Intent intent_qrcode = new Intent(getActivity(), UIGoodsCode.class);
                        intent_qrcode.putExtra("name", sb.toString());
                        intent_qrcode.putExtra("qrcode", datas.getQrcode_url());
                        intent_qrcode.putExtra("vcode", datas.getVcode());
                        intent_qrcode.putExtra("tid", datas.getTid());
                        startActivity(intent_qrcode);
                        break;
                    case "DELIVERY_PROCESS":
                        Intent intent_receive = new Intent(getActivity(), UIDistribution.class);
                        intent_receive.putExtra("tid", datas.getTid());
                        startActivity(intent_receive);
                        break;
                    case "TRADE_FINISHED":
                        MobclickAgent.onEvent(mActivity, "order_center_page_evaluate_ck");
                        // Only orders with isIs_buyer_rate true open the detail page; for the
                        // others, only the event is logged.
                        if (datas.isIs_buyer_rate()) {
                            Intent intent_rate = new Intent(getActivity(), UICreateOrderDetail.class);
                            intent_rate.putExtra("tid", datas.getTid());
                            startActivity(intent_rate);
                        }
                        break;
                    // Any other status opens the detail page and logs the same event as the ll_all
                    // case.
                    default:
                        UmengUtil.onEvent(mActivity, "cksp_ck", "position", "order_details");
                        Intent intent_detail = new Intent(getActivity(), UICreateOrderDetail.class);
                        intent_detail.putExtra("tid", datas.getTid());
                        startActivity(intent_detail);
                        break;
                }
                break;
        }
    }
}
