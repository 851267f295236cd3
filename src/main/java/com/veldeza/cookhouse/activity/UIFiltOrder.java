/*
 * Shows a paged product list for either a category or a typed search, with tabs that change the
 * sort order. doBusiness reads the intent extras, fills the three query fields currentCatid,
 * currentName and currentOrderBy for the chosen mode, and then sets up the list. Sort taps, Enter
 * in the search box and setup each rewrite those fields and call autoRefresh on the refresh
 * layout. onRefresh starts again from page 1, getSortDetailData sends the fields with
 * mCurrentPage, and setResponseInfo either replaces or appends rows depending on isPull. Row taps
 * open the product detail, add the item to the cart, or subscribe to an arrival notice.
 */
package com.veldeza.cookhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.ActivityListAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.ActivityListResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopItemBean;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.NotifationUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UIFiltOrder extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.tv_title_buyer_num)
    TextView mTvTitleNum;
    @BindView(R.id.tv_default)
    TextView mTvDefault;
    @BindView(R.id.tv_volum)
    TextView mTvVolum;
    @BindView(R.id.tv_prece)
    TextView mTvPrece;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.img_price)
    ImageView mImgPrice;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.et_search_name)
    EditText mEditSearch;

    private ActivityListAdapter mAdapter;

    /**
     * Chooses the direction of the next price tap. It starts true, so the first tap sorts "price
     * asc" and sets it false, and the second tap sorts "price desc" and sets it back to true.
     */
    private boolean isUp = true;
    /**
     * True while the next response should replace the list rather than extend it. onRefresh sets
     * it, and only a non-empty first page clears it.
     */
    private boolean isPull = true;

    /**
     * The page number sent with the next request. It starts at 1, onRefresh resets it to 1, and it
     * goes up only after a page is accepted in setResponseInfo.
     */
    private int mCurrentPage = 1;
    private boolean mIsSearch;
    private String mCatId;
    /**
     * These query values go to getSortDetailData on every load. In search mode the category is ""
     * and the name is the keyword; in category mode the category is mCatId and the name is the
     * keyword or "".
     */
    private String currentCatid, currentName, currentOrderBy;
    /**
     * mName is used as the title in onResume and as the search name in search mode. mKeyWord is
     * only read at startup.
     */
    private String mName, mKeyWord;
    private boolean isFirstBuried = true;//是否首次上报曝光

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uifilt_order;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // A missing extra gives false for isSearch and null for the strings.
        mIsSearch = getIntent().getBooleanExtra("isSearch", false);
        mName = getIntent().getStringExtra("name");
        mKeyWord = getIntent().getStringExtra("keyword");
        mCatId = getIntent().getStringExtra("catid");

        if (mIsSearch) {
            finishOnBack = false;
            currentCatid = "";
            currentName = mName;
            currentOrderBy = "";

            mEditSearch.setVisibility(View.VISIBLE);
            // The box is filled before the watcher is attached, so this first setText does not run
            // the clearing logic below.
            mEditSearch.setText(mName);
            mEditSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a fully emptied box takes action; editing the text to any other value
                    // does nothing here. Clearing it posts a NotifyEvent with value 11 on the
                    // default EventBus and then leaves the page.
                    if (s.toString().length() == 0) {
                        NotifyEvent notifyEvent = new NotifyEvent();
                        notifyEvent.setValue(11);
                        EventBus.getDefault().post(notifyEvent);
                        onBackPressed();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // Category mode logs the same click event as the default sort tab, because the list
            // starts in default order.
            MobclickAgent.onEvent(activity, "class_two_mr_ck");
            currentCatid = mCatId;

            // A keyword passed with a category becomes both the name filter and the title. Without
            // one, only the category filters the list.
            if (!TextUtils.isEmpty(mKeyWord)) {
                currentName = mKeyWord;
                mName = mKeyWord;
            } else {
                currentName = "";
            }

            currentOrderBy = "";
            mEditSearch.setVisibility(View.GONE);
        }

        // initDetailAdapter ends by starting a refresh, so it must run after the query fields
        // above are set.
        initDetailAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is read from mName on every resume, so a keyword entered with Enter appears in
        // the title only after the next resume.
        setTitleWithRightImage(mName, R.drawable.icon_buyer_small_yellow);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter key event reaches this branch, whatever its action.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                //主要是调用hideSoftInputFromWindow()系统自带的键盘隐藏方法
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);            //隐藏软键盘
            }
            String keyWrod = mEditSearch.getText().toString().trim();
            // A blank keyword returns false without passing the event to super, and the query
            // fields stay as they were.
            if (TextUtils.isEmpty(keyWrod)) {
                return false;
            }

            // mName takes this keyword, so a later sort tap queries it too.
            mName = keyWrod;
            // A new keyword clears the category and the sort, so the new results come back in
            // default order.
            currentCatid = "";
            currentName = keyWrod;
            currentOrderBy = "";

            mRefreshlayout.autoRefresh();
            // Returning true consumes the Enter event.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The adapter starts empty. Both listeners are set before autoRefresh, so the first refresh
     * already has its onRefresh callback attached.
     */
    private void initDetailAdapter() {
        List<ShopItemBean> list = new ArrayList<>();
        mAdapter = new ActivityListAdapter(R.layout.activity_list_item, list, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);

        mRefreshlayout.autoRefresh();
    }

    /**
     * Sends the current query fields and page number. CustomSubscriber is given the refresh
     * layout, and only the success path is handled here.
     */
    private void getSortDetailData() {
        UserApi.getSortDetailData(currentCatid, currentName, currentOrderBy, mCurrentPage)
                .subscribe(new CustomSubscriber<ActivityListResponse>(this, false, mRefreshlayout) {
                    @Override
                    protected void onSuccess(ActivityListResponse activityListResponse) {
                        // The list inside the response data may be null; setResponseInfo handles
                        // that in both branches.
                        setResponseInfo(activityListResponse.getData().getList());
                    }
                });
    }

    /**
     * Replaces rows on a first page and appends them on later pages. For example, with PAGE_SIZE
     * 10: a first page of 10 rows shows the list and moves the page to 2. A second page of 4 rows
     * then ends paging, keeps the page at 2, and leaves 14 rows on screen.
     */
    private void setResponseInfo(List<ShopItemBean> list) {
        if (isPull) {
            mRefreshlayout.finishRefresh(true);
            // An empty first page shows the empty view and returns early. isPull stays true and
            // the page stays 1, so the next load is treated as a first page again.
            if (list == null || list.size() == 0) {
                mRefreshlayout.setEmpty(getResources().getString(R.string.no_filter), R.drawable.img_empty_search);
                return;
            } else {
                mRefreshlayout.hideEmpty();
            }

            isPull = false;
            // The page advances here, so the next load-more asks for page 2.
            mCurrentPage++;

            // A short first page calls finishLoadMore with false as its second argument, the same
            // call the append branch makes when no full page follows.
            if (list.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);
            }

            mAdapter.setNewData(list);

            // The exposure events are sent once per activity instance, after the first non-empty
            // list. The search flag picks the page name.
            if (isFirstBuried) {
                isFirstBuried = false;
                if (mIsSearch) {
                    UmengUtil.onEvent(activity, "add_to_cart_sw","page","search_page");
                    UmengUtil.onEvent(activity, "list_of_commodities_arrival_notice_sw","page","search_page");
                } else {
                    UmengUtil.onEvent(activity, "add_to_cart_sw","page","class_two_page");
                    UmengUtil.onEvent(activity, "list_of_commodities_arrival_notice_sw","page","class_two_page");
                }
            }
        } else {
            // A null or short page ends paging and leaves mCurrentPage unchanged. A full page
            // passes true and advances the page.
            if (list == null || list.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);

            } else {
                mRefreshlayout.finishLoadMore(true, true);
                mCurrentPage++;
            }

            // A null page adds nothing; the call to finishLoadMore above has already run.
            if (list != null) {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cart count badge and cart icon are hidden before the page closes.
        mTvTitleNum.setVisibility(View.GONE);
        mImgRight.setVisibility(View.GONE);

        super.onBackPressed();
    }

    @Override
    public void doBackClick(View v) {
        // Calls the base handler first, then this class's onBackPressed, which hides the title
        // icons.
        super.doBackClick(v);
        onBackPressed();
    }

    /**
     * Every sort tab ends in the list reload below; the cart icon returns before it.
     */
    @OnClick({R.id.tv_default, R.id.tv_volum, R.id.img_right, R.id.ll_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_default:
                MobclickAgent.onEvent(activity, "class_two_mr_ck");
                mTvDefault.setTextColor(getResources().getColor(R.color.red_line_bg));
                mTvPrece.setTextColor(getResources().getColor(R.color.black));
                mTvVolum.setTextColor(getResources().getColor(R.color.black));

                mImgPrice.setImageResource(R.drawable.img_orderby_default);

                if (mIsSearch) {
                    currentCatid = "";
                    currentName = mName;
                    currentOrderBy = "";
                } else {
                    currentCatid = mCatId;
                    currentName = "";
                    currentOrderBy = "";
                }
                break;
            case R.id.tv_volum:
                MobclickAgent.onEvent(activity, "class_two_xl_ck");
                mTvDefault.setTextColor(getResources().getColor(R.color.black));
                mTvPrece.setTextColor(getResources().getColor(R.color.black));
                mTvVolum.setTextColor(getResources().getColor(R.color.red_line_bg));
                mImgPrice.setImageResource(R.drawable.img_orderby_default);

                if (mIsSearch) {
                    currentCatid = "";
                    currentName = mName;
                    currentOrderBy = "amountnum";
                } else {
                    currentCatid = mCatId;
                    currentName = "";
                    currentOrderBy = "amountnum";
                }
                break;
            case R.id.img_right:
                // The cart click is logged as class_two_page only when mName equals this fixed
                // title string; any other name is logged as search_page.
                if ("天天优选".equals(mName)) {
                    UmengUtil.onEvent(this, "cart_ck","page","class_two_page");
                } else {
                    UmengUtil.onEvent(this, "cart_ck","page","search_page");
                }
                openBuyerPage();
                return;
            case R.id.ll_price:
                MobclickAgent.onEvent(activity, "class_two_jgpx_ck");
                mTvDefault.setTextColor(getResources().getColor(R.color.black));
                mTvPrece.setTextColor(getResources().getColor(R.color.red_line_bg));
                mTvVolum.setTextColor(getResources().getColor(R.color.black));
                // The arrow image shows the order just chosen. A tap while isUp is true applies
                // "price asc" and shows the ascending image.
                if (isUp) {
                    isUp = false;
                    mImgPrice.setImageResource(R.drawable.img_orderby_asc);
                    if (mIsSearch) {
                        currentCatid = "";
                        currentName = mName;
                        currentOrderBy = "price asc";
                    } else {
                        currentCatid = mCatId;
                        currentName = "";
                        currentOrderBy = "price asc";
                    }
                } else {
                    isUp = true;
                    mImgPrice.setImageResource(R.drawable.img_orderby_desc);
                    if (mIsSearch) {
                        currentCatid = "";
                        currentName = mName;
                        currentOrderBy = "price desc";
                    } else {
                        currentCatid = mCatId;
                        currentName = "";
                        currentOrderBy = "price desc";
                    }
                }
                break;
        }
        mRefreshlayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // Every reload, including one after a sort change, starts again at page 1 and replaces the
        // list.
        isPull = true;
        mCurrentPage = 1;
        getSortDetailData();
    }

    @Override
    public void onLoadMore() {
        // Load-more uses the page number left by the last accepted response and does not reset
        // anything.
        getSortDetailData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's bean is looked up by its adapter position.
        ShopItemBean shopItemBean = (ShopItemBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ll_top://商品信息
                if (mIsSearch) {
                    UmengUtil.onEvent(activity, "cksp_ck","position","search_page");
                } else {
                    UmengUtil.onEvent(activity, "cksp_ck","position","class_two_page");
                }
                Intent detailIntent = new Intent(activity, UIShopDetail.class);
                detailIntent.putExtra("itemid", shopItemBean.getItem_id());
                startActivity(detailIntent);
                break;
            case R.id.img_add://添加到购物车
                if (mIsSearch) {
                    UmengUtil.onEvent(activity, "add_to_cart_ck","page","search_page");
                } else {
                    UmengUtil.onEvent(activity, "add_to_cart_ck","page","class_two_page");
                }
                // With no saved token, the login screen opens and nothing is added to the cart.
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(activity);
                }else {
                    String skuId = shopItemBean.getSku_id();
                    // An item with no sku id opens the detail page with ismultspec set to true, so
                    // a spec can be picked there.
                    if (TextUtils.isEmpty(skuId)){

                        //没有sku时进入详情页选择规格
                        Intent intent = new Intent(activity, UIShopDetail.class);
                        intent.putExtra("itemid", shopItemBean.getItem_id());
                        intent.putExtra("ismultspec", true);
                        activity.startActivity(intent);
                    }else {
                        ShopCartApi.addShopCart(1, skuId, "cart").subscribe(
                                new CustomSubscriber<ShopCartResponse>(activity, false){

                                    @Override
                                    protected void onSuccess(ShopCartResponse shopCartResponse) {
                                        showToastWithDuration(R.drawable.icon_collection_right, getResources().getString(R.string.add_buyer_sucess));
                                        // On success, the shared static cart count is increased by
                                        // one and shown in the title badge.
                                        AppConfig.BUYER_COUNT++;
                                        mTvTitleNum.setVisibility(View.VISIBLE);
                                        mTvTitleNum.setText(String.valueOf(AppConfig.BUYER_COUNT));
                                    }
                                }
                        );
                    }
                }
                break;
            case R.id.tv_receive_goods: //到货通知
                // An item already marked subscribed returns at once, so no event is logged and no
                // second request is made.
                if (shopItemBean.is_subscribe()) {
                    return;
                }
                if (mIsSearch) {
                    UmengUtil.onEvent(activity, "list_of_commodities_arrival_notice_ck","page","search_page");
                } else {
                    UmengUtil.onEvent(activity, "list_of_commodities_arrival_notice_ck","page","class_two_page");
                }
                NotifationUtil.checkSucesssNotifation(activity, shopItemBean.getItem_id(), shopItemBean.getNospec());
                // The row is marked subscribed and only that row is redrawn, so the next tap on it
                // returns early.
                shopItemBean.setIs_subscribe(true);
                mAdapter.notifyItemChanged(position);
                break;
        }
    }
}
