/*
 * Shows orders requested with the status WAIT_RATE in a pull-to-refresh, paged list, and opens an
 * order's detail page from either its pay button or its main area. Setup attaches an adapter over
 * an empty list, registers both refresh listeners and starts an automatic refresh. Refresh and
 * load-more both go through getOrderList, whose callback uses isPull to decide between replacing
 * rows and appending them. mCurrentPage is the next page to fetch and advances only when a page
 * arrives.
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
import com.veldeza.cookhouse.adapter.OrderAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.OrderListResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * isPull stays true after a refresh until a non-empty first page arrives, so every response in
 * that window replaces the list.
 */
public class UnEvaluateOrderFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CustomViewDialog mCustomViewDialog;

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
     * autoRefresh runs after both listeners are registered, so the refresh it starts reaches
     * onRefresh.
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
     * 获取待评价订单列表
     */
    private void getOrderList(int page) {
        UserApi.getOrderList("WAIT_RATE", page).subscribe(new CustomSubscriber<OrderListResponse>(getActivity(), false, mRefreshlayout) {
            @Override
            protected void onSuccess(OrderListResponse response) {
                List<OrderListResponse.DataBean.ListBean> order_list = response.getData().getList();
                // Example with PAGE_SIZE 10: a refresh returning 10 orders sets mCurrentPage to 2
                // and keeps load-more open; a load-more returning 10 more moves it to 3; a later
                // one returning 6 appends them and closes load-more, leaving mCurrentPage at 3.
                if (isPull) {
                    //加载数据成功后，引用控件的刷新状态
                    mRefreshlayout.finishRefresh(true);
                    // An empty first page keeps isPull true and shows the empty view, whose button
                    // opens the main screen with position "0".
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
                        if (order_list.size() < Common.PAGE_SIZE) {
                            mRefreshlayout.finishLoadMore(true, false);
                        }
                        mAdapter.setNewData(order_list);
                    }
                } else {
                    // A null page closes load-more and adds no rows.
                    if (order_list != null && order_list.size() >= Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, true);
                        mCurrentPage++;
                    } else {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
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
        // Both fields are reset before the request, since the asynchronous callback reads isPull
        // and mCurrentPage only when the response arrives.
        mCurrentPage = 1;
        getOrderList(1);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        getOrderList(mCurrentPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderListResponse.DataBean.ListBean datas = (OrderListResponse.DataBean.ListBean) adapter.getItem(position);
        // Child views other than tv_pay and ll_all are ignored because the switch has no default
        // case.
        switch (view.getId()) {
            // With no break, a tap on tv_pay logs the evaluate event and then falls into ll_all,
            // which logs the detail event and opens the order detail page, so one tap records two
            // events.
            case R.id.tv_pay:
                MobclickAgent.onEvent(mActivity, "order_center_page_evaluate_ck");
            case R.id.ll_all:
                UmengUtil.onEvent(mActivity, "cksp_ck", "position", "order_details");
                Intent intent = new Intent(getActivity(), UICreateOrderDetail.class);
                intent.putExtra("tid", datas.getTid());
                startActivity(intent);
                break;
        }
    }
}
