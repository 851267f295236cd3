/*
 * Shows the user's collected items in a pull-to-refresh list, fetched page by page through
 * ShopCartApi.getUserCollection, and handles taps inside each row. Loading starts from onResume
 * through the refresh layout. onRefresh resets to page 1 and onLoadMore asks for mCurrentPage;
 * both end in getData, whose callback uses isPull to choose between replacing and appending rows.
 * Row taps in onItemChildClick can open the item detail, remove the item from the collection,
 * subscribe to an arrival notice, or add one unit to the cart and raise the shared cart count
 * shown in the title.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.ActivityListAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.ActivityListResponse;
import com.veldeza.cookhouse.entity.GoodsResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopItemBean;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.NotifationUtil;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UICollection extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    /**
     * True while the next response should replace the list rather than extend it. onRefresh sets
     * it, and it is cleared once a first page with items arrives.
     */
    private boolean isPull = true;
    /**
     * Next page number to request. It advances after a first page with items or after a full later
     * page, so a short, empty or failed load asks for the same page again.
     */
    private int mCurrentPage = 1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ActivityListAdapter mAdapter;
    /**
     * Lets the list-shown analytics event fire once per activity instance, not on every refresh.
     */
    private boolean isFirstBuried = true;
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.tv_title_buyer_num)
    TextView mTxtTitleNumber;


    @Override
    public void doBusiness(Bundle mContext) {
        setTitleWithRightImage("我的收藏", R.drawable.icon_buyer_small_yellow);
        initDetailAdapter();
    }

    /**
     * Fetches one page of the collection. The callback never checks which page came back; it
     * relies on isPull and the returned list size. Example, if Common.PAGE_SIZE were 10: a refresh
     * returning 10 rows shows them and sets mCurrentPage to 2; a load-more that then returns 4
     * rows appends them, closes further loading and leaves mCurrentPage at 2.
     */
    private void getData(final int page) {
        ShopCartApi.getUserCollection(page).subscribe(new CustomSubscriber<ActivityListResponse>(this, false, mRefreshlayout) {
            @Override
            protected void onSuccess(ActivityListResponse data) {
                mRefreshlayout.finishRefresh(true);
                List<ShopItemBean> list = data.getData().getList();
                if (isPull) {
                    mRefreshlayout.finishRefresh(true);
                    // An empty or missing first page shows the empty-collection placeholder and
                    // leaves isPull true, so the next load is still treated as a first page.
                    if (list == null || list.size() == 0) {
                        mRefreshlayout.setEmpty(getResources().getString(R.string.no_collection), R.drawable.img_empty_collection);
                    } else {
                        mRefreshlayout.hideEmpty();
                        isPull = false;
                        mCurrentPage += 1;
                        // A short first page means there is nothing more to fetch, so load-more is
                        // closed at once.
                        if (list.size() < Common.PAGE_SIZE) {
                            mRefreshlayout.finishLoadMore(true, false);
                        }
                        mAdapter.setNewData(list);
                        if (isFirstBuried) {
                            isFirstBuried = false;
                            UmengUtil.onEvent(activity, "add_to_cart_sw", "page", "collection_page");
                        }
                    }
                } else {
                    // A full page keeps load-more open and advances the page; a short or missing
                    // page closes it.
                    if (list != null && list.size() >= Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, true);
                        mCurrentPage += 1;
                    } else {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                }
            }
        });
    }

    private void initDetailAdapter() {
        List<ShopItemBean> list = new ArrayList<>();
        // Starts with an empty list, which getData later replaces or extends.
        mAdapter = new ActivityListAdapter(R.layout.activity_list_item, list, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Registers this activity for both gestures, which is how onRefresh and onLoadMore get
        // called.
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so rows changed on other screens are picked up.
        mRefreshlayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets the paging state before asking for page 1, so the response replaces the list.
        isPull = true;
        mCurrentPage = 1;
        getData(1);
    }

    @Override
    public void onLoadMore() {
        getData(mCurrentPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiclollection;
    }

    @OnClick(R.id.img_right)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_right) {
            UmengUtil.onEvent(this, "cart_ck", "page", "my_collection");
            openBuyerPage();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The item is read at tap time; position is also captured for the delete callback below.
        final ShopItemBean bean = (ShopItemBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ll_top:
                // Only items whose approve status is "onsale" open the detail page; taps on other
                // rows do nothing.
                if (TextUtils.equals("onsale", bean.getApprove_status())) {
                    UmengUtil.onEvent(activity, "cksp_ck", "position", "collection_page");
                    Intent intent = new Intent(activity, UIShopDetail.class);
                    intent.putExtra("itemid", bean.getItem_id());
                    startActivity(intent);
                }
                break;
            case R.id.tv_delete:
                // Removes the item from the collection on the server first, then drops the row
                // locally.
                PromationApi.removeGoods(bean.getItem_id()).subscribe(new CustomSubscriber<GoodsResponse>(this) {
                    @Override
                    protected void onSuccess(GoodsResponse data) {
                        showToastWithDuration(R.drawable.icon_collection_right, "取消收藏成功");
                        // The row is removed by the position captured at tap time. If that throws,
                        // for example because the list was reloaded and became shorter in the
                        // meantime, the whole list is fetched again instead.
                        try {
                            List<ShopItemBean> data1 = UICollection.this.mAdapter.getData();
                            data1.remove(position);
                            UICollection.this.mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            UICollection.this.onRefresh();
                        }
                    }
                });
                break;
            case R.id.tv_receive_goods:
                // Items already subscribed ignore the tap, so the notice request is not sent
                // twice.
                if (bean.is_subscribe()) {
                    return;
                }
                UmengUtil.onEvent(activity, "list_of_commodities_arrival_notice_ck", "page", "collection_page");
                NotifationUtil.checkSucesssNotifation(activity, bean.getItem_id(), bean.getNospec());
                // The flag is set locally at once and the row is redrawn, without waiting for any
                // server answer.
                bean.setIs_subscribe(true);
                mAdapter.notifyItemChanged(position);
                break;
            case R.id.img_add:
                UmengUtil.onEvent(activity, "add_to_cart_ck", "page", "collection_page");
                final String sku_id = bean.getSku_id();
                // An item without a sku id can't be added directly, so the detail page opens with
                // ismultspec set so a spec can be chosen.
                if (TextUtils.isEmpty(sku_id)) {
                    Intent intent = new Intent(activity, UIShopDetail.class);
                    intent.putExtra("itemid", bean.getItem_id());
                    intent.putExtra("ismultspec", true);
                    activity.startActivity(intent);
                }else {
                    // Adds a quantity of 1 of this sku.
                    ShopCartApi.addShopCart(1, sku_id, "cart").subscribe(new CustomSubscriber<ShopCartResponse>(this) {
                        @Override
                        protected void onSuccess(ShopCartResponse data) {
                            showToastWithDuration(R.drawable.icon_collection_right, getResources().getString(R.string.add_buyer_sucess));
                            // 添加购物车成功后自动更新个数
                            AppConfig.BUYER_COUNT++;
                            // AppConfig.BUYER_COUNT is a static count shared across screens. It is
                            // raised locally rather than fetched again, and the badge is made
                            // visible here because nothing else on this screen shows it.
                            mTxtTitleNumber.setVisibility(View.VISIBLE);
                            mTxtTitleNumber.setText(String.valueOf(AppConfig.BUYER_COUNT));
                        }
                    });
                }
                break;
        }
    }
}
