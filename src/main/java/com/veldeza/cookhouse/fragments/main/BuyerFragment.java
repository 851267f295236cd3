/*
 * Shows the buyer's shopping cart as a sectioned list and lets the user change it. getShopData
 * loads the cart, flattens the promotion groups of the first cart list into header rows and item
 * rows, gives each valid item an itemState for its position in its group, works out the select-all
 * flag, and writes the totals and the tab badge. The click handlers send check, quantity,
 * promotion, delete and move-to-collection requests through ShopCartApi, and on success they call
 * getShopData again, so the screen is rebuilt from the server's answer rather than patched
 * locally. Edit mode swaps the bottom bar and tracks its own selection in each item's isCbCheck
 * flag, reached through mPromotion_cartitems; every successful reload leaves edit mode.
 */
package com.veldeza.cookhouse.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UIActivityList;
import com.veldeza.cookhouse.activity.UIAppointment;
import com.veldeza.cookhouse.activity.UIMessageList;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.adapter.BuyerSetionAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.BuyerSetion;
import com.veldeza.cookhouse.entity.MoveToCollectionResponse;
import com.veldeza.cookhouse.entity.ShopCartBuyerResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopCartUpdateResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's child-click listener and the refresh layout's refresh listener
 * in initCartAdapter, so row buttons come to onItemChildClick and pull-to-refresh comes to
 * onRefresh.
 */
public class BuyerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnRefreshListener {
    @BindView(R.id.img_left)
    ImageView mImgCheckAll;
    @BindView(R.id.img_left_edit)
    ImageView mImgCheckAllEdit;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_heji)
    TextView mTvBottomHeji;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.txt_action_right)
    TextView mTxtActionRight;
    @BindView(R.id.tv_checkall)
    TextView mTvCheckall;
    @BindView(R.id.ll_all)
    LinearLayout mLayout;

    /**
     * Starts as an empty list handed to the adapter; later loads replace the adapter's rows
     * through setNewData rather than filling this list.
     */
    private List<BuyerSetion> mData;
    private BuyerSetionAdapter mAdapter;
    /**
     * Set to true on each non-empty load, then cleared by any valid item whose is_checked is 0. A
     * cart with no valid items therefore keeps it true. The img_left handler inverts it when it
     * builds its update request.
     */
    private boolean isCheckAll;
    /**
     * True while the edit bottom bar (collect and delete) is shown; reset to false by every
     * successful load.
     */
    private boolean isEdit;
    /**
     * Select-all state for edit mode only; it mirrors the local isCbCheck flags, never the
     * server's is_checked.
     */
    private boolean isEditCheckAll;
    /**
     * Count of checked items reported by the last successful load; checkout is refused while it is
     * zero or less.
     */
    private int mChecked;
    /**
     * Promotion groups of the first cart list from the last non-empty load; null until such a
     * load. The edit-mode handlers read and set isCbCheck on the items reached through it.
     */
    private List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean> mPromotion_cartitems;
    SharedPreferences userMemberPrefs = BaseApplication.getInstance().getSharedPreferences("userMember", Context.MODE_PRIVATE);

    @Override
    public int getLayoutResId() {
        return R.layout.fragement_main_buyer;
    }

    /**
     * A fragment hosted by MainActivity gets a plain title; any other host gets a title with a
     * back button. The detail-page right image is made visible before the list is set up.
     */
    @Override
    public void finishCreateView(View view, Bundle state) {
        if (mActivity.getLocalClassName().contains("MainActivity")) {
            setTitle(view, "购物车");
        } else {
            setTitleWithBack(view, "购物车", true);
        }

        mImgActionRight.setVisibility(View.VISIBLE);
        initCartAdapter();
    }

    /**
     * Chooses the message icon from the shared AppConfig.isNewMsg flag each time the fragment is
     * shown, then reloads the cart so changes made on other screens appear.
     */
    @Override
    protected void onShown() {
        super.onShown();
        LogUtil.byq("onHiddenVisible");
        if (AppConfig.isNewMsg) {
            mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_msg);
        } else {
            mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_normol);

        }

        getShopData();
    }

    /**
     * Only event value 8 is handled here; it switches the right icon to the new-message drawable
     * without touching the cart.
     */
    @Override
    public void onEvent(NotifyEvent event) {
        super.onEvent(event);
        if (event.getValue() == 8) {
            LogUtil.byq("buyerfragment 收到消息");
            mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_msg);
        }

    }


    /**
     * Page tracking starts here and ends in onPause, so each visible stretch is counted once; the
     * cart is reloaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("cart_page"); //统计页面
        getShopData();
    }

    /**
     * 初始化购物车列表新内容
     */
    private void initCartAdapter() {
        //初始化列表
        mData = new ArrayList<>();

        // Two layouts: the first for item rows, the second for section header rows built from
        // BuyerSetion(true, ...).
        mAdapter = new BuyerSetionAdapter(R.layout.fragment_buyer_item, R.layout.buyer_setion_item, mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true); //让RecyclerView避免重新计算大小
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        // autoRefresh is called after the listener is registered, so the first refresh reaches
        // onRefresh.
        mRefreshlayout.autoRefresh();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The single loader of cart state. Callers include onShown, onResume, onRefresh and the
     * success callbacks of every update request, so all view state below is rebuilt from the
     * response each time.
     */
    private void getShopData() {
        ShopCartApi.getBuyerData("cart")
                .subscribe(new CustomSubscriber<ShopCartBuyerResponse>(mActivity, false, mRefreshlayout) {
                    @Override
                    protected void onErrorType(int errorType) {

                        // On a failed load the bottom bar is hidden; the null check guards the
                        // bound view.
                        if (mLlBottom != null) {
                            mLlBottom.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    protected void onSuccess(final ShopCartBuyerResponse response) {

                        //数据加载成功才显示
                        mRefreshlayout.finishRefresh(true);
                        // Each successful load forces normal mode: edit flags off, edit select-all
                        // icon cleared, and the bottom bar back to totals and checkout. The new
                        // response brings new item objects, so earlier isCbCheck choices do not
                        // carry over.
                        isEdit = false;
                        isEditCheckAll = false;
                        mImgCheckAllEdit.setImageResource(R.drawable.img_checkbox_normol);
                        mTxtActionRight.setText("编辑");

                        mTxtActionRight.setVisibility(View.VISIBLE);
                        mTvPrice.setVisibility(View.VISIBLE);
                        mTvBottomHeji.setVisibility(View.VISIBLE);
                        mTvApply.setVisibility(View.VISIBLE);
                        mTvCollection.setVisibility(View.GONE);
                        mTvDelete.setVisibility(View.GONE);
                        mImgCheckAllEdit.setVisibility(View.GONE);
                        mImgCheckAll.setVisibility(View.VISIBLE);
                        mAdapter.isShowEdit(isEdit);


                        // A null cart list means an empty cart. The empty view's button switches
                        // MainActivity to tab 0 when it is the host, otherwise starts MainActivity
                        // with position "0". The badge is hidden and BUYER_COUNT zeroed, and the
                        // method returns before mPromotion_cartitems, the totals or the adapter
                        // rows are touched.
                        if (response.getData().getCartlist() == null) {
                            LogUtil.byq("top");
                            mRefreshlayout.setEmpty("去逛逛", getResources().getString(R.string.no_buyer), R.drawable.img_empty_buyer, new RefreshLayout.RefreshClickListener() {
                                @Override
                                public void onRefreshClick(View v) {
                                    if (mActivity.getLocalClassName().contains("MainActivity")) {
                                        MainActivity activity = (MainActivity) mActivity;
                                        activity.selectTab(0);
                                        activity.changeTab(0);
                                    } else {
                                        Intent intent = new Intent(mActivity, MainActivity.class);
                                        intent.putExtra("position", "0");
                                        startActivity(intent);
                                    }
                                }
                            });
                            LogUtil.byq("bottom");
                            mTxtActionRight.setVisibility(View.GONE);
                            mLlBottom.setVisibility(View.GONE);

                            AppConfig.BUYER_COUNT = 0;

                            if (mActivity.getLocalClassName().contains("MainActivity")) {
                                MainActivity activity = (MainActivity) getActivity();
                                activity.mBuyerNum.setVisibility(View.GONE);
                            }
                            isCheckAll = false;
                            return;
                        } else {
                            mRefreshlayout.hideEmpty();
                            mLlBottom.setVisibility(View.VISIBLE);
                            // Select-all starts true and the item loop below clears it if any
                            // valid item is unchecked.
                            isCheckAll = true;
                        }


                        List<BuyerSetion> data = new ArrayList<>();

                        // Only the first entry of the cart list is read; each of its promotion
                        // groups becomes one header row followed by its item rows.
                        mPromotion_cartitems = response.getData().getCartlist().get(0).getPromotion_cartitems();
                        for (int i = 0; i < mPromotion_cartitems.size(); i++) {
                            List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean> cartitemlist = mPromotion_cartitems.get(i).getCartitemlist();
                            ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean promotion = mPromotion_cartitems.get(i).getPromotion();
                            // A promotion header is stored as name + "#" + id, for example "Save
                            // 10#42"; onItemChildClick splits on "#" to get the id. Groups without
                            // a promotion get an empty header, which the header click handler
                            // ignores.
                            if (promotion != null && promotion.promotion_name != null) {
                                //带有满减活动
                                data.add(new BuyerSetion(true, promotion.promotion_name + "#" + promotion.promotion_id));
                                MobclickAgent.onEvent(mActivity, "cart_page_chmj_sw");


                            } else {
                                data.add(new BuyerSetion(true, ""));
                            }
                            for (int j = 0; j < cartitemlist.size(); j++) {
                                //是否全选,进行商品是否有效判断
                                if (TextUtils.equals("onsale", cartitemlist.get(j).getStatus()) && cartitemlist.get(j).getStore() > 0) {
                                    ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean cartlistItem = cartitemlist.get(j);
                                    if (cartlistItem.getIs_checked() == 0) {
                                        isCheckAll = false;
                                    }

                                    // itemState records the row's place in its group. With a
                                    // promotion header, the last item gets 3 and every other item
                                    // 2; without one, a lone item gets 0, the first 1, the last 3
                                    // and the rest 2. Example: three valid items with no promotion
                                    // give 1, 2, 3; the same items under a promotion give 2, 2, 3.
                                    if (promotion != null && promotion.promotion_name != null) {
                                        //有满减活动
                                        if (cartitemlist.size() == 1) {
                                            //满减活动满减单个单品，第一项
                                            cartlistItem.itemState = 3;
                                        } else if (cartitemlist.size() > 1) {
                                            //满减活动满减多个单品
                                            if (j == cartitemlist.size() - 1) {
                                                //最后一项
                                                cartlistItem.itemState = 3;

                                            } else {
                                                //共有的
                                                cartlistItem.itemState = 2;
                                            }
                                        }
                                    } else {
                                        //没有满减活动
                                        if (cartitemlist.size() == 1) {
                                            //没有满减活动单个单品，第一项
                                            cartlistItem.itemState = 0;
                                        } else if (cartitemlist.size() > 1) {
                                            //没有满减活动多个单品
                                            if (j == 0) {
                                                //第一项
                                                cartlistItem.itemState = 1;
                                            } else if (j == cartitemlist.size() - 1) {
                                                //最后一项
                                                cartlistItem.itemState = 3;

                                            } else {
                                                //共有的
                                                cartlistItem.itemState = 2;
                                            }


                                        }

                                    }

                                }
                                data.add(new BuyerSetion(cartitemlist.get(j)));
                            }
                        }

                        //合计
                        ShopCartBuyerResponse.DataBean.TotalCartBean totalCart = response.getData().getTotalCart();
                        response.getData().getCartlist().get(0).getCartCount();
                        // The total count drives AppConfig.BUYER_COUNT and the MainActivity badge,
                        // which is capped at display text "99+" for anything above 99, for example
                        // 120 shows "99+" and 12 shows "12".
                        int total_count = response.getData().getCartlist().get(0).getCartCount().total_count;
                        // Stored for the checkout guard in onViewClicked.
                        mChecked = response.getData().getCartlist().get(0).getCartCount().getItemnum_checked();
                        AppConfig.BUYER_COUNT = total_count;
                        if (mActivity.getLocalClassName().contains("MainActivity")) {
                            MainActivity activity = (MainActivity) getActivity();
                            if (total_count > 99) {
                                activity.mBuyerNum.setText("99+");
                            } else {
                                activity.mBuyerNum.setText(AppConfig.BUYER_COUNT + "");
                            }

                        }


                        // The discount string is parsed as a number. When it is above zero the
                        // label ends in a line break and the price shows two lines, the discounted
                        // total in larger bold text and the amount saved below. Otherwise one line
                        // shows only the total. Both amounts pass through UIUtils.formateRate.
                        if (Double.parseDouble(totalCart.getTotalRealDiscount()) > 0) {
                            mTvBottomHeji.setText("合计:\n");
                            mTvPrice.setText(Html.fromHtml("  <font >\u00a5 <big><big><b>" + (UIUtils.formateRate(String.valueOf(totalCart.getTotalAfterDiscount()))) + "</b></big></big></font>" + "<br>" + "已优惠:\u00a5" + UIUtils.formateRate(String.valueOf(totalCart.getTotalRealDiscount()))));
                        } else {
                            mTvBottomHeji.setText("合计:");
                            mTvPrice.setText(Html.fromHtml("  <font >\u00a5" + "<big><b>" + (UIUtils.formateRate(String.valueOf(totalCart.getTotalAfterDiscount()))) + "</b></big></font>"));

                        }


                        // Rows are replaced only after all header and item rows are built, so the
                        // list never shows a half-built cart.
                        mAdapter.setNewData(data);
                        LogUtil.byq("是否全选" + isCheckAll);
                        if (isCheckAll) {
                            mImgCheckAll.setImageResource(R.drawable.img_checkbox_select);
                        } else {
                            mImgCheckAll.setImageResource(R.drawable.img_checkbox_normol);
                        }
                    }
                });
    }


    /**
     * One handler for the title bar and bottom bar views; the cases split into normal-mode actions
     * (img_left, tv_apply) and edit-mode actions (img_left_edit, tv_collection, tv_delete).
     */
    @OnClick({R.id.txt_action_right, R.id.tv_delete, R.id.tv_collection, R.id.tv_apply, R.id.img_left_edit, R.id.img_left, R.id.img_action_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_action_right:
                //消息页面
                UmengUtil.onEvent(mActivity, "message_ck", "page", "cart");

                // The new-message icon is cleared before the message list opens.
                mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_normol);
                startActivity(UIMessageList.class);
                break;
            case R.id.img_left_edit:
                MobclickAgent.onEvent(mActivity, "cart_page_edit_all_election_ck");


                // Edit-mode select-all only flips the local isCbCheck flag on every item, valid or
                // not, and redraws; nothing is sent to the server.
                isEditCheckAll = !isEditCheckAll;
                if (mPromotion_cartitems != null) {
                    for (int i = 0; i < mPromotion_cartitems.size(); i++) {
                        List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean> cartitemlist
                                = mPromotion_cartitems.get(i).getCartitemlist();
                        for (int j = 0; j < cartitemlist.size(); j++) {
                            cartitemlist.get(j).isCbCheck = isEditCheckAll;
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
                mImgCheckAllEdit.setImageResource(isEditCheckAll ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol);
                break;
            // Normal-mode select-all asks the server to set every valid item to the opposite of
            // the current isCheckAll, keeping each item's quantity and selected promotion.
            // Example: two valid items, one unchecked, so isCheckAll is false and both are sent
            // with is_checked 1. Header rows and invalid items are skipped.
            case R.id.img_left:


                MobclickAgent.onEvent(mActivity, "cart_page_edit_all_election_ck");

                List<BuyerSetion> data = mAdapter.getData();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < data.size(); i++) {
                    BuyerSetion buyerSetion = data.get(i);
                    if (buyerSetion.isHeader) {
                        continue;
                    }
                    ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean item = buyerSetion.t;
                    if (TextUtils.equals("onsale", item.getStatus())
                            && item.getStore() > 0) {
                        try {

                            JSONObject obj = new JSONObject();
                            obj.accumulate("cart_id", item.getCart_id());
                            obj.accumulate("is_checked", !isCheckAll ? 1 : 0);
                            obj.accumulate("totalQuantity", item.getQuantity());
                            obj.accumulate("selected_promotion", item.getSelected_promotion());

                            jsonArray.put(obj);
                            LogUtil.byq("inner  " + jsonArray.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
                // When no item is valid nothing is sent and a toast is shown instead.
                if (jsonArray.length() <= 0) {
                    showToast("暂无有效商品");
                    return;
                }

                ShopCartApi.updateShopCart("cart", jsonArray)
                        .subscribe(new CustomSubscriber<ShopCartUpdateResponse>(mActivity) {
                            @Override
                            protected void onSuccess(ShopCartUpdateResponse response) {
                                // The reload recomputes isCheckAll and the totals from the
                                // server's new state.
                                getShopData();
                            }
                        });
                break;


            case R.id.tv_apply:
                // Uses mChecked from the last load, so checkout needs at least one checked item
                // there; checkout opens UIAppointment in "cart" mode.
                if (mChecked <= 0) {
                    showToast("请至少选择一件商品");
                    return;
                }
                MobclickAgent.onEvent(mActivity, "cart_page_settlement_ck");


                Intent it = new Intent(mActivity, UIAppointment.class);
                it.putExtra("mode", "cart");
                startActivity(it);
                break;
            case R.id.tv_collection:
                MobclickAgent.onEvent(mActivity, "cart_page_edit_move_in_favorites_ck");


                // Ids of the items marked in edit mode are joined with a trailing comma, for
                // example "5,9,", and the last character is cut before sending, giving "5,9". An
                // empty string means nothing was marked, and the request is not sent.
                String cartIds = "";
                if (mPromotion_cartitems != null) {
                    for (int i = 0; i < mPromotion_cartitems.size(); i++) {
                        List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean> cartitemlist
                                = mPromotion_cartitems.get(i).getCartitemlist();
                        for (int j = 0; j < cartitemlist.size(); j++) {
                            ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean cartlistItem = cartitemlist.get(j);
                            if (cartlistItem.isCbCheck) {
                                cartIds += cartlistItem.getCart_id() + ",";
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(cartIds)) {
                    showToast("至少选择一个移入收藏");
                    return;
                }
                ShopCartApi.moveBuyerToCollection(cartIds.substring(0, cartIds.length() - 1))
                        .subscribe(new CustomSubscriber<MoveToCollectionResponse>(mActivity) {
                            @Override
                            protected void onSuccess(MoveToCollectionResponse response) {
                                // onRefresh runs getShopData, which also leaves edit mode.
                                onRefresh();
                            }
                        });
                break;
            case R.id.tv_delete:
                MobclickAgent.onEvent(mActivity, "cart_page_edit_delete_ck");

                // Builds the id list the same way as the move-to-collection case and hands the
                // trimmed string to deleateBuyerCart.
                String cartDeletIds = "";
                if (mPromotion_cartitems != null) {
                    for (int i = 0; i < mPromotion_cartitems.size(); i++) {
                        List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean> cartitemlist
                                = mPromotion_cartitems.get(i).getCartitemlist();
                        for (int j = 0; j < cartitemlist.size(); j++) {
                            ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean cartlistItem = cartitemlist.get(j);
                            if (cartlistItem.isCbCheck) {
                                cartDeletIds += cartlistItem.getCart_id() + ",";
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(cartDeletIds)) {
                    showToast("至少选择一个删除");
                    return;
                }
                deleateBuyerCart(cartDeletIds.substring(0, cartDeletIds.length() - 1));
                break;
            case R.id.txt_action_right:

                MobclickAgent.onEvent(mActivity, "cart_page_edit_ck");


                // Toggling edit mode swaps the bottom bar between the totals and checkout view and
                // the collect and delete view, swaps which select-all icon is shown, and tells the
                // adapter which row layout to show.
                isEdit = !isEdit;
                //编辑按钮的显示隐藏
                if (isEdit) {
                    mTxtActionRight.setText("完成");
                    mTvPrice.setVisibility(View.GONE);
                    mTvBottomHeji.setVisibility(View.GONE);
                    mTvApply.setVisibility(View.GONE);
                    mTvCollection.setVisibility(View.VISIBLE);
                    mTvDelete.setVisibility(View.VISIBLE);
                    mImgCheckAllEdit.setVisibility(View.VISIBLE);
                    mImgCheckAll.setVisibility(View.GONE);

                } else {
                    mTxtActionRight.setText("编辑");
                    mTvPrice.setVisibility(View.VISIBLE);
                    mTvBottomHeji.setVisibility(View.VISIBLE);
                    mTvApply.setVisibility(View.VISIBLE);
                    mTvCollection.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.GONE);
                    mImgCheckAllEdit.setVisibility(View.GONE);
                    mImgCheckAll.setVisibility(View.VISIBLE);
                }
                mAdapter.isShowEdit(isEdit);

                break;
        }
    }

    @Override
    public void onRefresh() {
        getShopData();
    }


    /**
     * Handles buttons inside rows. The row's BuyerSetion supplies header for header rows and t for
     * item rows.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int mPosition) {

        BuyerSetion buyerSetion = (BuyerSetion) adapter.getItem(mPosition);
        ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean cartitemlistBean = buyerSetion.t;

        switch (view.getId()) {
            case R.id.ll_setion_top:
                // The header holds "name#id" for promotion groups and is empty otherwise. The id
                // after "#" is passed to UIActivityList, opened with request code 1.
                String promotions = buyerSetion.header;
                if (TextUtils.isEmpty(promotions)) {
                    return;
                }
                MobclickAgent.onEvent(mActivity, "cart_page_collect_bills_ck");

                MobclickAgent.onEvent(mActivity, "home_page_chmj_ck");
                Intent intent = new Intent(mActivity, UIActivityList.class);
                String promotion_id = promotions.split("#")[1];
                intent.putExtra("promotion_id", promotion_id);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_promotion:
                // In this handler and the ones below, an item counts as invalid when its status is
                // "instock" or its store is exactly zero; the list builder uses the "onsale" test
                // instead.
                if (TextUtils.equals("instock", cartitemlistBean.getStatus())
                        || cartitemlistBean.getStore() == 0) {
                    showToast("该商品已失效");
                    return;
                }

                MobclickAgent.onEvent(mActivity, "cart_page_chmj_ck");


                List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean> promotiontags = cartitemlistBean.promotiontags;
                List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean> promotiontag = cartitemlistBean.promotiontag;

                // Before the popup opens, the tag whose promotion_id matches the first entry of
                // promotiontag is marked isSelect and every other tag unmarked. The popup gets the
                // item's selected promotion, the clicked view, the tags, the cart id parsed as an
                // int, and the refresh layout.
                if (promotiontags == null) {
                    return;
                }
                for (int i = 0; i < promotiontags.size(); i++) {
                    if (promotiontag.get(0).promotion_id.equals(promotiontags.get(i).promotion_id)) {
                        promotiontags.get(i).isSelect = true;
                    } else {
                        promotiontags.get(i).isSelect = false;

                    }

                }


                //优惠券弹窗
                TextView bt = (TextView) view.findViewById(R.id.tv_promotion);

                PopUtil.showBuyerCouponPop(getActivity(), cartitemlistBean.getSelected_promotion(), bt, promotiontags, Integer.parseInt(cartitemlistBean.getCart_id()), mRefreshlayout);


                break;

            case R.id.img_delete:
                if (TextUtils.equals("instock", cartitemlistBean.getStatus())
                        || cartitemlistBean.getStore() == 0) {
                    showToast("该商品已失效");

                    return;
                }
                // The minus button stops at quantity 1. Otherwise it sends quantity minus one, for
                // example 3 becomes 2, keeping the current check state and promotion, then
                // reloads.
                if (cartitemlistBean.getQuantity() == 1) {
                    showToast("商品数量不能小于1");
                    return;
                }

                JSONArray jsonArray = new JSONArray();
                try {

                    JSONObject obj = new JSONObject();
                    obj.accumulate("cart_id", cartitemlistBean.getCart_id());
                    obj.accumulate("is_checked", cartitemlistBean.getIs_checked());
                    obj.accumulate("totalQuantity", cartitemlistBean.getQuantity() - 1);
                    obj.accumulate("selected_promotion", cartitemlistBean.getSelected_promotion());

                    jsonArray.put(obj);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                ShopCartApi.updateShopCart("cart", jsonArray)
                        .subscribe(new CustomSubscriber<ShopCartUpdateResponse>(mActivity) {
                            @Override
                            protected void onSuccess(ShopCartUpdateResponse response) {
                                getShopData();
                            }
                        });
                break;
            case R.id.img_check:
                if (TextUtils.equals("instock", cartitemlistBean.getStatus())
                        || cartitemlistBean.getStore() == 0) {
                    showToast("该商品已失效");
                    return;
                }
                JSONArray jsonArray2 = new JSONArray();
                try {

                    JSONObject obj = new JSONObject();
                    obj.accumulate("cart_id", cartitemlistBean.getCart_id());
                    // Flips the server check flag: 1 becomes 0 and any other value becomes 1;
                    // quantity and promotion are sent unchanged.
                    obj.accumulate("is_checked", cartitemlistBean.getIs_checked() != 1 ? 1 : 0);
                    obj.accumulate("totalQuantity", cartitemlistBean.getQuantity());
                    obj.accumulate("selected_promotion", cartitemlistBean.getSelected_promotion());

                    jsonArray2.put(obj);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ShopCartApi.updateShopCart("cart", jsonArray2)
                        .subscribe(new CustomSubscriber<ShopCartUpdateResponse>(mActivity) {
                            @Override
                            protected void onSuccess(ShopCartUpdateResponse response) {
                                getShopData();
                            }
                        });
                break;
            case R.id.img_add:
                if (TextUtils.equals("instock", cartitemlistBean.getStatus())
                        || cartitemlistBean.getStore() == 0) {
                    showToast("该商品已失效");
                    return;
                }
                // Adds one more unit by SKU through the add-to-cart call rather than an update,
                // then reloads.
                ShopCartApi.addShopCart(1, cartitemlistBean.getSku_id(), "cart")
                        .subscribe(new CustomSubscriber<ShopCartResponse>(mActivity) {
                            @Override
                            protected void onSuccess(ShopCartResponse response) {
                                getShopData();
                            }
                        });
                break;
            // Deletes a single row by its own cart id, without looking at edit-mode marks.
            case R.id.tv_delete:
                MobclickAgent.onEvent(mActivity, "cart_page_delete_ck");
                deleateBuyerCart(String.valueOf(cartitemlistBean.getCart_id()));
                break;
            // In edit mode a row tap toggles that item's mark, then rescans every group so
            // select-all is true only when every item, valid or not, is marked. Outside edit mode
            // it opens the item's detail page, except for items whose status is "instock".
            case R.id.ll_top:
                if (isEdit) {
                    cartitemlistBean.isCbCheck = !cartitemlistBean.isCbCheck;
                    if (mPromotion_cartitems != null) {
                        isEditCheckAll = true;
                        for (int i = 0; i < mPromotion_cartitems.size(); i++) {
                            List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean> cartitemlist
                                    = mPromotion_cartitems.get(i).getCartitemlist();
                            for (int j = 0; j < cartitemlist.size(); j++) {
                                if (!cartitemlist.get(j).isCbCheck) {
                                    isEditCheckAll = false;
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mImgCheckAllEdit.setImageResource(isEditCheckAll ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol);
                } else {
                    UmengUtil.onEvent(mActivity, "cksp_ck", "position", "cart_page");
                    if (TextUtils.equals("instock", cartitemlistBean.getStatus())) {
                        return;
                    }
                    Intent it = new Intent(mActivity, UIShopDetail.class);
                    it.putExtra("itemid", cartitemlistBean.getItem_id());
                    startActivity(it);
                }
                break;
        }
    }


    /**
     * Takes one id or a comma-separated list of ids; after a successful delete it shows a toast
     * and reloads through onRefresh.
     */
    private void deleateBuyerCart(String cartIds) {
        ShopCartApi.deleateShopCart(cartIds)
                .subscribe(new CustomSubscriber<ShopCartResponse>(mActivity) {
                    @Override
                    protected void onSuccess(ShopCartResponse response) {
                        showToast("删除成功");
                        onRefresh();

                    }
                });
    }


    /**
     * Ends the page tracking started in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("cart_page");
    }


}
