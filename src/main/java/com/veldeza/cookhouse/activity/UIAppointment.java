/*
 * Runs an order-confirmation screen where the user picks pickup or delivery, a store or delivery
 * address, a time slot and a coupon, then submits the order. onCreate loads the delivery-day and
 * slot lists. doBusiness reads the mode and calls checkBuyer, which fills the prices, items,
 * is_make, coupon flag and contact. The flage field holds the mode (true is pickup, false is
 * delivery); shippingType, shop_id, day_type and day_id are kept in step with it and sent to
 * createOrder. Child screens report back through onActivityResult. Each mode, store or address
 * change clears the coupon through cancleCoupon and calls checkBuyer again.
 */
package com.veldeza.cookhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.DayAdapter;
import com.veldeza.cookhouse.adapter.OrderInnerAdapter;
import com.veldeza.cookhouse.adapter.TodayAdapter;
import com.veldeza.cookhouse.adapter.TomorrowAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.AddressMessageListBean;
import com.veldeza.cookhouse.entity.AddressTimeResponse;
import com.veldeza.cookhouse.entity.BuyerCountResponse;
import com.veldeza.cookhouse.entity.BuyerResponse;
import com.veldeza.cookhouse.entity.BuyerTotalResponse;
import com.veldeza.cookhouse.entity.CreateOrderResponse;
import com.veldeza.cookhouse.entity.DeliveryTimeBean;
import com.veldeza.cookhouse.entity.TimeBean;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.AddressApi;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.widget.ScrollRecyclerView;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * Also receives the day, today-slot and tomorrow-slot taps from the adapters in the time-picker
 * popup, so the popup's choices land in this activity's fields.
 */
public class UIAppointment extends BaseActivity implements DayAdapter.MyDayClick, TodayAdapter.MyTadayClick,TomorrowAdapter.MyTomorrowClick{

    @BindView(R.id.rcy)
    ScrollRecyclerView mRcy;
    @BindView(R.id.rectangle_cut)
    LinearLayout rectangleCut;
    @BindView(R.id.distribution)
    Button distribution;
    @BindView(R.id.take_their)
    Button takeTheir;
    @BindView(R.id.ll_address)
    RelativeLayout llAddress;
    @BindView(R.id.select_address)
    TextView selectAddress;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.distribution_time)
    TextView distributionTime;
    @BindView(R.id.distribution_rl)
    RelativeLayout distributionRl;
    @BindView(R.id.ll_order_detail)
    LinearLayout mRcLayout;
    private PopupWindow popupWindow;
    @BindView(R.id.tv_all_account)
    TextView mTvAllAccount;
    @BindView(R.id.tv_price_all)
    TextView mTvPriceAll;
    @BindView(R.id.tv_store)
    TextView mTvStore;
    @BindView(R.id.tv_receiver_address)
    TextView mTvReceiverAddress;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_promotion_price)
    TextView mTvPromotionPrice;
    @BindView(R.id.et_leave_msg)
    EditText mEtLeaveMsg;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_promotion_price_tag)
    TextView mTvPromotionPriceTag;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.fl_promotion)
    FrameLayout mFlPromotion;
    @BindView(R.id.tv_promotion)
    TextView mTvPromotion;
    @BindView(R.id.tv_valid_shop)
    TextView tvValidShop;
    @BindView(R.id.tv_address_empty)
    TextView mTvAddressEmpty;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_price_al)
    TextView tvPriceAl;
    @BindView(R.id.tv_price_distribution)
    TextView tvPriceDistribution;
    @BindView(R.id.tv_price_distribution_al)
    TextView tvPriceDistributionAl;
    @BindView(R.id.tv_price_pack)
    TextView tvPricePack;
    @BindView(R.id.tv_price_pack_al)
    TextView tvPricePackAl;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.address_phone)
    TextView addressPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.distribution_hint)
    TextView distributionHint;
    @BindView(R.id.tv_price_lef)
    TextView tvPriceLef;
    @BindView(R.id.switch_function)
    RelativeLayout switchFunction;
    @BindView(R.id.switchover_shop)
    TextView switchoverShop;

    /**
     * Request codes for the contact editor and the coupon picker; the store list and the
     * delivery-site picker use the literal codes 3 and 4, which onActivityResult matches.
     */
    private final int ADDRESS_CODE = 1,COUPON_CODE = 2;
    /**
     * mMode comes from the "mode" intent extra and is compared with "fastbuy" and "cart";
     * mMd5_cart_info is set by checkBuyer and sent back with createOrder; mPhone is set when there
     * is no default address and prefills the contact editor.
     */
    private String mMode,mMd5_cart_info,mPhone;
    /**
     * Items of the first shop group from the last checkBuyer answer; the touch listener on the
     * item strip reads its size.
     */
    private List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean> mItems;
    private List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.CouponBean> mCouponlist;
    private CustomViewDialog mCustomViewDialog;
    /**
     * True only when checkBuyer's has_coupon string equals "true"; the coupon picker opens only
     * while this is set and mCouponlist is non-empty.
     */
    private boolean mHaseCoupon;
    /**
     * Built once, on the first successful getTimeList, and then reused by the time pop.
     */
    private List<TimeBean> mDelivery_time;
    /**
     * Read only for its "member" flag, which decides whether the member discount line shows the
     * server's amount or zero.
     */
    SharedPreferences userPreferences = BaseApplication.getInstance().getSharedPreferences("userMember", Context.MODE_PRIVATE);
    /**
     * Formats to two decimals, so 0 becomes "0.00" and the non-member discount line reads
     * "-¥0.00".
     */
    NumberFormat priceFormat = new DecimalFormat("0.00");





    /**
     * deliveryDate and deliveryTime are joined with a space to form the delivery-time label after
     * a slot is chosen.
     */
    private String deliveryDate,deliveryTime;
    /**
     * These three lists are created once in onCreate and filled by the getDeliveryTime answer;
     * popupTime and the click callbacks read the same instances.
     */
    private List<DeliveryTimeBean.DataBean.LeftListBean> leftList;
    private List<DeliveryTimeBean.DataBean.RightListBean.TodayBean> todayList;
    private List<DeliveryTimeBean.DataBean.RightListBean.TomorrowBean> tomorrowList;
    /**
     * mAddr_id is the address id sent with createOrder and cartTotal; is_make is taken from the
     * first cart item and stays null until checkBuyer answers.
     */
    private String mAddr_id,is_make;
    private DayAdapter dayAdapter;
    private TodayAdapter todayAdapter;
    private TomorrowAdapter tomorrowAdapter;
    /**
     * Recreated on each popupTime call, so the click callbacks always act on the popup currently
     * shown.
     */
    private RecyclerView rv_day, rv_time;
    /**
     * Mode flag: true while pickup is selected, false while delivery is selected; it starts as
     * pickup, matching shippingType.
     */
    private boolean flage = true;
    /**
     * dayNumber is the day row last tapped in the popup, and dayNum is copied from it only when a
     * slot is chosen. Reopening the popup therefore restores the committed day, together with
     * todayNum or tomorrowNum, even if another day was tapped and the popup was closed without
     * picking a slot.
     */
    private int tomorrowNum = 0, dayNumber = 0,todayNum,dayNum;
    /**
     * Set once a store has been picked from the store list; from then on, switching back to pickup
     * uses that store's id.
     */
    private boolean shop_id_new = false;
    private String shippingType = "ziti";
    /**
     * Placeholders that onCreate's delivery-time answer overwrites with the first day's type and
     * the first available slot id.
     */
    private String day_id = "1.0";
    private String day_type = "1.0";
    /**
     * Shop id sent to checkBuyer, cartTotal and createOrder; it is read from SPUtil when the
     * activity object is constructed.
     */
    private int shop_id = SPUtil.getShopID();
    private boolean address_id;
    private int validNum;

    @OnClick({R.id.take_their, R.id.distribution,R.id.select_address, R.id.distribution_rl, R.id.tv_time, R.id.tv_name, R.id.tv_address_empty,
            R.id.fl_activity, R.id.tv_phone, R.id.ll_order_detail,R.id.switchover_shop, R.id.tv_commit, 2131231493, 2131231135
    })
    public void onViewClicked(View view) {
        // Each tapped view bound by @OnClick is dispatched here by its id.
        switch (view.getId()) {
            case R.id.take_their://自提
                shippingType = "ziti";
                // Acts only when leaving delivery mode; tapping pickup while already in pickup
                // changes only shippingType, which is already "ziti".
                if (!flage) {
                    //自提
                    flage = true;
                    // Uses the store picked from the store list when there is one, otherwise the
                    // default shop.
                    if (shop_id_new){
                        shop_id = SPUtil.getShopIDANew();
                    }else{
                        shop_id = SPUtil.getShopID();
                    }
                    // Called after shippingType and shop_id are updated, because checkBuyer sends
                    // both.
                    checkBuyer();
                    takeTheir.setTextColor(Color.parseColor("#EB6100"));
                    takeTheir.setBackgroundResource(R.drawable.rectangle_style);
                    distribution.setTextColor(Color.parseColor("#666666"));
                    distribution.setBackgroundResource(R.drawable.rectangle_style_2);
                    rectangleCut.setBackgroundResource(R.mipmap.rectangle_22);
                    selectAddress.setVisibility(View.GONE);
                    switchoverShop.setVisibility(View.VISIBLE);
                    tvTimeLeft.setText("自提时间");
                    mTvTime.setVisibility(View.VISIBLE);
                    distributionRl.setVisibility(View.GONE);
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_order_person);//使用代码设置图片
                    tvUser.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable2,null);
                    // The chosen coupon is dropped because totals are recomputed for the new mode;
                    // on success the label returns to its hint and AppConfig.SALE_PRICE gets the
                    // same "canclee" marker the coupon screen uses for no coupon.
                    PromationApi.cancleCoupon(String.valueOf(SPUtil.getShopID())).subscribe(new CustomSubscriber<BuyerCountResponse>(this) {
                        @Override
                        protected void onSuccess(BuyerCountResponse buyerCountResponse) {
                            AppConfig.SALE_PRICE = "canclee";
                            mTvPromotionPrice.setText("");
                            mTvPromotionPrice.setHint("选择优惠劵");
                        }
                    });
                    mTvName.setVisibility(View.VISIBLE);
                    mTvPhone.setVisibility(View.VISIBLE);
                    tvPriceDistribution.setVisibility(View.GONE);
                    tvPriceDistributionAl.setVisibility(View.GONE);
                    tvPricePack.setVisibility(View.GONE);
                    tvPricePackAl.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    selectAddress.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.GONE);
                    addressName.setVisibility(View.GONE);
                    addressPhone.setVisibility(View.GONE);
                    // In pickup mode a known contact name hides the prompt; otherwise the prompt
                    // shows the add-contact text, which the tv_address_empty case matches exactly
                    // to open the contact editor.
                    if (mTvName.getText().toString().length() > 0){
                        mTvAddressEmpty.setVisibility(View.GONE);
                    }else{
                        mTvAddressEmpty.setText("+添加收货人信息");
                        mTvAddressEmpty.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.distribution:
                // When the shop's delivery flag is not 1, or the cart is flagged with is_make "1",
                // an information dialog is shown and the mode stays unchanged. Before the cart
                // check has answered, is_make is still null. Without delivery times (their request
                // failed) a message is shown instead and the mode stays unchanged too.
                if (SPUtil.getShopIsPs() != 1) {
                    View view2 = getLayoutInflater().inflate(R.layout.distribution_shop, null);
                    runing(view2);
                } else if (TextUtils.equals(is_make, "1")){
                    View view2 = getLayoutInflater().inflate(R.layout.distribution_shop_two, null);
                    runing(view2);
                } else if (leftList.isEmpty()) {
                    Toast.makeText(activity, "配送时间获取失败,请稍后再试", Toast.LENGTH_SHORT).show();
                }else{
                    //配送
                    shippingType = "delivery";
                    // The mode switch runs only when coming from pickup; repeated taps in delivery
                    // mode just set shippingType again.
                    if (flage) {
                        flage = false;
                        // Delivery always uses the default shop id, even if a different store was
                        // picked for pickup.
                        shop_id = SPUtil.getShopID();
                        // A saved delivery address is resolved and shown through getAddressList;
                        // an empty saved value leaves the address prompt visible.
                        mAddr_id = SPUtil.getDeliveryAddress();
                        if (!mAddr_id.equals("")){
                            getAddressList();
                        }
                        checkBuyer();
                        mTvName.setVisibility(View.GONE);
                        mTvPhone.setVisibility(View.GONE);
                        distribution.setTextColor(Color.parseColor("#EB6100"));
                        distribution.setBackgroundResource(R.drawable.rectangle_style);
                        takeTheir.setTextColor(Color.parseColor("#666666"));
                        takeTheir.setBackgroundResource(R.drawable.rectangle_style_2);
                        rectangleCut.setBackgroundResource(R.mipmap.rectangle_23);
                        // leftList is filled by the getDeliveryTime request started in onCreate;
                        // the branch above keeps an empty one from reaching here.
                        day_type = String.valueOf(leftList.get(0).getType());
                        // Presets the label and day_id to the first today slot. With no today
                        // slots the label keeps the prompt text, which tv_commit refuses, while
                        // day_id falls back to the first tomorrow slot.
                        if (todayList.size()>0){
                            distributionTime.setText(todayList.get(0).getText());
                            day_id = String.valueOf(todayList.get(0).getId());
                        }else{
                            distributionTime.setText("请选择配送时间");
                            day_id = String.valueOf(tomorrowList.get(0).getId());
                        }
                        switchoverShop.setVisibility(View.GONE);
                        tvTimeLeft.setText("预计送达时间");
                        mTvTime.setVisibility(View.GONE);
                        distributionRl.setVisibility(View.VISIBLE);
                        PromationApi.cancleCoupon(String.valueOf(SPUtil.getShopID())).subscribe(new CustomSubscriber<BuyerCountResponse>(this) {
                            @Override
                            protected void onSuccess(BuyerCountResponse buyerCountResponse) {
                                AppConfig.SALE_PRICE = "canclee";
                                mTvPromotionPrice.setText("");
                                mTvPromotionPrice.setHint("选择优惠劵");
                            }
                        });
                        Drawable drawable2 = getResources().getDrawable(R.mipmap.address);//使用代码设置图片
                        tvUser.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable2,null);
                        tvPriceDistribution.setVisibility(View.VISIBLE);
                        tvPriceDistributionAl.setVisibility(View.VISIBLE);
                        tvPricePack.setVisibility(View.VISIBLE);
                        tvPricePackAl.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        // This exact prompt text is what the tv_address_empty case matches to open
                        // the delivery-site picker.
                        mTvAddressEmpty.setText("+点击选择收货地址");
                        mTvAddressEmpty.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.distribution_rl:
                // Opens the day and slot picker on the lists loaded in onCreate.
                popupTime(leftList, todayList,tomorrowList);
                break;
            //选择地址
            case R.id.select_address:
                Intent intent =  new Intent(this,UIDistributionSite.class);
                // Code 4 is handled in onActivityResult, which re-reads the saved delivery
                // address.
                startActivityForResult(intent,4);
                break;
            case R.id.tv_address_empty:
                // The prompt's current text decides the target: the contact editor in pickup mode,
                // the delivery-site picker in delivery mode.
                if (mTvAddressEmpty.getText().toString().equals("+添加收货人信息")){
                    Intent intent1 = new Intent(this, UICreateAddress.class);
                    intent1.putExtra("phone",mPhone);
                    startActivityForResult(intent1,ADDRESS_CODE);
                }else if (mTvAddressEmpty.getText().toString().equals("+点击选择收货地址")){
                    Intent intent2 =  new Intent(this,UIDistributionSite.class);
                    startActivityForResult(intent2,4);
                }
                break;

            case R.id.tv_time:
                // The first tap only starts loading the list, and getTimeList does not open the
                // pop, so the user has to tap again to see it.
                if (mDelivery_time == null) {
                    getTimeList();
                } else {
                    PopUtil.showAddressTimePop(activity, mTvTime, mDelivery_time);
                }
                break;
            //切换门店
            case R.id.switchover_shop:
                Intent intent3 = new Intent();
                intent3.putExtra("appointment","选择门店");
                intent3.putExtra("is_make",is_make);
                intent3.setClass(this,UIStoreList.class);
                // Code 3 marks a store choice; onActivityResult then switches to the new store's
                // id and rechecks the cart.
                startActivityForResult(intent3,3);
                break;
            case R.id.ll_order_detail://订单详情
                Intent intent4 = new Intent(activity, UIOrderList.class);
                intent4.putExtra("mode", mMode);
                startActivity(intent4);
                break;
            case R.id.fl_activity:
                // In delivery mode, selectAddress becomes visible only after getAddressList finds
                // the saved address, so its visibility is used as the "address chosen" test.
                if (!flage){
                    if (selectAddress.getVisibility() == View.GONE){
                        Toast.makeText(activity,"请选择收货地址",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The coupon picker opens only when coupons are available; otherwise the tap does
                // nothing.
                if (mHaseCoupon && mCouponlist != null && mCouponlist.size() > 0) {
                    MobclickAgent.onEvent(this, "confirm_order_page_xzyhq_ck");
                    Intent intent6 = new Intent(this, UIUseCoupon.class);
                    intent6.putExtra("mode", mMode);
                    startActivityForResult(intent6, COUPON_CODE);
                }
                break;
            case R.id.tv_name:
            case R.id.tv_phone:
                // The contact editor is opened with the current values and address id, and its
                // result is handled under ADDRESS_CODE.
                Intent intent5 = new Intent(this, UICreateAddress.class);
                intent5.putExtra("name", mTvName.getText().toString());
                intent5.putExtra("phone", mTvPhone.getText().toString());
                intent5.putExtra("addr_id", mAddr_id);
                startActivityForResult(intent5, ADDRESS_CODE);
                break;
            case R.id.tv_commit:
                // Checks run in order. Delivery needs an address and a chosen slot, pickup needs a
                // contact name and phone, and the time text must be non-empty. If coupons exist
                // and none is chosen, the coupon picker opens; any failed check stops the submit.
                if (!flage){
                    if (selectAddress.getVisibility() == View.GONE){
                        Toast.makeText(activity,"请选择收货地址",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (distributionTime.getText().toString().equals("请选择配送时间")){
                        Toast.makeText(activity,"请选择配送时间",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                MobclickAgent.onEvent(this, "confirm_order_page_tjdd_ck");
                if (flage && (TextUtils.isEmpty(mTvName.getText().toString()) ||
                        TextUtils.isEmpty(mTvPhone.getText().toString()))) {

                    showToastWithDuration(R.drawable.icon_collection_warning, "请填完整收货人信息");
                    return;
                }
                // An empty time text opens the time pop instead of submitting; mDelivery_time is
                // set only after getTimeList has answered.
                if (TextUtils.isEmpty(mTvTime.getText().toString())) {
                    PopUtil.showAddressTimePop(activity, mTvTime, mDelivery_time);
                    return;
                }
                // The coupon label is emptied (hint only) whenever the coupon is cleared, so empty
                // text means no decision yet; "不使用优惠券" (no coupon) counts as a decision and lets
                // the order through.
                if (mHaseCoupon && mCouponlist != null && mCouponlist.size() > 0 && TextUtils.isEmpty(mTvPromotionPrice.getText().toString())) {
                    Intent intent6 = new Intent(this, UIUseCoupon.class);
                    intent6.putExtra("mode", mMode);
                    startActivityForResult(intent6, COUPON_CODE);
                    return;
                }
                // One shop entry with the default shop id and the current shipping type, for
                // example [{"shop_id":"12","type":"ziti"}]. accumulate on a fresh JSONObject
                // stores the value as a plain key.
                JSONArray shop_array = new JSONArray();
                try {
                    JSONObject jo = new JSONObject();
                    jo.accumulate("shop_id", String.valueOf(SPUtil.getShopID()));
                    jo.accumulate("type", shippingType);
                    shop_array.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // One entry carrying the chosen day type and slot id as strings; they are still
                // "1.0" if the delivery-time request has not answered.
                JSONArray time_Array = new JSONArray();
                try {
                    JSONObject jo = new JSONObject();
                    jo.accumulate("type", day_type);
                    jo.accumulate("id", day_id);
                    time_Array.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The displayed time text, the note text and shop_id are sent alongside the two
                // arrays and the cart hash from checkBuyer.
                ShopCartApi.createOrder(mMode, mMd5_cart_info, mAddr_id, shop_array, mEtLeaveMsg.getText().toString(),
                        mTvTime.getText().toString(), 0, time_Array , shop_id).
                        subscribe(new CustomSubscriber<CreateOrderResponse>(this,true) {
                            @Override
                            protected void onSuccess(CreateOrderResponse createOrderResponse) {
                                CreateOrderResponse.DataBean data = createOrderResponse.getData();
                                // Moves to payment with the displayed total and the new order's
                                // tid, then clears SALE_PRICE so no coupon marker carries over.
                                UIHelper.toUIRechargeType(activity, mTvPrice.getText().toString().trim(), data, data.getTid(), AppConfig.PayType.UI_APPOINTMENT);
                                AppConfig.SALE_PRICE = "";
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every return to this screen clears the coupon and reloads the cart. Returning from a
        // child screen for a result also runs onActivityResult after this, so cases 3 and 4 issue
        // a second checkBuyer.
        PromationApi.cancleCoupon(String.valueOf(SPUtil.getShopID())).subscribe(new CustomSubscriber<BuyerCountResponse>(this) {
            @Override
            protected void onSuccess(BuyerCountResponse buyerCountResponse) {
                AppConfig.SALE_PRICE = "canclee";
                mTvPromotionPrice.setText("");
                mTvPromotionPrice.setHint("选择优惠劵");
            }
        });
        checkBuyer();
        // Without a saved delivery address there is nothing to resolve; in delivery mode the shown
        // address is looked up again.
        if (SPUtil.getDeliveryAddress().equals("")) {
            return;
        }
        if (!flage) {
            getAddressList();
        }
    }

    /**
     * Fetches the user's address list and shows the entry whose addr_id, as a string, equals the
     * saved delivery address. Errors are ignored and leave the address section unchanged.
     */
    private void getAddressList(){
        AddressApi.getAddressList().subscribe(new Observer<AddressMessageListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AddressMessageListBean addressMessageListBean) {
                // If several entries match, the last one wins. selectedAddress is a field, so a
                // match from an earlier call remains set when a later list has none.
                for(int i=0;i<addressMessageListBean.getData().getList().size() ;i++){
                    if (String.valueOf(addressMessageListBean.getData().getList().get(i).getAddr_id()).equals(SPUtil.getDeliveryAddress())){
                        selectedAddress = addressMessageListBean.getData().getList().get(i);
                    }
                }
                // With no match (the saved address was deleted) the address stays unchosen.
                if (selectedAddress == null) {
                    return;
                }
                // Making selectAddress visible is what lets fl_activity and tv_commit accept the
                // delivery address.
                selectAddress.setVisibility(View.VISIBLE);
                tvAddress.setVisibility(View.VISIBLE);
                addressName.setVisibility(View.VISIBLE);
                addressPhone.setVisibility(View.VISIBLE);
                mTvAddressEmpty.setVisibility(View.GONE);
                tvAddress.setText(selectedAddress.getAddress() + "  " + selectedAddress.getHouse_number());
                addressName.setText(selectedAddress.getName());
                addressPhone.setText(selectedAddress.getMobile());
            }
        });
    }

    /**
     * Loads the pickup time options. In fastbuy mode it also sets the default time label.
     */
    private void getTimeList() {
        ShopCartApi.getTimeList().subscribe(new CustomSubscriber<AddressTimeResponse>(this) {
            @Override
            protected void onSuccess(AddressTimeResponse addressTimeResponse) {
                if (TextUtils.equals(mMode, "fastbuy")) {
                    mTvTime.setText(addressTimeResponse.getData().delivery_time_default);
                }
                // The list is built only once; later answers can update the fastbuy label but
                // leave the options unchanged.
                if (mDelivery_time == null) {
                    mDelivery_time = new ArrayList<>();
                    List<String> delivery_time = addressTimeResponse.getData().getDelivery_time();
                    for (int i = 0; i < delivery_time.size(); i++) {
                        TimeBean timeBean = new TimeBean();
                        timeBean.time = delivery_time.get(i);
                        // An entry is pre-checked when it is the only one or equals the default;
                        // for example, with entries A and B and default B, only B is checked.
                        if (delivery_time.size() == 1 || addressTimeResponse.getData().delivery_time_default.equals(delivery_time.get(i))) {
                            timeBean.isCheck = true;
                        } else {
                            timeBean.isCheck = false;
                        }
                        mDelivery_time.add(timeBean);
                    }
                }
            }
        });
    }

    /**
     * Reloads the cart for the current mode, shop ids, shipping type and saved address, then
     * refreshes the price lines, item strip, coupon state and contact or address id.
     */
    private void checkBuyer() {
        ShopCartApi.checkBuyer(mMode,SPUtil.getShopID(),shippingType,shop_id,SPUtil.getDeliveryAddress()).subscribe(new CustomSubscriber<BuyerResponse>(this) {
            @Override
            protected void onSuccess(BuyerResponse response) {
                BuyerResponse.DataBean.DefaultAddressBean defaultAddressBean = response.getData().getDefault_address();
                // Only the first shop group of the cart is read. is_make is likewise taken from
                // the first item only. With no group there is nothing to show.
                if (response.getData().getCartInfo().getResultCartData().isEmpty()) {
                    return;
                }
                BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean bean = response.getData().getCartInfo().getResultCartData().get(0);
                BuyerResponse.DataBean.TotalBean totalBean = response.getData().getTotal();
                mItems = bean.getItems();
                // is_make drives the distribution case: when it equals "1", delivery is refused
                // with an info dialog.
                is_make = mItems.get(0).getIs_make();
                mCouponlist = bean.couponlist;
                final List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean> validItems = new ArrayList<>();
                mTvStore.setText(bean.getShop_name());
                mTvReceiverAddress.setText(bean.shop_addr);
                mTvAllAccount.setText("共" + bean.getTotalItemCount() + "件");
                mTvPriceAll.setText("¥" + totalBean.getTotal_mkt_fee());//出字较大的总价格
                // The member discount line shows the server amount only when the "member"
                // preference is true.
                if (userPreferences.getBoolean("member",false)) {
                    tvPriceAl.setText("-¥" + totalBean.getAllPaymentDiscount());      //全场会员折扣
                } else {                // 这是最下面的优惠会员折扣
                    tvPriceAl.setText("-¥" + priceFormat.format(0));      //全场会员折扣
                }


                tvPriceDistributionAl.setText("¥" + totalBean.getAllPriceFax());  //全场配送费
                tvPricePackAl.setText("¥" + totalBean.getAllPriceFreight());      //全场打包费
                mTvPrice.setText(totalBean.getAllPayment());//这是最底部的价格
                // In cart mode the time comes from the server's make_time and the label is locked:
                // its icon is removed and it no longer responds to clicks.
                if (TextUtils.equals(mMode, "cart")) {
                    mTvTime.setText(response.getData().make_time);
                    mTvTime.setCompoundDrawables(null, null, null, null);
                    mTvTime.setClickable(false);
                }
                // Stores the shop id that this answer was requested with.
                SPUtil.saveShopIDTwo(shop_id);
                // Only items that are valid and have is_checked equal to "1" go into the
                // horizontal strip.
                for (int i = 0 ; i < mItems.size();i++){
                    if (mItems.get(i).isValid() && mItems.get(i).getIs_checked().equals("1")){
                        validItems.add(mItems.get(i));
                    }
                }
                //有效的几件产品
                tvValidShop.setText(Html.fromHtml("有效<font color='#FF0000'>" + bean.getTotalValidCount() + "</font>件"));
                // The strip is rebuilt with a new adapter on each checkBuyer answer; tapping an
                // item opens the full order list in the current mode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OrderInnerAdapter adapter = new OrderInnerAdapter(R.layout.buyer_order_item_inner, validItems);
                        mRcy.setLayoutManager(new LinearLayoutManager(UIAppointment.this, LinearLayoutManager.HORIZONTAL, false));
                        mRcy.setHasFixedSize(true);
                        mRcy.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(activity, UIOrderList.class);
                                intent.putExtra("mode", mMode);
                                startActivity(intent);
                            }
                        });
                        mRcy.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // With more than four items the strip keeps its touches so it can
                                // scroll; with four or fewer, touches are passed to the enclosing
                                // row so taps act on the row.
                                if (mItems.size() > 4) {
                                    return false;
                                } else {
                                    return mRcLayout.onTouchEvent(event);
                                }
                            }
                        });
                    }
                });
                mMd5_cart_info = response.getData().getMd5_cart_info();
                String full_discount = totalBean.getFullDiscount();
                // The full-reduction row is shown only for a positive amount, for example "5.00"
                // gives "-¥5.00"; nothing here hides it again on a later answer.
                if (!TextUtils.isEmpty(full_discount) && Double.parseDouble(full_discount) > 0) {
                    mFlPromotion.setVisibility(View.VISIBLE);
                    mTvPromotion.setText("-¥" + full_discount);
                }
                mHaseCoupon = TextUtils.equals(response.getData().getHas_coupon(), "true");
                // Without coupons the label reads "无可用优惠券" (no coupons available) and its arrow
                // icons are removed; with coupons an analytics event is logged.
                if (!mHaseCoupon) {
                    mTvPromotionPrice.setText("无可用优惠券");
                    mTvPromotionPrice.setTextColor(getResources().getColor(R.color.black1));
                    mTvPromotionPrice.setCompoundDrawables(null, null, null, null);
                    mTvPromotionPriceTag.setCompoundDrawables(null, null, null, null);
                } else {

                    MobclickAgent.onEvent(UIAppointment.this, "confirm_order_page_xzyhq_sw");
                }
                // With a default address, delivery mode keeps the contact views hidden and takes
                // the id from the saved delivery address. For example, "37.0" is parsed and
                // truncated to "37". Pickup mode shows the default contact and uses its id.
                if (null != defaultAddressBean){
                    if (!flage){
                        mTvName.setVisibility(View.GONE);
                        mTvPhone.setVisibility(View.GONE);
                        mAddr_id = String.valueOf((int)Double.parseDouble(SPUtil.getDeliveryAddress()));
                    }else{
                        mTvAddressEmpty.setVisibility(View.GONE);
                        mTvName.setVisibility(View.VISIBLE);
                        mTvPhone.setVisibility(View.VISIBLE);
                        mTvName.setText(defaultAddressBean.getName());
                        mTvPhone.setText(defaultAddressBean.getMobile());
                        mAddr_id = defaultAddressBean.getAddr_id();
                    }
                }else{
                    // Without a default address only the account phone is kept, for prefilling the
                    // contact editor.
                    mPhone = response.getData().getPhone();
                }
            }
        });
    }

    //监听在title上的返回键
    @Override
    public void doBackClick(View view) {
        // The title-bar back button goes through onBackPressed, so SALE_PRICE is cleared there as
        // well.
        onBackPressed();
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // Sets up the screen and reads the mode. fastbuy also preloads the time list so its
        // default time is shown; every mode then loads the cart.
        setTitle("确认订单");
        setTopBarTransparent();
        finishOnBack = false;
        mMode = getIntent().getStringExtra("mode");
        if (TextUtils.equals(mMode, "fastbuy")) {
            getTimeList();
        }
        checkBuyer();
        // Logs an analytics event each time the note field gains focus.
        mEtLeaveMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    MobclickAgent.onEvent(UIAppointment.this, "confirm_order_page_mjly_ck");
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_uiappointment;
    }

    @Override
    public void onBackPressed() {
        // Clears the coupon marker so it does not carry over after this screen closes.
        AppConfig.SALE_PRICE = "";
        finish();
    }

    private void popupTime(List<DeliveryTimeBean.DataBean.LeftListBean> leftList,
                           List<DeliveryTimeBean.DataBean.RightListBean.TodayBean> todayList,
                           List<DeliveryTimeBean.DataBean.RightListBean.TomorrowBean> tomorrowList) {
        // Each opening resets day_type to the first day; a day tap or slot tap then sets it again.
        day_type = String.valueOf(leftList.get(0).getType());

        View contentView = LayoutInflater.from(this).inflate(R.layout.selection_time, null, false);
        rv_day = contentView.findViewById(R.id.rv_day);
        rv_time = contentView.findViewById(R.id.rv_time);
        ImageView img_close = contentView.findViewById(R.id.img_close);
        //今日明日一个的时候
        if (leftList.size() == 1) {
            leftOneAdapter(leftList, todayList, tomorrowList);
        } else {
            leftTwoAdapter(leftList, todayList, tomorrowList);
        }

        // The popup is focusable and has a background drawable, the combination PopupWindow needs
        // to close on outside taps and on back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        // Anchored to the bottom-left of the window; location is never filled, so the y offset is
        // 0.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        //设置背景半透明
        backgroundAlpha(0.4f);

        //关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Restores the highlight on the committed day row and tomorrow slot, so a reopened popup shows
     * the last choice.
     */
    private void leftOneAdapter(List<DeliveryTimeBean.DataBean.LeftListBean> leftList,
                                List<DeliveryTimeBean.DataBean.RightListBean.TodayBean> todayList,
                                List<DeliveryTimeBean.DataBean.RightListBean.TomorrowBean> tomorrowList) {
        rv_day.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_time.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        dayAdapter = new DayAdapter(this, leftList);
        tomorrowAdapter = new TomorrowAdapter(this, tomorrowList);
        dayAdapter.setmPosition(dayNum);
        tomorrowAdapter.setmPosition(tomorrowNum);
        dayAdapter.setMyDayClick(this);
        tomorrowAdapter.setTomorrowClick(this);
        rv_day.setAdapter(dayAdapter);
        rv_time.setAdapter(tomorrowAdapter);
        dayAdapter.notifyDataSetChanged();
        tomorrowAdapter.notifyDataSetChanged();
    }

    private void leftTwoAdapter(List<DeliveryTimeBean.DataBean.LeftListBean> leftList,
                                List<DeliveryTimeBean.DataBean.RightListBean.TodayBean> todayList,
                                List<DeliveryTimeBean.DataBean.RightListBean.TomorrowBean> tomorrowList) {
        rv_day.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_time.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        dayAdapter = new DayAdapter(this, leftList);
        todayAdapter = new TodayAdapter(this, todayList);
        tomorrowAdapter = new TomorrowAdapter(this, tomorrowList);

        dayAdapter.setMyDayClick(this);
        todayAdapter.setTimeClick(this);
        tomorrowAdapter.setTomorrowClick(this);

        // dayNum 0 means the last committed slot was a today slot, so today's column is shown with
        // todayNum highlighted. Otherwise tomorrow's column is shown; for example dayNum 1 and
        // tomorrowNum 2 highlight tomorrow's third slot.
        if (dayNum == 0) {
            dayAdapter.setmPosition(dayNum);
            todayAdapter.setmPosition(todayNum);
            rv_day.setAdapter(dayAdapter);
            rv_time.setAdapter(todayAdapter);
            dayAdapter.notifyDataSetChanged();
            todayAdapter.notifyDataSetChanged();
        } else {
            dayAdapter.setmPosition(dayNum);
            tomorrowAdapter.setmPosition(tomorrowNum);
            rv_day.setAdapter(dayAdapter);
            rv_time.setAdapter(tomorrowAdapter);
            dayAdapter.notifyDataSetChanged();
            tomorrowAdapter.notifyDataSetChanged();
        }


    }

    //点击天
    @Override
    public void dayClick(int position) {
        // Position 0 shows today's slots and position 1 shows tomorrow's slots, each with a fresh
        // adapter that has no highlighted row.
        if (position == 0) {
            todayAdapter = new TodayAdapter(this, todayList);
            todayAdapter.setTimeClick(this);
            rv_time.setAdapter(todayAdapter);
            todayAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            tomorrowAdapter = new TomorrowAdapter(this, tomorrowList);
            tomorrowAdapter.setTomorrowClick(this);
            rv_time.setAdapter(tomorrowAdapter);
            tomorrowAdapter.notifyDataSetChanged();
        }

        // Only the tapped day is recorded; dayNum is left as it was until a slot is actually
        // chosen.
        dayNumber = position;
        dayAdapter.setmPosition(dayNumber);

        deliveryDate = leftList.get(position).getText();
        day_type = String.valueOf(leftList.get(position).getType());
    }

    //点击今日
    @Override
    public void tadayClick(int position) {
        // If no day was tapped since the activity started, the first day's text and type are used.
        if (TextUtils.isEmpty(deliveryDate)) {
            deliveryDate = leftList.get(0).getText();
            day_type = String.valueOf(leftList.get(0).getType());
        }

        // The first today slot clears the date, so its label is a space followed by the slot text,
        // without a day prefix.
        if (position == 0) {
            deliveryDate = "";
        }
        // Commits the day and slot so a reopened popup restores them, and sets the slot id sent
        // with createOrder.
        dayNum = dayNumber;
        todayNum = position;
        day_id = String.valueOf(todayList.get(position).getId());
        deliveryTime = todayList.get(position).getText();
        distributionTime.setText(deliveryDate + " " + deliveryTime);
        try {
            // Pauses 200 ms before closing the popup.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        popupWindow.dismiss();
    }

    //点击明日
    @Override
    public void tomorrowClick(int position) {
        // With no day tapped yet, the date text comes from the first day while the type comes from
        // the last day; in the one-day layout these are the same day.
        if (TextUtils.isEmpty(deliveryDate)) {
            deliveryDate = leftList.get(0).getText();
            day_type = String.valueOf(leftList.get(leftList.size() - 1).getType());
        }
        dayNum = dayNumber;
        tomorrowNum = position;
        // Commits the tomorrow slot and its id; the label keeps whatever date text was set,
        // including the first day's.
        day_id = String.valueOf(tomorrowList.get(position).getId());
        deliveryTime = tomorrowList.get(position).getText();
        distributionTime.setText(deliveryDate + " " + deliveryTime);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        popupWindow.dismiss();
    }

    /**
     * Sets the alpha of the whole activity window: 0.4 dims it and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored even if it reports success; only RESULT_OK results
        // are handled.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_CODE:
                    mTvName.setVisibility(View.VISIBLE);
                    mTvPhone.setVisibility(View.VISIBLE);
                    mTvAddressEmpty.setVisibility(View.GONE);
                    String name = data.getStringExtra("name");
                    String phone = data.getStringExtra("phone");
                    String addr_id = data.getStringExtra("addr_id");
                    // Keeps the previous address id when the editor returns none, while the name
                    // and phone are always replaced.
                    if (!TextUtils.isEmpty(addr_id)) {
                        mAddr_id = addr_id;
                    }
                    mTvName.setText(name);
                    mTvPhone.setText(phone);
                    break;
                case COUPON_CODE:
                    // "cancle" shows the no-coupon text, "canclee" clears the label back to its
                    // hint, and any other value is shown as an amount, for example "3" becomes
                    // "-¥3". The payable total is then reloaded through cartTotal.
                    String deduct_money = data.getStringExtra("deduct_money");
                    JSONArray shop_array = new JSONArray();
                    try {
                        JSONObject jo = new JSONObject();
                        jo.accumulate("shop_id", String.valueOf(SPUtil.getShopID()));
                        jo.accumulate("type", shippingType);
                        shop_array.put(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ShopCartApi.cartTotal(mAddr_id, mMode, shop_array, shop_id).subscribe(new CustomSubscriber<BuyerTotalResponse>(this) {
                        @Override
                        protected void onSuccess(BuyerTotalResponse totalResponse) {
                            BuyerTotalResponse.DataBean.TotalBean totalData = totalResponse.getData().getTotal();
                            if (TextUtils.equals(deduct_money, "cancle")) {
                                mTvPromotionPrice.setText("不使用优惠券");
                            } else if (TextUtils.equals(deduct_money, "canclee")) {
                                mTvPromotionPrice.setText("");
                                mTvPromotionPrice.setHint("选择优惠劵");

                            } else {
                                mTvPromotionPrice.setText("-¥" + deduct_money);
                            }
                            mTvPrice.setText(totalData.getAllPayment());
                        }
                    });
                    break;
                case 3:
                    // A picked store switches the shop id to the one saved for the store list and
                    // shows that store's name and address. It sets shippingType to pickup without
                    // changing flage, drops the coupon and reloads the cart.
                    shop_id_new = true;
                    mTvStore.setText(SPUtil.getRecentShopAnew());
                    mTvReceiverAddress.setText(SPUtil.getRecentShopDetailAnew());
                    shippingType = "ziti";
                    shop_id = SPUtil.getShopIDANew();
                    PromationApi.cancleCoupon(String.valueOf(SPUtil.getShopID())).subscribe(new CustomSubscriber<BuyerCountResponse>(this) {
                        @Override
                        protected void onSuccess(BuyerCountResponse buyerCountResponse) {
                            AppConfig.SALE_PRICE = "canclee";
                            mTvPromotionPrice.setText("");
                            mTvPromotionPrice.setHint("选择优惠劵");
                        }
                    });
                    checkBuyer();
                    break;
                case 4:
                    // After a site is picked, the saved delivery address is parsed as a number and
                    // truncated to an integer id, then resolved for display; the cart is reloaded
                    // and the coupon dropped.
                    address_id = true;
                    mAddr_id = String.valueOf((int)Double.parseDouble(SPUtil.getDeliveryAddress()));
                    getAddressList();
                    checkBuyer();
                    PromationApi.cancleCoupon(String.valueOf(SPUtil.getShopID())).subscribe(new CustomSubscriber<BuyerCountResponse>(this) {
                        @Override
                        protected void onSuccess(BuyerCountResponse buyerCountResponse) {
                            AppConfig.SALE_PRICE = "canclee";
                            mTvPromotionPrice.setText("");
                            mTvPromotionPrice.setHint("选择优惠劵");
                        }
                    });

                    break;
                default:break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the picked-store id equal to the default shop, so pickup uses the default store
        // until one is chosen.
        SPUtil.saveShopIDANew(SPUtil.getShopID());
        ButterKnife.bind(this);
        // The lists exist before the request starts, so the click handlers can test them for
        // emptiness even if the request fails.
        leftList = new ArrayList<>();
        todayList = new ArrayList<>();
        tomorrowList = new ArrayList<>();
        // 请求 左边的时间
        AddressApi.getDeliveryTime().subscribe(new Observer<DeliveryTimeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeliveryTimeBean deliveryTimeBean) {
                leftList.addAll(deliveryTimeBean.getData().getLeftList());
                todayList.addAll(deliveryTimeBean.getData().getRightList().getToday());
                tomorrowList.addAll(deliveryTimeBean.getData().getRightList().getTomorrow());

                // Defaults the order's day type to the first day and its slot id to the first
                // today slot, or to the first tomorrow slot when today has none.
                day_type = String.valueOf(leftList.get(0).getType());
                if (todayList.size()>0){
                    day_id = String.valueOf(todayList.get(0).getId());
                }else{
                    day_id = String.valueOf(tomorrowList.get(0).getId());
                }

            }
        });
    }

    /**
     * Address entry last matched by getAddressList; it supplies the delivery address texts.
     */
    private AddressMessageListBean.DataBean.ListBean selectedAddress = null;
    /**
     * Shows an info dialog built from the given view, at most one at a time; a call while a dialog
     * is showing does nothing.
     */
    private void runing(View v) {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(v)
                .addViewOnclick(R.id.tv_know, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tv_know button logs an event, closes the dialog and clears the
                        // reference so the next call builds a new dialog.
                        MobclickAgent.onEvent(activity,"xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the saved delivery address and resets the picked-store id to the default shop, so
        // the next time this screen opens it starts without either choice.
        SPUtil.setDeliveryAddress("");
        SPUtil.saveShopIDANew(SPUtil.getShopID());
    }
}
