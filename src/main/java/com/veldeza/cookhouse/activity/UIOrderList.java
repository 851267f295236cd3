/*
 * Shows the goods in the buyer's checkout as a refreshable list. The "mode" extra and values
 * stored in SPUtil are sent to ShopCartApi.checkBuyer. Each reply's first cart group then replaces
 * the adapter's rows. shop_id is read from SPUtil in onCreate and reused by every later request.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.OrderListAdapter;
import com.veldeza.cookhouse.entity.BuyerResponse;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商品清单
 */
public class UIOrderList extends BaseActivity implements RefreshLayout.OnRefreshListener {
    private OrderListAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    /**
     * Checkout mode taken from the "mode" extra and passed unchanged to checkBuyer.
     */
    private String mMode;
    /**
     * Cached from SPUtil.getShopIDATwo and sent in each request next to the value of
     * SPUtil.getShopID.
     */
    private int shop_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiclollection;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("商品清单");

        mMode = getIntent().getStringExtra("mode");

        initAdapter();

        // Loads the list as soon as the screen is set up; pulling down later calls getData again
        // through onRefresh.
        getData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, after the superclass setup, and kept for every later request.
        shop_id = SPUtil.getShopIDATwo();
    }

    private void initAdapter() {
        List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean> items = new ArrayList<>();
        List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIs_checked().equals("1")) {
                selected.add(items.get(i));
            }
        }

        // The adapter starts from the selected list, which is empty at this point; rows arrive
        // later through setNewData in getData.
        mAdapter = new OrderListAdapter(R.layout.order_list_item, selected);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.autoRefresh();
    }

    private void getData() {
        // Each call reads the stored shop ID and delivery address fresh from SPUtil and sends them
        // with the cached shop_id.
        ShopCartApi.checkBuyer(mMode, SPUtil.getShopID(), "",shop_id, SPUtil.getDeliveryAddress())
                .subscribe(new CustomSubscriber<BuyerResponse>(activity, false, mRefreshlayout) {
                    @Override
                    protected void onSuccess(BuyerResponse data) {
                        mRefreshlayout.finishRefresh(true);
                        // Only the first cart group is shown. With no cart group, the list is
                        // shown empty.
                        List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean> cartData = data.getData().getCartInfo().getResultCartData();
                        List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean> items = cartData.isEmpty()
                                ? new ArrayList<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean>()
                                : cartData.get(0).getItems();
                        // setNewData replaces the rows rather than appending them, so repeated
                        // refreshes do not duplicate rows.
                        mAdapter.setNewData(items);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull always refetches the whole list; this screen has no paging.
        getData();
    }
}
