/*
 * Shows the user's membership cards in a looping pager with a payment QR code for the selected
 * card, lets the user pick a coupon that is sent along when the code is fetched, and polls for the
 * payment outcome. One Handler drives three message loops: the QR code is fetched every 30 s for
 * mCardNo and mCouponId, the payment result is queried every 3 s from startup, and the refresh
 * label is restored 3 s after a manual refresh. Events 12 and 13 and a payment with status "1"
 * reload the cards; a reload fills mCardList, rebuilds the dots and restarts the QR loop. Swiping,
 * tapping the code and picking a coupon blur the current image and restart that loop. onDestroy
 * must clear the Handler and the receiver, because both polling loops re-post themselves.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.MembershipAdapter;
import com.veldeza.cookhouse.adapter.MembershipCouponAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.CardListResponse;
import com.veldeza.cookhouse.entity.MemberShipPayResultResponse;
import com.veldeza.cookhouse.entity.QrCodeResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.NetBroadcastReceiver;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.dialog.MemberShipPayResultDialog;

import java.util.ArrayList;
import java.util.List;

public class UIMemembershipCard extends BaseActivity implements ViewPager.OnPageChangeListener ,BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.alopay_pay)
    RadioButton alopayPay;
    @BindView(R.id.wechat_pay)
    RadioButton wechatPay;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.ll_point_container)
    LinearLayout mPointContainer;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    /**
     * Holds the cards as the pager shows them: with more than one card, the last card is copied to
     * the front and the first to the end, so three cards A, B, C become C, A, B, C, A.
     */
    private List<CardListResponse.DataBean.CardlistBean> mCardList = new ArrayList<>();
    /**
     * Coupons from the latest card-list response; their isChecked flags drive the coupon list and
     * are toggled in onItemClick.
     */
    private List<CardListResponse.DataBean.CouponBean> mCouponList = new ArrayList<>();

    /**
     * Pager index in the padded mCardList, set by onPageSelected; the matching dot index is
     * mPosition - 1.
     */
    private int mPosition = 0;
    /**
     * Message codes for mHandler; each loop re-posts only its own code, so removeMessages on one
     * code leaves the other loops running.
     */
    private final int REFRESH_QR_CODE = 1;
    private final int REFRESH_PAY_RESULT = 2;
    private final int REFRESH_TEXT = 3;

    // 定时刷新二维码、轮询支付结果、恢复刷新提示文字
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fetches the code now and queues the next fetch 30000 ms later; stopping the loop
            // relies on removeMessages(REFRESH_QR_CODE) catching that queued message.
            if (msg.what == REFRESH_QR_CODE) {
                getQrCode();
                mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_QR_CODE), 30000);
            } else if (msg.what == REFRESH_PAY_RESULT) {
                // Polls every 3000 ms from doBusiness until onDestroy clears the queue.
                refreshPayResult();
                mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_PAY_RESULT), 3000);
            } else if (msg.what == REFRESH_TEXT) {
                // Only restores the label and does not re-post.
                mTvRefresh.setText(getString(R.string.refresh_30_s));
            }
        }
    };

    private MembershipAdapter mMembershipAdapter;
    private MembershipCouponAdapter mCouponAdapter;
    /**
     * Coupon id sent with each QR request; empty means no coupon, and it is reset to empty after a
     * payment reports status "1".
     */
    private String mCouponId = "";
    /**
     * Last QR bitmap drawn by setQrCode; gaussFuzzy blurs this same bitmap in place, so a blur
     * lasts until the next fetch draws a new one.
     */
    private Bitmap mBitmap;

    /**
     * Card number for the QR request; while it is empty, startSendRefreshQrCodeHandler and the
     * manual refresh do nothing.
     */
    private String mCardNo;
    private NetBroadcastReceiver mNetBroadcastReceiver;
    /**
     * Index in mCouponList of the selected coupon, used to scroll it into view and centre it.
     */
    private int mCouponPosition = 0 ;

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleAndRightText("会员卡支付", "支付说明");
        // getStringExtra yields null when the caller passed no "id" extra.
        mCouponId = getIntent().getStringExtra("id");
        // Keeps two pages built on each side of the current one and leaves a 50 px gap between
        // pages.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(50);
        mViewPager.addOnPageChangeListener(this);
        // Starts the 3 s payment-result poll; the QR loop cannot start yet because mCardNo is
        // still unset.
        startSendRefreshQueryHandler();
        // 广播接收者
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the queued messages of every code, so neither polling loop fires against the
            // destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mNetBroadcastReceiver != null) {
            unregisterReceiver(mNetBroadcastReceiver);
        }
    }

    /**
     * 注册网络广播
     */
    private void registerReceiver() {
        // The null check makes repeat calls register only one receiver; the two-argument call
        // below is the framework's registerReceiver, not this method.
        if (mNetBroadcastReceiver == null) {
            mNetBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetBroadcastReceiver, intentFilter);
        }
    }

    @OnClick({R.id.txt_action_right, R.id.tv_refresh, R.id.iv_qr_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_action_right:
                Intent intent = new Intent(UIMemembershipCard.this, UIWeb.class);
                intent.putExtra("webUrl", AppConfig.getQrCodePayIntroduceUrl());
                startActivity(intent);
                break;
            case R.id.tv_refresh:
            case R.id.iv_qr_code:
                // The code is shrunk and blurred before the card check, so a tap with no card
                // still animates; with a card, manualRefresh fetches a fresh, unblurred code.
                scaleSmall();
                gaussFuzzy();
                if (TextUtils.isEmpty(mCardNo)) {
                    return;
                }
                manualRefresh();
                break;
        }
    }


    @Override
    public void onPageSelected(int position) {
        mPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mMembershipAdapter != null) {
            mMembershipAdapter.setNumberScrolling(false);
        }
        // The first and last pages are copies, so when scrolling settles on one of them the pager
        // jumps without animation to the real card: with A, B, C padded to C, A, B, C, A (size 5),
        // index 0 jumps to 3 and index 4 jumps to 1. The jump reports the new page through
        // onPageSelected, so mPosition holds the real index below.
        if (state == ViewPager.SCROLL_STATE_IDLE) {// 空闲
            if (mPosition == 0) {
                mViewPager.setCurrentItem(mCardList.size() - 2, false);
            } else if (mPosition == mCardList.size() - 1) {
                mViewPager.setCurrentItem(1, false);
            }
            // A single card is not padded, so its dot is 0 and no QR restart happens here.
            if (mCardList.size() == 1) {
                setCheckedPointView(0);
            } else {
                setCheckedPointView(mPosition - 1);
                mCardNo = mCardList.get(mPosition).cardNo;
                scaleSmall();
                gaussFuzzy();
                // 每次滑动了ViewPager就停止之前动态更新二维码的任务，然后重新刷新
                stopSendRefreshQrCodeHandler();
                startSendRefreshQrCodeHandler();
            }
        }
    }

    @Override
    public void onEvent(NotifyEvent notifyEvent) {
        super.onEvent(notifyEvent);
        switch (notifyEvent.getValue()) {
            // Both event values reload the card list.
            case 12:
                getCardList();
                break;
            case 13:
                getCardList();
                break;
        }
    }

    /**
     * 获取会员卡列表
     */
    private void getCardList() {
        UserApi.getCardList().subscribe(new CustomSubscriber<CardListResponse>(this, true) {
            @Override
            protected void onSuccess(CardListResponse response) {
                List<CardListResponse.DataBean.CardlistBean> cardlist = response.data.cardlist;
                // An empty or missing list shows the empty view and hides the card area, leaving
                // mCardList, mCardNo and the QR loop as they were.
                if (cardlist == null || cardlist.isEmpty()) {
                    mFlEmpty.setVisibility(View.VISIBLE);
                    mRlTop.setVisibility(View.GONE);
                } else {
                    mCardList.clear();
                    mCardList.addAll(cardlist);
                    // Dots are built from the real card count, before the copies are added.
                    initPointView(mCardList.size());
                    if (mCardList.size() == 1) {
                        mMembershipAdapter = new MembershipAdapter(UIMemembershipCard.this, mCardList);
                        mViewPager.setAdapter(mMembershipAdapter);
                        setCheckedPointView(0);
                        mCardNo = mCardList.get(0).cardNo;
                    } else {
                        // Pads the list for the looping pager: the real last card goes in front
                        // and the real first card goes at the end.
                        mCardList.add(0, cardlist.get(cardlist.size() - 1));
                        mCardList.add(mCardList.size(), cardlist.get(0));
                        mMembershipAdapter = new MembershipAdapter(UIMemembershipCard.this, mCardList);
                        mViewPager.setAdapter(mMembershipAdapter);
                        // mPosition is 0 only before any page was selected, so the first real card
                        // (index 1) is shown; otherwise the previously selected index is kept.
                        if (mPosition == 0) {
                            mViewPager.setCurrentItem(1);
                            setCheckedPointView(0);
                            mCardNo = mCardList.get(1).cardNo;
                        } else {
                            mViewPager.setCurrentItem(mPosition);
                            setCheckedPointView(mPosition - 1);
                            mCardNo = mCardList.get(mPosition).cardNo;
                        }
                    }
                    // Stopping before starting keeps a single QR chain; the start fetches at once
                    // for the new mCardNo.
                    stopSendRefreshQrCodeHandler();
                    startSendRefreshQrCodeHandler();
                }
                // Coupons are handled even when the card list is empty.
                handleCoupon(response.data.couponList);
            }
        });
    }


    /**
     * 获取二维码数据
     */
    private void getQrCode() {
        // A failed fetch keeps the old image, and the 30 s loop re-posts regardless of the
        // outcome.
        UserApi.getQrCode(mCardNo, mCouponId).subscribe(new CustomSubscriber<QrCodeResponse>(this, false) {

            @Override
            protected void onSuccess(QrCodeResponse response) {
                setQrCode(response);
            }
        });
    }


    /**
     * 刷新支付结果数据
     */
    private void refreshPayResult() {
        UserApi.queryCardPayResult().subscribe(new CustomSubscriber<MemberShipPayResultResponse>(this, false) {
            // An empty onError means a failed poll shows nothing, and the next poll still runs 3 s
            // later.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            protected void onSuccess(MemberShipPayResultResponse response) {
                // Status "1" reloads the cards and clears the coupon choice for the next code.
                if ("1".equals(response.data.status)) {
                    getCardList();
                    mCouponId = "";
                }
                // The result dialog receives response.data as its "payResult" argument and is
                // tagged with its class name.
                MemberShipPayResultDialog paySuccessDialog = new MemberShipPayResultDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("payResult", response.data);
                paySuccessDialog.setArguments(bundle);
                paySuccessDialog.show(getSupportFragmentManager(), paySuccessDialog.getClass().getSimpleName());
            }
        });
    }


    /**
     * 设置二维码数据
     *
     * @param response 接口返回的二维码数据
     */
    private void setQrCode(QrCodeResponse response) {
        // Draws a 160 dp square code from response.data.cardNoX rather than from mCardNo.
        int size = UIUtils.dip2px(160);
        mBitmap = UIUtils.createQRImage(response.data.cardNoX, size, size, 0);
        // Only a successfully drawn bitmap clears the shrink animation and replaces the blurred
        // image.
        if (mBitmap != null) {
            resetScale();
            mIvQrCode.setImageBitmap(mBitmap);
        }
    }

    /**
     * 开启定时刷新二维码任务
     */
    private void startSendRefreshQrCodeHandler() {
        if (TextUtils.isEmpty(mCardNo)) {
            return;
        }
        // Sent with no delay; the handler then fetches and schedules the next run.
        mHandler.sendMessage(mHandler.obtainMessage(REFRESH_QR_CODE));
    }

    /**
     * 开启定时刷新支付结果查询任务
     */
    private void startSendRefreshQueryHandler() {
        mHandler.sendMessage(mHandler.obtainMessage(REFRESH_PAY_RESULT));
    }

    /**
     * 停止定时刷新二维码任务
     */
    private void stopSendRefreshQrCodeHandler() {
        // Removes only the queued QR message; a request already sent still calls setQrCode when it
        // returns.
        mHandler.removeMessages(REFRESH_QR_CODE);
    }

    /**
     * 初始化ViewPager指示器
     *
     * @param size 指示器的数量
     */
    private void initPointView(int size) {
        mPointContainer.removeAllViews();
        // Every dot except the first gets a 10 dp left margin, so n cards give n evenly spaced
        // dots, all starting small.
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(UIUtils.dip2px(10), 0, 0, 0);
                imageView.setLayoutParams(params);
            }
            imageView.setImageResource(R.mipmap.apply_icon_small_nor);
            mPointContainer.addView(imageView, i);
        }
    }

    /**
     * 优惠券处理
     */
    private void handleCoupon(List<CardListResponse.DataBean.CouponBean> couponBeans) {
        // With no coupons, the section is hidden with INVISIBLE, which keeps its space, and the
        // bottom bar turns grey.
        if (couponBeans == null || couponBeans.isEmpty()) {
            mLlBottom.setBackgroundColor(Color.parseColor("#F4F4F4"));
            mTvCoupon.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            // The matching coupon is marked checked and its index is kept; with no match,
            // mCouponPosition keeps its previous value.
            mCouponList.clear();
            for (int i = 0; i < couponBeans.size(); i++) {
                CardListResponse.DataBean.CouponBean couponBean = couponBeans.get(i);
                if (TextUtils.equals(mCouponId,couponBean.coupon_id)) {
                    couponBean.isChecked = true;
                    mCouponPosition = i;
                }
                mCouponList.add(couponBean);
            }
            mTvCoupon.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlBottom.setBackgroundColor(Color.WHITE);
            initRecyclerView();
        }
    }

    /**
     * 手动刷新二维码
     */
    private void manualRefresh() {
        // Restarts the QR loop so the fetch happens now and the 30 s interval counts from this
        // tap, then shows the refresh text for 3000 ms until REFRESH_TEXT restores it.
        stopSendRefreshQrCodeHandler();
        startSendRefreshQrCodeHandler();
        mTvRefresh.setText(getString(R.string.refresh_text));
        mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_TEXT), 3000);
    }

    /**
     * 设置ViewPager指示器
     */
    private void setCheckedPointView(int position) {
        // Enlarges only the dot at position; an index outside 0..childCount-1 leaves every dot
        // small.
        int childCount = mPointContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) mPointContainer.getChildAt(i);
            if (i == position) {
                imageView.setImageResource(R.mipmap.apply_icon_big_nor);
            } else {
                imageView.setImageResource(R.mipmap.apply_icon_small_nor);
            }
        }
    }

    /**
     * 初始化红包recyclerView
     */
    private void initRecyclerView() {
        // A new horizontal layout manager is set on each call, but the adapter and its click
        // listener are created only on the first call and wrap mCouponList itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        if (mCouponAdapter == null) {
            mCouponAdapter = new MembershipCouponAdapter(R.layout.mult_item_coupon, mCouponList);
            mRecyclerView.setAdapter(mCouponAdapter);
            mCouponAdapter.setOnItemClickListener(this);
        }
        // Jumps to the selected coupon, then waits 200 ms so its view is laid out before
        // scrollToCenter measures it.
        mRecyclerView.scrollToPosition(mCouponPosition);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCenter();
            }
        }, 200);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reports the click to Umeng analytics under the event id "syxxq_ck".
        MobclickAgent.onEvent(this, "syxxq_ck");
        int size = mCouponList == null ? 0 : mCouponList.size();
        // At most one coupon is checked. Tapping a checked coupon unchecks it and clears
        // mCouponId; tapping another checks it, stores its id and unchecks the rest. For example,
        // with coupon 1 checked, tapping 2 leaves only 2 checked and sends its id with the next
        // code.
        for (int i = 0; i < size; i++) {
            CardListResponse.DataBean.CouponBean couponBean = mCouponList.get(i);
            if (position == i) {
                if (couponBean.isChecked) {
                    mCouponId = "";
                    couponBean.isChecked = false;
                } else {
                    mCouponId = couponBean.coupon_id;
                    couponBean.isChecked = true;
                }
            } else {
                couponBean.isChecked = false;
            }
        }
        // The current code was requested with the previous coupon id, so it is blurred and a new
        // one is fetched at once.
        scaleSmall();
        gaussFuzzy();
        // 点击需要动态更新二维码的任务，然后重新刷新
        stopSendRefreshQrCodeHandler();
        startSendRefreshQrCodeHandler();
        if (mCouponAdapter != null) {
            mCouponAdapter.notifyDataSetChanged();
        }
        // 设置选中项
        mCouponPosition = position;
        scrollToCenter();
    }

    private void scaleSmall() {
        // 加载动画
        Animation scale = AnimationUtils.loadAnimation(this,
                R.anim.anim_scale_small);
        // 使用ImageView显示动画
        mIvQrCode.startAnimation(scale);
    }

    private void resetScale() {
        mIvQrCode.clearAnimation();
    }

    /**
     * 模糊处理
     */
    private void gaussFuzzy() {
        if (null == mBitmap) {
            return;
        }
        // Blurs with RenderScript at radius 25, the largest ScriptIntrinsicBlur allows, writes the
        // result back into mBitmap and destroys the context on each call.
        RenderScript rs = RenderScript.create(UIMemembershipCard.this);
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, mBitmap);
        Allocation outAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        blur.setInput(overlayAlloc);
        blur.setRadius(25);
        blur.forEach(outAlloc);
        outAlloc.copyTo(mBitmap);
        rs.destroy();
        mIvQrCode.setImageBitmap(mBitmap);
    }

    /**
     * recycleview滚动居中
     */
    private void scrollToCenter() {
        // Returns when the selected item has no laid-out view, such as when it is off screen.
        View centerView = mRecyclerView.getLayoutManager().findViewByPosition(mCouponPosition);
        if (centerView == null) {
            return;
        }
        int viewLeft = centerView.getLeft();
        int viewRight = centerView.getRight();
        int childCenter = viewLeft + (viewRight - viewLeft) / 2;
        // The scroll distance is the item centre minus half of BaseApplication.W: an item from 300
        // to 500 px has centre 400, and with W = 1080 the list scrolls by 400 - 540 = -140, that
        // is 140 px toward the start.
        int toScrollLength = (childCenter - BaseApplication.W / 2);
        mRecyclerView.smoothScrollBy(toScrollLength, 0);
    }


    /**=====================================================微信、支付宝跳转=============================================================*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and @OnClick handlers through UIMemembershipCard_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_car_pay;
    }


    @OnClick({R.id.alopay_pay, R.id.wechat_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alopay_pay:
                try {
                    // Opens the Alipay app through its URI scheme; when no app handles the intent,
                    // startActivity throws and the catch shows a toast instead.
                    Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(UIMemembershipCard.this, "无法跳转到支付宝，请检查您是否安装了支付宝！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wechat_pay:
                try {
                    Uri uri = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(UIMemembershipCard.this, "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
