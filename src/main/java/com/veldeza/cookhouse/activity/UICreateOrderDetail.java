/*
 * Shows one order's detail screen. On every resume it fetches the order by its tid, then turns the
 * order status and cancel status into a headline, description, icon, progress flags and bottom
 * buttons, and fills in the item list, fees and dates. The fetch callback copies shop, payment and
 * status fields into member fields that the click handlers read later, so the buttons act on
 * whatever the last completed load stored. Two messages go to the main-thread handler and run
 * after that callback returns: one picks the title-bar actions, the other fills the fee rows and
 * hides the address and fee rows for pickup orders. The bottom buttons cancel or request a refund,
 * continue payment, track a delivery or show the pickup code. Other clicks call the shop, show
 * refund-status dialogs or open an installed map app for directions.
 */
package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.OrderDetailInnerdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.CancleOrderResponse;
import com.veldeza.cookhouse.entity.CreateOrderDetailResponse;
import com.veldeza.cookhouse.entity.CreateOrderResponse;
import com.veldeza.cookhouse.entity.MapLatLngBean;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.AddressApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.CustomLinearLayoutManager;
import com.veldeza.cookhouse.widget.TimeCountDownTextView;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class UICreateOrderDetail extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate. Each id must exist in the layout that getLayoutId
     * names, because a required binding whose id is absent makes binding throw.
     */
    @BindView(R.id.img_left)
    ImageView mImgType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_type_desc)
    TextView mTvTypeDesc;
    /**
     * Counts down the payment window of an unpaid order. startTimeDown starts it, and onPause
     * cancels it before each pause.
     */
    @BindView(R.id.countdown)
    TimeCountDownTextView mCountDownTextView;
    @BindView(R.id.tv_fax)
    TextView tvFax;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_full_discount)
    TextView tvFullDiscount;
    @BindView(R.id.tv_member_discount)
    TextView tvMemberDiscount;
    @BindView(R.id.tv_coupon_discount)
    TextView tvCouponDiscount;
    @BindView(R.id.tv_address_site)
    TextView tvAddressSite;
    @BindView(R.id.tv_bottom_cancle)
    TextView mTvBottomCancle;
    @BindView(R.id.tv_bottom_pay)
    TextView mTvBottomPay;
    @BindView(R.id.img_user)
    TextView imgUser;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_receiver_phone)
    TextView mTvReceiverPhone;
    @BindView(R.id.img_shop)
    TextView imgShop;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_shop_phone)
    TextView mTvShopPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @BindView(R.id.ll_map_thirdparty)
    LinearLayout llMapThirdparty;
    @BindView(R.id.img_time)
    TextView imgTime;
    @BindView(R.id.tv_user_time)
    TextView tvUserTime;
    @BindView(R.id.tv_pick_time_top)
    TextView mTvPickTimeTop;
    @BindView(R.id.tv_shop_price)
    TextView mTvShopPrice;

    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_coupon_tag)
    TextView mTvCouponTag;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.tv_price_freight)
    TextView tvPriceFreight;
    @BindView(R.id.tv_price_fax)
    TextView tvPriceFax;

    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_remark_tag)
    TextView mTvRemarkTag;
    @BindView(R.id.tv_encoding)
    TextView mTvEncoding;
    @BindView(R.id.tv_encoding_tag)
    TextView mTvEncodingTag;
    @BindView(R.id.tv_order_time_remark)
    TextView mTvOrderTimeRemark;
    @BindView(R.id.tv_order_time_tag)
    TextView mTvOrderTimeTag;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_pay_type_tag)
    TextView mTvPayTypeTag;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.tv_pay_time_tag)
    TextView mTvPayTimeTag;
    @BindView(R.id.tv_pick_time)
    TextView mTvPickTime;
    @BindView(R.id.tv_pick_time_tag)
    TextView mTvPickTimeTag;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Step flags in the ll_flag row, shown for cancelled and refund states. Which one is checked
     * marks the stage chosen by the branch in getData.
     */
    @BindView(R.id.rb_cancle_flag)
    RadioButton mRbCancleFlag;
    @BindView(R.id.rb_check_flag)
    RadioButton mRbCheckFlag;
    @BindView(R.id.rb_check_sucess_flag)
    RadioButton mRbCheckSucessFlag;
    @BindView(R.id.rb_sucess_flag)
    RadioButton mRbSucessFlag;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_flag)
    LinearLayout mLlFlag;
    @BindView(R.id.tv_line_flag)
    View mTvLineFlag;
    @BindView(R.id.tv_line_cancle)
    View mTvLineCancle;
    @BindView(R.id.tv_line_sucess)
    View mTvLineSucess;
    @BindView(R.id.tv_order_price_tag)
    TextView tvOrderPriceTag;
    @BindView(R.id.tv_shop_price_tag)
    TextView tvShopPriceTag;
    @BindView(R.id.tv_line_price)
    View tvLinePrice;
    @BindView(R.id.tv_member_discount_fee)
    TextView tvMemberDiscountFee;
    @BindView(R.id.tv_coupon_discount_fee)
    TextView tvCouponDiscountFee;
    @BindView(R.id.tv_full_discount_fee)
    TextView tvFullDiscountFee;
    @BindView(R.id.tv_line_time)
    View tvLineTime;
    @BindView(R.id.img_action_right_i)
    ImageView imgActionRightI;
    @BindView(R.id.txt_action_right_t)
    TextView txtActionRightT;

    /**
     * One shared slot for whichever dialog is open: cancel confirm, refund status or shop phone.
     * The refund and phone paths do nothing while the dialog in this slot is showing, and their
     * close buttons null the slot so the next tap can open a new one.
     */
    private CustomViewDialog mCustomViewDialog;
    /**
     * The pickup-code image URL and the code itself, both passed to UIGoodsCode by the right
     * bottom button. mVcode is set only in the ship-pending and refund-status branch of getData.
     */
    private String mQrcode_url;
    private String mVcode;
    /**
     * When true, leaving through back also starts MainActivity before this screen finishes.
     */
    private boolean mIsToMain;
    /**
     * Order id taken from the launching intent. Every fetch, cancel, payment and navigation call
     * keys on it.
     */
    private String mTid;
    /**
     * mOrders and ordersBeans both come from data.getOrders() on each load. mOrders feeds the
     * adapter and the pickup-code titles, and ordersBeans feeds the refund-status checks by
     * position.
     */
    private List<CreateOrderDetailResponse.DataBean.OrdersBean> mOrders;
    private List<CreateOrderDetailResponse.DataBean.OrdersBean> ordersBeans;
    /**
     * Raw status string from the last load, and the click handlers branch on it. Before the first
     * load completes it is null, and TextUtils.equals then matches no status, so the handlers take
     * their last branch.
     */
    private String mStatus;
    private String mPayment;
    /**
     * Server flag that controls whether the cancel button shows in the unpaid and pickup states.
     * For unpaid orders it also decides whether continue-pay fetches a payment id or only reloads.
     */
    private boolean mCan_cancel;
    /**
     * Shop phone number, shown in the phone dialog and put into the tel: URI by both dial paths.
     */
    private String mShopmobile;
    /**
     * Passed to the item adapter on each load. This class only ever sets it to true, in the unpaid
     * branch and in the refund-in-progress branches.
     */
    private boolean isRedTvColor;
    /**
     * Shop coordinates and name, kept as the server's strings and pasted into the map direction
     * links.
     */
    private String shopLat;
    private String shopLng;
    private String shopName;
    /**
     * Package names probed in onCreate. Their index order has to match the label branches there,
     * because index 0, 1 and 2 each pick a fixed label.
     */
    private List<String> mapList = new ArrayList<>();
    /**
     * Labels of the map apps that were installed when onCreate ran. The map popup shows one row
     * per label, and an empty list gives a toast instead of the popup.
     */
    private List<String> validMapList;
    private boolean expire24;
    private String shopAddress;
    private String trade_type;
    /**
     * Two fixed decimals for refund amounts, so 12.5 prints as 12.50 and 3 prints as 3.00.
     */
    NumberFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Built when the activity is constructed on the main thread, so messages run on the main
     * looper after the current fetch callback returns. getData posts 200 before 100, and both run
     * after the rest of onSuccess has set the views.
     */
    Handler messageHandler = new Handler() {
        @SuppressLint({"SetTextI18n", "NewApi"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Case 100 carries the whole response data in obj. It runs after onSuccess, so
                    // for pickup orders this case has the last word on the address, fee and time
                    // views.
                    CreateOrderDetailResponse.DataBean data = (CreateOrderDetailResponse.DataBean) msg.obj;
                    // The address is shown first and hidden again below for pickup orders. Each
                    // load sets it, which undoes a hide left by an earlier load.
                    tvAddressSite.setVisibility(View.VISIBLE);
                    tvFax.setText("¥ " + UIUtils.formateRate(data.getPrice_fax()));
                    tvFreight.setText("¥ " + UIUtils.formateRate(data.getPrice_freight()));
                    tvFullDiscount.setText("¥ " + UIUtils.formateRate(data.getFull_discount_fee()));
                    tvCouponDiscount.setText("¥ " + UIUtils.formateRate(data.getCoupon_discount_fee()));
                    tvMemberDiscount.setText("¥ " + UIUtils.formateRate(data.getMember_discount_fee()));
                    tvAddressSite.setText(data.getReceiver_address()); //收货地址
                    // A null shipping type name throws in toString and is caught, which leaves the
                    // layout set for non-pickup orders.
                    try {
                        // Pickup orders (shipping type 自提) hide the address and the fax and
                        // freight rows. They also get the person icon on the user row and the
                        // label 自提时间 on the time row.
                        if (data.getShipping_type_name().toString().equals("自提")) {
                            tvAddressSite.setVisibility(View.GONE);
                            tvPriceFax.setVisibility(View.GONE);
                            tvFax.setVisibility(View.GONE);
                            tvPriceFreight.setVisibility(View.GONE);
                            tvFreight.setVisibility(View.GONE);
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_order_person);
                            imgUser.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            tvUserTime.setText("自提时间");
                        }
                    } catch (NullPointerException e) {
                        // Only refills the stack trace. Nothing is logged, and the handler goes on
                        // to break.
                        e.fillInStackTrace();
                    }
                    break;
                case 200:
                    // Case 200 reads the status from text1 and the cancel status from text2, the
                    // keys that getData put in.
                    Bundle bundle = msg.getData();
                    String status2 = bundle.getString("text1");
                    String cancel_status = bundle.getString("text2");
                    // A finished trade gets the first flag pair with an empty title. Ship-pending
                    // and delivery-pending orders get that pair only when no cancel was applied
                    // for or the cancel failed. Every other case gets the opposite pair with the
                    // detail title. A null status, or a null cancel status in those two middle
                    // branches, throws in equals.
                    if (status2.equals("TRADE_FINISHED")) {
                        setTitleAndRightAction(true, false, "", mShopmobile, mTid, expire24, trade_type);
                    } else if (status2.equals("WAIT_SELLER_SEND_GOODS")) {
                        if (cancel_status.equals("NO_APPLY_CANCEL") || cancel_status.equals("FAILS")) {
                            setTitleAndRightAction(true, false, "订单详情", mShopmobile, mTid, expire24, trade_type);
                        } else {
                            setTitleAndRightAction(false, true, "订单详情", mShopmobile, mTid, expire24, trade_type);
                        }
                    } else if (status2.equals("WAIT_DELIVERY")) {
                        if (cancel_status.equals("NO_APPLY_CANCEL") || cancel_status.equals("FAILS")) {
                            setTitleAndRightAction(true, false, "订单详情", mShopmobile, mTid, expire24, trade_type);
                        } else {
                            setTitleAndRightAction(false, true, "订单详情", mShopmobile, mTid, expire24, trade_type);
                        }
                    } else {
                        setTitleAndRightAction(false, true, "订单详情", mShopmobile, mTid, expire24, trade_type);
                    }
                    break;
            }

        }
    };


    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // The order is not loaded here. onResume loads it, so coming back from payment, evaluation
        // or the cancel flow shows fresh data.
        finishOnBack = false;
        Intent intent = getIntent();
        mTid = intent.getStringExtra("tid");
        // Defaults to false, so only launches that ask for it move on to MainActivity when the
        // user goes back.
        mIsToMain = intent.getBooleanExtra("isToMain", false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.byq("onResume");
        // Reloads on every resume. Each reload rebuilds the adapter, and for unpaid orders it
        // starts the countdown again after onPause cancelled it.
        getData(mTid);
    }

    @Override
    public void doBackClick(View v) {
        super.doBackClick(v);
        // Sends the toolbar back through onBackPressed, so the MainActivity jump applies there
        // too.
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For launches flagged isToMain, MainActivity is started before this screen finishes.
        if (mIsToMain) {
            startActivity(MainActivity.class);
        }
        finish();
    }

    /**
     * Fetches the order by tid and applies all of it in one success callback, leaving errors to
     * CustomSubscriber. The callback works in order: it stores the fields the click handlers need,
     * maps the status to a branch, fills the views, queues the handler messages and builds a fresh
     * adapter.
     */
    private void getData(String tid) {
        ShopCartApi.getOrderDetail(tid).subscribe(new CustomSubscriber<CreateOrderDetailResponse>(this) {
            @SuppressLint("NewApi")
            @Override
            protected void onSuccess(CreateOrderDetailResponse response) {
                CreateOrderDetailResponse.DataBean data = response.getData();
                ordersBeans = data.getOrders();
                expire24 = data.isExpire24();
                // These member copies are what the phone, map, cancel and pay handlers read later.
                mShopmobile = data.getShopmobile();
                mOrders = data.getOrders();
                mPayment = data.getPayment();
                mQrcode_url = data.getQrcode_url();
                shopLat = data.getShopLat();
                shopLng = data.getShopLng();
                shopName = data.getShopname();
                shopAddress = data.getShopaddr();
                trade_type = data.getTrade_type();
                // Read before the branches below, because the unpaid and pickup branches decide
                // the cancel button from it.
                mCan_cancel = data.isCan_cancel();
                String type = "";
                String des = "";
                String leftStr = "";
                String rightStr = "";
                mStatus = data.getStatus();
                // The title actions are queued now but applied only after this callback returns.
                Message message = new Message();
                message.what = 200;
                Bundle bundle = new Bundle();
                bundle.putString("text1", mStatus);
                bundle.putString("text2", data.getCancel_status());
                message.setData(bundle);
                messageHandler.sendMessage(message);
                // Maps the status string to a branch index. An unknown status leaves -1, so no
                // branch runs: the headline, description and button texts stay empty, and the
                // waiting icon shows. A null status throws in the string switch.
                int ic = -1;
                switch (mStatus) {
                    case "WAIT_BUYER_PAY":
                        ic = 0;
                        break;
                    case "WAIT_SELLER_SEND_GOODS":
                        ic = 1;
                        break;
                    case "TRADE_REFUND":
                        ic = 2;
                        break;
                    case "TRADE_FINISHED":
                        ic = 3;
                        break;
                    case "TRADE_CLOSED":
                        ic = 4;
                        break;
                    case "TRADE_CLOSED_BY_SYSTEM":
                        ic = 5;
                        break;
                    case "WAIT_DELIVERY":
                        ic = 6;
                        break;
                    case "DELIVERY_PROCESS":
                        ic = 7;
                        break;
                }
                // status icon: the waiting icon unless a branch below picks another
                int iconRes = R.drawable.icon_order_wait;
                switch (ic) {
                    // Unpaid: starts the payment countdown and offers cancel and continue-pay. The
                    // cancel button follows mCan_cancel, but the refund-status loop further down
                    // can still hide it.
                    case 0:
                        startTimeDown(data);
                        leftStr = "取消订单";
                        rightStr = "继续支付";
                        type = "订单待付款";
                        if (mCan_cancel) {
                            mTvBottomCancle.setVisibility(View.VISIBLE);
                        } else {
                            mTvBottomCancle.setVisibility(View.GONE);
                        }
                        mLlBottom.setVisibility(View.VISIBLE);
                        // Marks the item texts red for the adapter built at the end.
                        isRedTvColor = true;
                        break;
                    // The ship-pending and refund statuses share one layout, chosen by the cancel
                    // status, and only these two statuses store the pickup code.
                    case 1:
                    case 2:
                        mVcode = data.getVcode();
                        String cancel_status = data.getCancel_status();
                        // Cancel-status layouts: with no application the pickup buttons stay;
                        // SUCCESS collapses the flags to two steps; the audit states check the
                        // middle flag; REFUND_SUCCESS checks the last one; a failed refund keeps
                        // the pickup code and shows the shop's reject reason. A null cancel status
                        // throws here.
                        switch (cancel_status) {
                            case "NO_APPLY_CANCEL":
                                if (mCan_cancel) {
                                    mTvBottomCancle.setVisibility(View.VISIBLE);
                                } else {
                                    mTvBottomCancle.setVisibility(View.GONE);
                                }
                                mLlBottom.setVisibility(View.VISIBLE);
                                type = "订单待自提";
                                des = "请在选定的自提时间去门店提货";
                                leftStr = "取消订单";
                                // The right button becomes the pickup-code button, which opens
                                // UIGoodsCode through the last branch of onViewClicked.
                                rightStr = "提货码";
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                iconRes = R.drawable.icon_order_wait_take;
                                break;
                            // Cancelled: the step row shrinks to a checked cancel flag plus a
                            // relabelled pending-payment step with its own top icon. setBounds is
                            // needed because setCompoundDrawables draws with the bounds the
                            // drawable already has.
                            case "SUCCESS":
                                type = "订单已取消";
                                des = "订单未付款,已关闭该订单";
                                mLlBottom.setVisibility(View.GONE);
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCancleFlag.setChecked(true);
                                mRbSucessFlag.setText("待付款");
                                Drawable drawable = getResources().getDrawable(
                                        R.drawable.icon_order_daifukuan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                mRbSucessFlag.setCompoundDrawables(null, drawable, null, null);
                                // INVISIBLE rather than GONE keeps these slots, so the two
                                // remaining flags stay in their places.
                                mRbCheckFlag.setVisibility(View.INVISIBLE);
                                mRbCheckSucessFlag.setVisibility(View.INVISIBLE);
                                mTvLineCancle.setVisibility(View.INVISIBLE);
                                mTvLineSucess.setVisibility(View.INVISIBLE);
                                iconRes = R.drawable.icon_order_close;
                                break;
                            case "WAIT_PROCESS":
                            case "REFUND_PROCESS":
                                type = "订单已取消";
                                des = "订单已关闭,退款正在审核中";
                                mLlBottom.setVisibility(View.GONE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckFlag.setChecked(true);
                                isRedTvColor = true;
                                iconRes = R.drawable.icon_order_close;
                                break;
                            case "REFUND_SUCCESS":
                                type = "退款成功";
                                des = "订单已关闭并成功退款,请注意查收";
                                mLlBottom.setVisibility(View.GONE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckSucessFlag.setChecked(true);
                                iconRes = R.drawable.icon_order_close;
                                break;
                            // Failed refund: the left text stays empty and the cancel button is
                            // hidden, so only the pickup-code button shows. The last flag is
                            // relabelled 退款失败 and checked.
                            case "FAILS":
                                type = "订单待自提";
                                mTvBottomCancle.setVisibility(View.GONE);
                                mLlBottom.setVisibility(View.VISIBLE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckSucessFlag.setText("退款失败");
                                mRbCheckSucessFlag.setChecked(true);
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                // The description is the shop's reject reason as sent. A null
                                // reason sets no text.
                                des = data.getShop_reject_reason();
                                rightStr = "提货码";
                                iconRes = R.drawable.icon_order_wait_take;
                                break;
                            // Any other cancel status only changes the icon, and all the texts
                            // stay empty.
                            default:
                                iconRes = R.drawable.icon_order_wait_take;
                                break;
                        }
                        break;
                    // Finished: the buyer-rate flag picks the evaluate headline and icon over the
                    // completed ones. This branch shows no bottom buttons.
                    case 3:
                        if (data.isIs_buyer_rate()) {
                            type = "订单待评价";
                            des = "评价商品让更多的人了解它";
                            iconRes = R.drawable.icon_order_detail_daipingjia;
                        } else {
                            type = "订单已完成";
                            des = "快去挑选其他的心怡美食";
                            iconRes = R.drawable.icon_order_success;
                        }
                        mLlBottom.setVisibility(View.GONE);
                        break;
                    // Closed statuses start with the close icon, and no inner case replaces it.
                    // With no cancel or a failed cancel they still show pickup buttons, with the
                    // left one offering a refund. A cancel status that no case lists leaves the
                    // texts empty.
                    case 4:
                    case 5:
                        iconRes = R.drawable.icon_order_close;
                        cancel_status = data.getCancel_status();
                        switch (cancel_status) {
                            case "NO_APPLY_CANCEL":
                            case "FAILS":
                                type = "订单待自提";
                                des = "请在选定的自提时间去门店提货";
                                leftStr = "申请退款";
                                rightStr = "提货码";
                                if (mCan_cancel) {
                                    mTvBottomCancle.setVisibility(View.VISIBLE);
                                } else {
                                    mTvBottomCancle.setVisibility(View.GONE);
                                }
                                mLlBottom.setVisibility(View.VISIBLE);
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                break;
                            case "SUCCESS":
                                type = "订单已取消";
                                des = "订单未付款,已关闭该订单";
                                mLlBottom.setVisibility(View.GONE);
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCancleFlag.setChecked(true);
                                mRbSucessFlag.setText("待付款");
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_order_daifukuan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                mRbSucessFlag.setCompoundDrawables(null, drawable, null, null);
                                mRbCheckFlag.setVisibility(View.INVISIBLE);
                                mRbCheckSucessFlag.setVisibility(View.INVISIBLE);
                                mTvLineCancle.setVisibility(View.INVISIBLE);
                                mTvLineSucess.setVisibility(View.INVISIBLE);
                                break;
                            case "WAIT_PROCESS":
                            case "REFUND_PROCESS":
                                type = "订单已取消";
                                des = "订单已关闭,退款正在审核中";
                                mLlBottom.setVisibility(View.GONE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckFlag.setChecked(true);
                                isRedTvColor = true;
                                break;
                            case "REFUND_SUCCESS":
                                type = "退款成功";
                                des = "订单已关闭并成功退款,请注意查收";
                                mLlBottom.setVisibility(View.GONE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckSucessFlag.setChecked(true);
                                // Posts NotifyEvent with value 5 on every load that reaches this
                                // state, for whatever EventBus subscribers exist.
                                NotifyEvent event = new NotifyEvent();
                                event.setValue(5);
                                EventBus.getDefault().post(event);
                                break;

                        }
                        break;
                    // Delivery-pending: no pay button and no right text. The cancel button shows
                    // whatever mCan_cancel says, and because the refund-status loop skips this
                    // status, it stays visible.
                    case 6:
                        cancel_status = data.getCancel_status();
                        switch (cancel_status) {
                            case "NO_APPLY_CANCEL":
                            case "FAILS":
                                type = "订单待配送";
                                mTvBottomCancle.setVisibility(View.VISIBLE);
                                mLlBottom.setVisibility(View.VISIBLE);
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                // Hidden here, and only the in-delivery branch shows it again on a
                                // later load.
                                mTvBottomPay.setVisibility(View.GONE);
                                des = "请耐心等待配送员取货";
                                leftStr = "取消订单";
                                iconRes = R.drawable.icon_order_wait;
                                break;
                            case "SUCCESS":
                                type = "订单已取消";
                                des = "订单未付款,已关闭该订单";
                                mLlBottom.setVisibility(View.GONE);
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCancleFlag.setChecked(true);
                                mRbSucessFlag.setText("待付款");
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_order_daifukuan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                mRbSucessFlag.setCompoundDrawables(null, drawable, null, null);
                                mRbCheckFlag.setVisibility(View.INVISIBLE);
                                mRbCheckSucessFlag.setVisibility(View.INVISIBLE);
                                mTvLineCancle.setVisibility(View.INVISIBLE);
                                mTvLineSucess.setVisibility(View.INVISIBLE);
                                iconRes = R.drawable.icon_order_close;
                                break;
                            case "WAIT_PROCESS":
                            case "REFUND_PROCESS":
                                type = "订单已取消";
                                des = "订单已关闭,退款正在审核中";
                                mLlBottom.setVisibility(View.GONE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckFlag.setChecked(true);
                                isRedTvColor = true;
                                iconRes = R.drawable.icon_order_close;
                                break;
                            case "REFUND_SUCCESS":
                                type = "退款成功";
                                des = "订单已关闭并成功退款,请注意查收";
                                mLlBottom.setVisibility(View.GONE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckSucessFlag.setChecked(true);
                                NotifyEvent notifyEvent = new NotifyEvent();
                                notifyEvent.setValue(5);
                                EventBus.getDefault().post(notifyEvent);
                                iconRes = R.drawable.icon_order_close;
                                break;
                        }
                        break;
                    // In delivery: the left button cancels and the right one opens the delivery
                    // tracking screen. In the active case the icon stays the default waiting one.
                    case 7:
                        cancel_status = data.getCancel_status();
                        switch (cancel_status) {
                            case "NO_APPLY_CANCEL":
                            case "FAILS":
                                type = "订单配送中";
                                des = "配送小哥正快马加鞭赶来";
                                leftStr = "取消订单";
                                // The right button's label. The action it triggers depends on
                                // mStatus in onViewClicked, not on this text.
                                rightStr = "查看物流";
                                mTvBottomCancle.setVisibility(View.VISIBLE);
                                mTvBottomPay.setVisibility(View.VISIBLE);
                                mLlBottom.setVisibility(View.VISIBLE);
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                break;
                            case "SUCCESS":
                                type = "订单已取消";
                                des = "订单未付款,已关闭该订单";
                                mLlBottom.setVisibility(View.GONE);
                                mCountDownTextView.setVisibility(View.GONE);
                                mTvTypeDesc.setVisibility(View.VISIBLE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCancleFlag.setChecked(true);
                                mRbSucessFlag.setText("待付款");
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_order_daifukuan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                mRbSucessFlag.setCompoundDrawables(null, drawable, null, null);
                                mRbCheckFlag.setVisibility(View.INVISIBLE);
                                mRbCheckSucessFlag.setVisibility(View.INVISIBLE);
                                mTvLineCancle.setVisibility(View.INVISIBLE);
                                mTvLineSucess.setVisibility(View.INVISIBLE);
                                iconRes = R.drawable.icon_order_close;
                                break;
                            case "WAIT_PROCESS":
                            case "REFUND_PROCESS":
                                type = "订单已取消";
                                des = "订单已关闭,退款正在审核中";
                                mLlBottom.setVisibility(View.GONE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckFlag.setChecked(true);
                                isRedTvColor = true;
                                iconRes = R.drawable.icon_order_close;
                                break;
                            case "REFUND_SUCCESS":
                                type = "退款成功";
                                des = "订单已关闭并成功退款,请注意查收";
                                mLlBottom.setVisibility(View.GONE);
                                mLlFlag.setVisibility(View.VISIBLE);
                                mTvLineFlag.setVisibility(View.VISIBLE);
                                mRbCheckSucessFlag.setChecked(true);
                                NotifyEvent notifyEvent = new NotifyEvent();
                                notifyEvent.setValue(5);
                                EventBus.getDefault().post(notifyEvent);
                                iconRes = R.drawable.icon_order_close;
                                break;
                        }
                        break;
                }
                // The map row shows only for the pickup, evaluate and completed headlines. This
                // class never hides it, so once shown it stays visible for later loads in the same
                // instance.
                if (type.equals("订单待自提") || type.equals("订单待评价") || type.equals("订单已完成")) {
                    llMapThirdparty.setVisibility(View.VISIBLE);
                }
                // For every status except delivery-pending, any item whose refund_status is not 1,
                // 4, 7 or 10 hides the cancel button. Items with statuses 1 and 2 hide it; an
                // empty order list leaves it as the branch set it.
                if (!mStatus.equals("WAIT_DELIVERY")) {
                    for (int i = 0; i < ordersBeans.size(); i++) {
                        if (ordersBeans.get(i).getRefund_status() != 1 && ordersBeans.get(i).getRefund_status() != 4
                                && ordersBeans.get(i).getRefund_status() != 7 && ordersBeans.get(i).getRefund_status() != 10) {
                            mTvBottomCancle.setVisibility(View.GONE);
                        }
                    }
                }
                // Texts are applied after the branch, so every path writes the headline, the
                // description and both button labels, even when they are empty.
                mImgType.setImageResource(iconRes);
                mTvType.setText(type);
                mTvTypeDesc.setText(des);
                mTvBottomCancle.setText(leftStr);
                mTvBottomPay.setText(rightStr);
                mTvUser.setText(data.getReceiver_name());
                mTvReceiverPhone.setText(data.getReceiver_mobile());
                mTvShopName.setText(data.getShopname());
                mTvAddress.setText(data.getShopaddr());
                mTvPickTimeTop.setText(data.getMake_time());
                mTvShopPrice.setText("¥ " + UIUtils.formateRate(data.getTotal_fee()));

                // The order total comes from mPayment, the same value the payment screen is given.
                mTvOrderPrice.setText("¥ " + UIUtils.formateRate(mPayment));

                // parseDouble throws on a null or non-numeric discount_fee. Either result of the
                // comparison hides the coupon row.
                if (Double.parseDouble(data.getDiscount_fee()) > 0) {
                    mTvCoupon.setVisibility(View.GONE);
                    mTvCouponTag.setVisibility(View.GONE);
                } else {
                    mTvCoupon.setVisibility(View.GONE);
                    mTvCouponTag.setVisibility(View.GONE);
                }
                // The optional rows (remark, pay type, pay date and consign date) show only when
                // their text is non-empty. A reload that lacks the text hides the row again.
                if (TextUtils.isEmpty(data.getTrade_memo())) {
                    mTvRemark.setVisibility(View.GONE);
                    mTvRemarkTag.setVisibility(View.GONE);
                } else {
                    mTvRemark.setVisibility(View.VISIBLE);
                    mTvRemarkTag.setVisibility(View.VISIBLE);
                    mTvRemark.setText(data.getTrade_memo());
                }
                mTvEncoding.setText(data.getTid());
                mTvOrderTimeRemark.setText(data.getCreate_date());
                if (TextUtils.isEmpty(data.getPaid_type())) {
                    mTvPayType.setVisibility(View.GONE);
                    mTvPayTypeTag.setVisibility(View.GONE);
                } else {
                    mTvPayType.setVisibility(View.VISIBLE);
                    mTvPayTypeTag.setVisibility(View.VISIBLE);
                    mTvPayType.setText(data.getPaid_type());
                }
                if (TextUtils.isEmpty(data.getPay_date())) {
                    mTvPayTime.setVisibility(View.GONE);
                    mTvPayTimeTag.setVisibility(View.GONE);
                } else {
                    mTvPayTime.setVisibility(View.VISIBLE);
                    mTvPayTimeTag.setVisibility(View.VISIBLE);
                    mTvPayTime.setText(data.getPay_date());
                }
                if (TextUtils.isEmpty(data.getConsign_date())) {
                    mTvPickTime.setVisibility(View.GONE);
                    mTvPickTimeTag.setVisibility(View.GONE);
                } else {
                    mTvPickTime.setVisibility(View.VISIBLE);
                    mTvPickTimeTag.setVisibility(View.VISIBLE);
                    mTvPickTime.setText(data.getConsign_date());
                }
                // The fee rows and the pickup layout are filled by the handler's case 100 after
                // this callback returns.
                Message message1 = new Message();
                message1.what = 100;
                message1.obj = data;
                messageHandler.sendMessage(message1);
                // A new adapter is built on each load, using the red-text flag as it stands at
                // this point.
                OrderDetailInnerdapter innerdapter = new OrderDetailInnerdapter(R.layout.fragment_order_item_inner, mOrders,
                        isRedTvColor);
                mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(UICreateOrderDetail.this, false));
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setAdapter(innerdapter);
                innerdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked item comes from the adapter, while the refund checks below
                        // read ordersBeans at the same position.
                        CreateOrderDetailResponse.DataBean.OrdersBean dataBean = (CreateOrderDetailResponse.DataBean.OrdersBean) adapter.getItem(position);
                        switch (view.getId()) {
                            // A click on the whole row opens the product detail for the item id.
                            case R.id.rl_all:
                                Intent intent = new Intent(UICreateOrderDetail.this, UIShopDetail.class);
                                intent.putExtra("itemid", dataBean.getItem_id());
                                startActivity(intent);
                                break;
                            // Evaluate opens UIEvaluate with the order tid, the item oid and the
                            // shop name.
                            case R.id.tv_inner_evaluate:
                                MobclickAgent.onEvent(UICreateOrderDetail.this, "order_details_page_evaluate_ck");
                                Intent intent1 = new Intent(activity, UIEvaluate.class);
                                intent1.putExtra("tid", data.getTid());
                                intent1.putExtra("oid", dataBean.getOid());
                                intent1.putExtra("shopname", data.getShopname());
                                startActivity(intent1);
                                break;
                            case R.id.tv_shop:
                                // Refund-status dialog: refund_status 2, 5 and 8 show the audit
                                // layout, 3, 6 and 9 show the result layout, and any other value
                                // does nothing.
                                if (ordersBeans.get(position).getRefund_status() == 2 || ordersBeans.get(position).getRefund_status() == 5
                                        || ordersBeans.get(position).getRefund_status() == 8) {
                                    View view2 = LayoutInflater.from(UICreateOrderDetail.this).inflate(R.layout.refund_audit_item, null);
                                    // Nothing opens while another dialog in the shared slot is
                                    // showing. The view inflated above is simply dropped.
                                    if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
                                        return;
                                    }
                                    TextView tvText1 = view2.findViewById(R.id.tv_text1);
                                    TextView tvText2 = view2.findViewById(R.id.tv_text2);
                                    TextView tvText3 = view2.findViewById(R.id.tv_text3);
                                    // The applied amount is printed as the server sent it. Only
                                    // the refunded amount below goes through priceFormat.
                                    tvText3.setText("申请退款金额：¥" + dataBean.getApply_fee());
                                    // refunds_type 0 shows the waiting line. Otherwise only
                                    // refund_status 2 shows the second line, and other
                                    // combinations keep the layout's own texts. A null
                                    // refunds_type throws.
                                    if (dataBean.getRefunds_type().equals("0")) {
                                        tvText1.setText("退款审核中，请耐心等待～");
                                    } else if (dataBean.getRefund_status() == 2) {
                                        tvText2.setVisibility(View.VISIBLE);
                                        tvText2.setText("请尽快到就近门店退回商品");
                                    }
                                    // Here false is passed to cancelTouchout, so this dialog is
                                    // closed through its btn_know handler.
                                    mCustomViewDialog = new CustomViewDialog.Builder(UICreateOrderDetail.this, false)
                                            .style(R.style.Dialog)
                                            .cancelTouchout(false)
                                            .view(view2)
                                            .addViewOnclick(R.id.btn_know, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    MobclickAgent.onEvent(UICreateOrderDetail.this, "xrq_gb_ck");
                                                    if (mCustomViewDialog.isShowing()) {
                                                        mCustomViewDialog.dismiss();
                                                    }
                                                    // Clearing the slot lets the next tap open a new
                                                    // dialog.
                                                    mCustomViewDialog = null;
                                                }
                                            })
                                            .build();
                                    mCustomViewDialog.show();
                                } else if (ordersBeans.get(position).getRefund_status() == 3 || ordersBeans.get(position).getRefund_status() == 6
                                        || ordersBeans.get(position).getRefund_status() == 9) {
                                    View view2 = LayoutInflater.from(UICreateOrderDetail.this).inflate(R.layout.refund_succeed_item, null);
                                    if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
                                        return;
                                    }
                                    TextView tvText1 = view2.findViewById(R.id.tv_text1);
                                    TextView tvText2 = view2.findViewById(R.id.tv_text2);
                                    tvText1.setText("申请退款金额：¥" + dataBean.getApply_fee());
                                    // When has_fax is set, a small grey note is appended through
                                    // HTML. The amount passes through String.valueOf and then
                                    // Double.valueOf, so a number and a numeric string both work:
                                    // 8 prints as 8.00.
                                    if (dataBean.isHas_fax()) {
                                        tvText2.setText(Html.fromHtml("实际退款金额：¥" + priceFormat.format(Double.valueOf(String.valueOf(dataBean.getReturn_price())))
                                                + "<font color=#5C5C5C><small> (含包装费、配送费)</small></font>"));
                                    } else {
                                        tvText2.setText("实际退款金额：¥" + priceFormat.format(Double.valueOf(String.valueOf(dataBean.getReturn_price()))));
                                    }
                                    mCustomViewDialog = new CustomViewDialog.Builder(UICreateOrderDetail.this, false)
                                            .style(R.style.Dialog)
                                            .cancelTouchout(false)
                                            .view(view2)
                                            .addViewOnclick(R.id.btn_know, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    MobclickAgent.onEvent(UICreateOrderDetail.this, "xrq_gb_ck");
                                                    if (mCustomViewDialog.isShowing()) {
                                                        mCustomViewDialog.dismiss();
                                                    }
                                                    mCustomViewDialog = null;
                                                }
                                            })
                                            .build();
                                    mCustomViewDialog.show();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Remaining time is end_time in seconds times 1000, minus the current epoch milliseconds. An
     * end_time 90 seconds after now gives 90000 ms. At zero or below nothing here changes, so the
     * countdown and description keep the visibility an earlier load gave them.
     */
    private void startTimeDown(CreateOrderDetailResponse.DataBean data) {
        long currentTime = System.currentTimeMillis();
        long endTime = data.getEnd_time() * 1000L - currentTime;
        LogUtil.byq(endTime + "==" + data.getEnd_time()
                + "==" + System.currentTimeMillis());
        if (endTime > 0) {
            mCountDownTextView.setVisibility(View.VISIBLE);
            mTvTypeDesc.setVisibility(View.GONE);
            mCountDownTextView.setCountDownTimes(endTime);
            mCountDownTextView.start();
            // When the countdown ends, NotifyEvent 5 is posted and the screen closes without
            // reloading.
            mCountDownTextView.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
                @Override
                public void onFinish() {
                    NotifyEvent event = new NotifyEvent();
                    event.setValue(5);
                    EventBus.getDefault().post(event);
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.tv_bottom_cancle, R.id.tv_bottom_pay, R.id.tv_shop_phone, R.id.ll_map_thirdparty, R.id.txt_action_right_t, 2131231005})
    public void onViewClicked(View view) {
        // Ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.ll_map_thirdparty:
                // validMapList was built in onCreate, so it reflects the apps installed when the
                // screen was created.
                if (validMapList.size() == 0) {
                    Toast.makeText(activity, "您的手机未安装地图应用", Toast.LENGTH_SHORT).show();
                } else {
                    // 一个自定义的布局，作为显示的内容
                    View contentView = LayoutInflater.from(this).inflate(R.layout.thirdparty_map, null, false);
                    LinearLayout mapBaidu = (LinearLayout) contentView.findViewById(R.id.map_baidu);
                    LinearLayout mapGaode = (LinearLayout) contentView.findViewById(R.id.map_gaode);
                    LinearLayout mapTengxun
                            = (LinearLayout) contentView.findViewById(R.id.map_tengxun);
                    TextView mapCancel = (TextView) contentView.findViewById(R.id.map_cancel);
                    // Each label shows its row, so the labels must match the ones onCreate adds
                    // character for character.
                    for (int i = 0; i < validMapList.size(); i++) {
                        if (validMapList.get(i).equals("百度地图")) {
                            mapBaidu.setVisibility(View.VISIBLE);
                        } else if (validMapList.get(i).equals("高德地图")) {
                            mapGaode.setVisibility(View.VISIBLE);
                        } else if (validMapList.get(i).equals("腾讯地图")) {
                            mapTengxun.setVisibility(View.VISIBLE);
                        }
                    }
                    // Full width at the bottom, and focusable so it takes input while it is shown.
                    final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // is is never filled, so the y offset is 0 and the popup sits on the bottom
                    // edge.
                    int[] is = new int[2];// [0]-->x();[1]-->y（）
                    popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0, -is[1]);
                    // 添加弹出窗口出现时的半透明效果
                    backgroundAlpha(0.4f);
                    // 设置弹出窗口消失的监听
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);
                        }
                    });
                    // First app: the link carries the shop name and the server's coordinates
                    // directly, declared as coord_type bd09ll.
                    mapBaidu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("baidumap://map/direction?destination=name:"
                                    + shopName + "|latlng:" + shopLat + "," + shopLng +
                                    "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                            startActivity(intent);
                            popupWindow.dismiss();
                        }
                    });
                    // The other two apps first ask AddressApi to convert the shop coordinates,
                    // passing 2 here and 1 below. The app opens only from onNext, and errors are
                    // ignored, so a failed request opens nothing. The popup is dismissed at once,
                    // before the reply arrives.
                    mapGaode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AddressApi.getMapLatLng("2", shopLat, shopLng)
                                    .subscribe(new Observer<MapLatLngBean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(MapLatLngBean mapLatLngBean) {
                                            Intent intent = new Intent();
                                            // The destination uses the converted latitude and
                                            // longitude from the response.
                                            String data =
                                                    "amapuri://route/plan/?dlat=" + mapLatLngBean.getData().getLat() +
                                                            "&dlon=" + mapLatLngBean.getData().getLng() +
                                                            "&dname=" + shopName +
                                                            "&dev=0" +
                                                            "&t=0";
                                            intent.setData(Uri.parse(data));
                                            startActivity(intent);

                                        }
                                    });
                            popupWindow.dismiss();
                        }
                    });
                    mapTengxun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AddressApi.getMapLatLng("1", shopLat, shopLng)
                                    .subscribe(new Observer<MapLatLngBean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(MapLatLngBean mapLatLngBean) {
                                            Intent intent = new Intent();
                                            // The destination name is the raw shop name, followed
                                            // by the converted coordinates as lat,lng.
                                            String data = "qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=" + shopName + "&tocoord=" + mapLatLngBean.getData().getLat() + "," + mapLatLngBean.getData().getLng();
                                            intent.setData(Uri.parse(data));
                                            startActivity(intent);
                                        }
                                    });
                            popupWindow.dismiss();
                        }
                    });
                    // Dismissing fires the listener above, which brings the window alpha back to
                    // 1.
                    mapCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });
                }
                break;
            case R.id.tv_shop_phone:
                // The permission request is asynchronous, so the dial intent starts without
                // waiting for an answer. ACTION_DIAL only opens the dialer with the number filled
                // in.
                MobclickAgent.onEvent(UICreateOrderDetail.this, "order_details_page_telephone_ck");
                initPermission();
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + mShopmobile);
                dialIntent.setData(uri);
                startActivity(dialIntent);
                break;
            case R.id.tv_bottom_cancle:
                // Confirm text depends on the status. Unpaid asks to cancel. In delivery, the
                // warning goes in the title and the message is empty. Delivery-pending cancels
                // only when every item's refund_status is 1, 4, 7 or 10. Any other status is
                // framed as a refund request.
                String msg;
                String title = "";
                if (TextUtils.equals(mStatus, "WAIT_BUYER_PAY")) {
                    msg = "好不容易选好的商品，确定要取消吗？";
                    title = "取消订单";
                    UmengUtil.onEvent(activity, "qxdd_ck", "page", "order_details");
                } else if (TextUtils.equals(mStatus, "DELIVERY_PROCESS")) {
                    msg = "";
                    title = "商品已在配送中，产生的包装费和快递费将不予退回，确定取消订单吗？";
                    UmengUtil.onEvent(activity, "apply_for_refund_ck", "page", "order_details");
                } else if (TextUtils.equals(mStatus, "WAIT_DELIVERY")) {
                    // Same set as the hide loop in getData. The first item outside it shows a
                    // toast and returns before any dialog is built.
                    for (int i = 0; i < ordersBeans.size(); i++) {
                        if (ordersBeans.get(i).getRefund_status() == 1 || ordersBeans.get(i).getRefund_status() == 4
                                || ordersBeans.get(i).getRefund_status() == 7 || ordersBeans.get(i).getRefund_status() == 10) {

                        } else {
                            showToast("已有退款商品，无法取消");
                            return;
                        }
                    }
                    msg = "好不容易选好的商品，确认要取消吗？";
                    title = "取消订单";
                    UmengUtil.onEvent(activity, "apply_for_refund_ck", "page", "order_details");
                } else {
                    msg = "门店人员已经备货，确定要申请退款吗？(生鲜订单生成20分钟后不支持申请退款)";
                    title = "申请退款";
                    UmengUtil.onEvent(activity, "apply_for_refund_ck", "page", "order_details");
                }
                // Built without the is-showing check the other dialogs use, and it overwrites the
                // shared slot.
                mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                        .style(R.style.Dialog)
                        .cancelTouchout(true)
                        .view(R.layout.dialog_message_logout)
                        .setViewText(R.id.title, title)
                        .setViewText(R.id.tv_msg, msg)
                        .addViewOnclick(R.id.tv_cancle, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mCustomViewDialog != null) {
                                    mCustomViewDialog.dismiss();
                                }
                            }
                        })
                        .addViewOnclick(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm cancels by tid. On success it dismisses, shows a toast,
                                // posts NotifyEvent 0 and reloads. On error it only dismisses,
                                // after the subscriber's own onError has run.
                                ShopCartApi.cancleOrder(mTid)
                                        .subscribe(new CustomSubscriber<CancleOrderResponse>(UICreateOrderDetail.this) {

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                if (mCustomViewDialog != null) {
                                                    mCustomViewDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            protected void onSuccess(CancleOrderResponse response) {
                                                if (mCustomViewDialog != null) {
                                                    mCustomViewDialog.dismiss();
                                                }
                                                showToast("订单取消成功");
                                                NotifyEvent event = new NotifyEvent();
                                                event.setValue(0);
                                                EventBus.getDefault().post(event);
                                                // The reload redraws the screen for the new status,
                                                // since the activity stays open.
                                                getData(mTid);
                                            }
                                        });

                            }
                        })
                        .build();
                mCustomViewDialog.show();
                break;
            case R.id.tv_bottom_pay:
                // Unpaid: when mCan_cancel is false the order is only reloaded. Otherwise a
                // payment id is fetched, the tid is saved and the payment-type screen opens with
                // the formatted amount.
                if (TextUtils.equals(mStatus, "WAIT_BUYER_PAY")) {
                    UmengUtil.onEvent(this, "jxfk_ck", "page", "order_details");
                    if (!mCan_cancel) {
                        getData(mTid);
                        return;
                    }
                    ShopCartApi.getPaymentID(mTid)
                            .subscribe(new CustomSubscriber<CreateOrderResponse>(this, true) {
                                @Override
                                protected void onSuccess(CreateOrderResponse response) {
                                    CreateOrderResponse.DataBean dataBean = response.getData();
                                    // Saves this tid through SPUtil before the payment-type screen
                                    // opens.
                                    SPUtil.saveTid(mTid);
                                    UIHelper.toUIRechargeType(activity, UIUtils.formateRate(mPayment), dataBean, dataBean.getTid(), AppConfig.PayType.UI_CREATE_ORDER_DETAIL);
                                }
                            });

                } else if (TextUtils.equals(mStatus, "DELIVERY_PROCESS")) {
                    // In delivery, the right button opens the tracking screen for this tid.
                    Intent intent = new Intent(this, UIDistribution.class);
                    intent.putExtra("tid", mTid);
                    startActivity(intent);
                } else {
                    // Any other status opens the pickup code with the item titles joined by commas
                    // and no trailing comma: titles A, B and C give A,B,C, and an empty list gives
                    // an empty name.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mOrders.size(); i++) {
                        if (i == mOrders.size() - 1) {
                            stringBuilder.append(mOrders.get(i).getTitle());
                        } else {
                            stringBuilder.append(mOrders.get(i).getTitle() + ",");
                        }
                    }
                    UmengUtil.onEvent(activity, "thm_ck", "page", "order_details");
                    Intent intent = new Intent(this, UIGoodsCode.class);
                    intent.putExtra("name", stringBuilder.toString());
                    intent.putExtra("qrcode", mQrcode_url);
                    intent.putExtra("vcode", mVcode);
                    intent.putExtra("tid", mTid);
                    startActivity(intent);
                }
                break;
            case R.id.txt_action_right_t:
                // The phone dialog view is inflated fresh on each tap, and runing shows it unless
                // a dialog is already up.
                View view3 = getLayoutInflater().inflate(R.layout.phone_item, null);
                runing(view3);
                break;
            default:
                break;
        }

    }

    /**
     * Shows the shop phone dialog in the shared slot. Close clears the slot, and call dismisses
     * the dialog, clears the slot and then dials through ringUp.
     */
    private void runing(View vi) {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(vi)
                .setViewText(R.id.phone, mShopmobile)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                    }
                })
                .addViewOnclick(R.id.tv_call_out, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        // Cleared before dialling, so the next tap on the title action can open
                        // the dialog again.
                        mCustomViewDialog = null;
                        ringUp();
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    /**
     * Same steps as the phone-row click: the analytics event, the permission request, then the
     * dial intent.
     */
    private void ringUp() {
        {
            MobclickAgent.onEvent(UICreateOrderDetail.this, "order_details_page_telephone_ck");
            initPermission();
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + mShopmobile);
            dialIntent.setData(uri);
            startActivity(dialIntent);
        }
    }

    /**
     * Dims the whole activity window: 0.4 while the map popup shows, and 1 on dismiss restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Asks for CALL_PHONE through RxPermissions. A grant clears the picture cache directory, a
     * refusal shows a toast, and errors and completion are ignored.
     */
    private void initPermission() {
        new RxPermissions(activity).request(Manifest.permission.CALL_PHONE)
                .subscribe(new io.reactivex.Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 请求成功
                            PictureFileUtils.deleteCacheDirFile(activity);
                        } else {
                            // 请求失败
                            showToast("读取内存卡权限被拒");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onPause() {
        // Cancels the countdown before pausing. On resume, the reload starts a new one for unpaid
        // orders.
        mCountDownTextView.cancle();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views right after super.onCreate, before onResume's load touches any bound
        // field.
        ButterKnife.bind(this);
        // Index order matters: 0, 1 and 2 map to the three labels in the loop below.
        mapList.add("com.baidu.BaiduMap");
        mapList.add("com.autonavi.minimap");
        mapList.add("com.tencent.map");
        validMapList = new ArrayList<>();
        // A package that is not installed adds no label, so validMapList can hold zero to three
        // entries.
        for (int i = 0; i < mapList.size(); i++) {
            if (isAvilible(this, mapList.get(i))) {
                if (i == 0) {
                    validMapList.add("百度地图");
                } else if (i == 1) {
                    validMapList.add("高德地图");
                } else if (i == 2) {
                    validMapList.add("腾讯地图");
                }
            }
        }
    }

    /**
     * Reports whether packageName is among the names of all installed packages. A null package
     * list gives false. onCreate calls it once per candidate, and each call fetches and copies the
     * full list again.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_uicreate_order_detail;
    }
}
