/*
 * Shows the goods list for one promotion or, when no promotion id is passed, for one coupon, with
 * sort tabs, pull-to-refresh and paged loading. doBusiness reads the ids from the intent and wires
 * the adapter, and onRefresh resets paging before calling getSortDetailData. That request's result
 * goes to setResponseInfo, which replaces the list on a refresh or appends to it on load-more,
 * depending on isPull. Sort tab clicks change currentOrderBy and start another refresh, so every
 * request carries the current sort. Row clicks open the item detail, add to the cart, or subscribe
 * to an arrival notice.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.ActivityListAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.ActivityListResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopItemBean;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.NotifationUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 特价优惠商品列表页面
 */
public class UIActivityList extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    /**
     * Bound fields must stay non-private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.tv_default)
    TextView mTvDefault;
    @BindView(R.id.tv_volum)
    TextView mTvVolum;
    @BindView(R.id.tv_prece)
    TextView mTvPrece;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.img_right)
    ImageView mImgRight;//购物车按钮
    @BindView(R.id.img_price)
    ImageView mImgPrice;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.tv_title_buyer_num)
    TextView mTxtTitleNumber;
    private ActivityListAdapter mAdapter;//活动列表数据加载适配器
    /**
     * True means the next price tap sorts ascending; onViewClicked flips it on each price tap.
     */
    private boolean isUp = true;//价格排序时候的上下升降
    /**
     * Sort key sent with every request: null until a tab is tapped, "" for default, otherwise
     * "amountnum", "price asc" or "price desc".
     */
    private String currentOrderBy;
    /**
     * True while the next response should replace the list; setResponseInfo clears it after the
     * first non-empty page, and onRefresh sets it again.
     */
    private boolean isPull=true;
    /**
     * Page number for the next request, starting at 1; it advances only on a non-empty refresh
     * page or a full load-more page.
     */
    private int mCurrentPage = 1;
    /**
     * When this is empty, the coupon endpoint is queried with mCouponid instead.
     */
    private String mPoromtionid;
    /**
     * Keeps the list exposure analytics event to one send per activity instance.
     */
    private boolean isFirstBuried = true;
    private String mCouponid;

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleWithRightImage("满减专场", R.drawable.icon_buyer_small_yellow);
        // Either extra may be absent; getSortDetailData picks the endpoint from whether the
        // promotion id is empty.
        mPoromtionid = getIntent().getStringExtra("promotion_id");
        mCouponid = getIntent().getStringExtra("coupon_id");
        initDetailAdapter();
    }


    /**
     * 初始化适配器
     */
    private void initDetailAdapter() {
        List<ShopItemBean> cartListBeans = new ArrayList<>();
        // Starts empty; rows arrive only through setResponseInfo.
        mAdapter = new ActivityListAdapter(R.layout.activity_list_item, cartListBeans, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Called last so the refresh listener set above is already in place when the refresh
        // starts.
        mRefreshlayout.autoRefresh();

    }


    /**
     * 排序后再请求数据
     */
    private void getSortDetailData() {
        (TextUtils.isEmpty(mPoromtionid)
                ? PromationApi.getCanUseCouponDetail(mCouponid, currentOrderBy, mCurrentPage)
                : PromationApi.getActivityList(mPoromtionid, currentOrderBy, mCurrentPage))
                .subscribe(new CustomSubscriber<ActivityListResponse>(this, false,mRefreshlayout) {
            @Override
            protected void onSuccess(ActivityListResponse response) {
                mTvTag.setVisibility(View.VISIBLE);
                String promationName;
                ActivityListResponse.DataBean.InfoBean infoBean = response.getData().getInfo();

                // The coupon description wins when present; with an empty coupon_desc the
                // promotion name fills the banner text instead.
                promationName = TextUtils.isEmpty(infoBean.getCoupon_desc())
                        ? infoBean.getPromotion_name()
                        : infoBean.getCoupon_desc();

                mTvTag.setText("限时促销:以下商品可用于" + promationName + "的优惠券");
                List<ShopItemBean> list = response.getData().getList();

                // Whether the list is replaced or appended to, and how paging advances, is decided
                // there from isPull.
                setResponseInfo(list);

            }
        });
    }

    /**
     * 处理数据加载结果
     */
    private void setResponseInfo(List<ShopItemBean> list) {
        if (isPull) {
            mRefreshlayout.finishRefresh(true);
            // An empty first page shows the empty view and returns early, leaving isPull true and
            // mCurrentPage at 1, so the next request is again treated as a refresh.
            if (list == null || list.size() == 0) {
                mRefreshlayout.setEmpty(getResources().getString(R.string.no_filter), R.drawable.img_empty_search);
                return;
            }
            mRefreshlayout.hideEmpty();
            isPull = false;
            // The page just shown was page 1, so the next load-more asks for page 2.
            mCurrentPage ++;
            // A first page shorter than Common.PAGE_SIZE means nothing more exists, so load-more
            // is closed at once.
            if (list.size()<Common.PAGE_SIZE)
                mRefreshlayout.finishLoadMore(true,false);
            // Replaces any rows left from an earlier sort or refresh.
            mAdapter.setNewData(list);
            if (isFirstBuried) {
                isFirstBuried = false;
                //友盟埋点
                UmengUtil.onEvent(activity, "add_to_cart_sw", "page", "promotion_page");
            }
        } else {
            // On load-more, a null or short page ends paging; only a full page keeps load-more
            // open and advances the page. For example, a full page 3 moves mCurrentPage to 4,
            // while a short one leaves it at 3.
            if (list == null || list.size() < Common.PAGE_SIZE){
                mRefreshlayout.finishLoadMore(true,false);
            }else {
                mRefreshlayout.finishLoadMore(true,true);
                mCurrentPage ++;
            }
            // Guarded because the short-page check above also lets a null list through.
            if (list != null) {
                mAdapter.addData(list);
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uifilt_order;
    }


    @OnClick({R.id.tv_default, R.id.tv_volum, R.id.img_right, R.id.ll_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_default://默认排序
                mTvDefault.setTextColor(getResources().getColor(R.color.red_line_bg));
                mTvPrece.setTextColor(getResources().getColor(R.color.black));
                mTvVolum.setTextColor(getResources().getColor(R.color.black));
                mImgPrice.setImageResource(R.drawable.img_orderby_default);
                // An empty string selects the server's default order.
                currentOrderBy = "";
                break;
            case R.id.tv_volum://按照销量排序
                mTvDefault.setTextColor(getResources().getColor(R.color.black));
                mTvPrece.setTextColor(getResources().getColor(R.color.black));
                mTvVolum.setTextColor(getResources().getColor(R.color.red_line_bg));
                mImgPrice.setImageResource(R.drawable.img_orderby_default);
                currentOrderBy = "amountnum";
                break;
            case R.id.ll_price://按照按照价格排序
                mTvDefault.setTextColor(getResources().getColor(R.color.black));
                mTvPrece.setTextColor(getResources().getColor(R.color.red_line_bg));
                mTvVolum.setTextColor(getResources().getColor(R.color.black));
                // Price taps alternate ascending, descending, ascending; tapping another tab does
                // not reset isUp, so the next price tap continues the cycle.
                if (isUp) {
                    isUp = false;
                    mImgPrice.setImageResource(R.drawable.img_orderby_asc);
                    currentOrderBy = "price asc";
                } else {
                    isUp = true;
                    mImgPrice.setImageResource(R.drawable.img_orderby_desc);
                    currentOrderBy = "price desc";
                }

                break;
            // Logs an analytics tap and opens the cart without changing the sort.
            case R.id.img_right:
                UmengUtil.onEvent(this, "cart_ck", "page", "promotion_page");
                openBuyerPage();
                return;
        }

        // Every sort tab click ends here; the cart button returns earlier. Each one reloads from page 1
        // with the current sort.
        mRefreshlayout.autoRefresh();

    }

    /**
     * 加载数据
     */
    @Override
    public void onRefresh() {
        // Resetting both fields makes setResponseInfo replace the list with page 1 of the current
        // sort.
        isPull = true;
        mCurrentPage =1;
        getSortDetailData();
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadMore() {
        // Leaves isPull and mCurrentPage as setResponseInfo last set them, so this requests the
        // next page and appends it.
        getSortDetailData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ShopItemBean itemBean = (ShopItemBean) adapter.getItem(position);
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_top://进入商品详情
                UmengUtil.onEvent(activity, "cksp_ck", "position", "promotion_page");

                intent = new Intent(this, UIShopDetail.class);
                String itemId = itemBean.getItem_id();
                intent.putExtra("itemid", itemId);
                startActivity(intent);
                break;
            case R.id.img_add:  //商品添加到购物车，成功后叠加购物车显示数量
                // 友盟埋点
                UmengUtil.onEvent(activity, "add_to_cart_ck", "page", "promotion_page");

                // Adding needs a login token; without one the login screen opens and nothing is
                // added.
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(activity);
                    break;
                }
                String skuId = itemBean.getSku_id();
                if (TextUtils.isEmpty(skuId)){ //是多规格商品，跳转到商品详情选择加购物车
                    Intent  skuIntent = new Intent(activity,UIShopDetail.class);
                    skuIntent.putExtra("itemid",itemBean.getItem_id());
                    skuIntent.putExtra("ismultspec", true);
                    activity.startActivity(skuIntent);
                } else{
                    // Adds quantity 1 of this sku. On success the badge shows the global
                    // AppConfig.BUYER_COUNT incremented locally, not a count read from the
                    // response.
                    ShopCartApi.addShopCart(1,skuId, "cart").subscribe(new CustomSubscriber<ShopCartResponse>(this) {
                        @Override
                        protected void onSuccess(ShopCartResponse shopCartResponse) {
                            showToastWithDuration(R.drawable.icon_collection_right,"购物车添加成功");
                            AppConfig.BUYER_COUNT++;
                            mTxtTitleNumber.setVisibility(View.VISIBLE);
                            mTxtTitleNumber.setText(String.valueOf(AppConfig.BUYER_COUNT));
                        }
                    });

                }
                break;
            case R.id.tv_receive_goods:

                // Items already subscribed are ignored, so the notification check is not repeated.
                if (itemBean.is_subscribe()) break;
                //订阅信息
                NotifationUtil.checkSucesssNotifation(activity, itemBean.getItem_id(), itemBean.getNospec());
                // The flag is set locally right after the call, and only this row is redrawn to
                // show the new state.
                itemBean.setIs_subscribe(true);
                mAdapter.notifyItemChanged(position);

                break;
        }
    }
}
