/*
 * Shows one product's detail page. A pull or auto refresh fetches the item from the server, and
 * the success callback renders the banner, prices, flash-sale and presale countdowns, coupons,
 * stock state and recommendations into views bound by ButterKnife. A WebView holds the long
 * description. Each time a page finishes loading there, the three tab offsets are measured and the
 * scroll view and the radio tabs are wired to follow each other. A one-shot location fix, taken
 * once the permission is granted, asks the server for the nearest shop. Clicks route to popups,
 * cart and favourite APIs or other screens, most of them behind a login check. The cart badge
 * shares AppConfig.BUYER_COUNT with other screens, and onStop resets PopUtil's static selection
 * state.
 */
package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.DetailRecommendAdapter;
import com.veldeza.cookhouse.adapter.GuirdViewPagerAdapter;
import com.veldeza.cookhouse.adapter.ShopTagAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.BuyerCountResponse;
import com.veldeza.cookhouse.entity.GoodsBooleanResponse;
import com.veldeza.cookhouse.entity.GoodsResponse;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.OrderDetialResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.service.LocationService;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.NotifationUtil;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.CountDownView;
import com.veldeza.cookhouse.widget.FullyGridLayoutManager;
import com.veldeza.cookhouse.widget.gridviewpager.GridViewPager;
import com.veldeza.cookhouse.widget.ideascroll.IdeaScrollView;
import com.veldeza.cookhouse.widget.ideascroll.IdeaViewPager;
import com.veldeza.cookhouse.widget.ideascroll.NoScrollWebView;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The single onRefresh below serves both refresh-listener interfaces, so either layout type
 * triggers the same detail reload.
 */
public class UIShopDetail extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnRefreshListener {


    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_empty_msg)
    TextView mTvEmptyMsg;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.banner)
    IdeaViewPager mViewPagerBanner;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.img_top)
    ImageView mImgTop;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.ll_rush)
    LinearLayout mLlRush;
    @BindView(R.id.tv_rush_notice)
    TextView mTvRushNotice;
    @BindView(R.id.webview)
    NoScrollWebView mWebview;
    @BindView(R.id.fl_viewpager)
    FrameLayout mFlViewpagerLayout;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_price_past)
    TextView mTvPricePast;

    @BindView(R.id.tv_countdownView_left)
    TextView mTvCountdownViewLeft;
    @BindView(R.id.countdownView)
    CountDownView mCountdownView;
    @BindView(R.id.view_seckill)
    View viewSeckill;

    @BindView(R.id.ll_seckill)
    LinearLayout mLlSeckill;
    @BindView(R.id.tv_seckill_price)
    TextView mTvSeckillPrice;
    @BindView(R.id.tv_prime_price)
    TextView mTvPrimePrice;
    @BindView(R.id.tv_seckill_time)
    TextView mTvSeckillTime;

    @BindView(R.id.tv_current_banner)
    TextView mTvCurrentBanner;
    @BindView(R.id.tv_item_name)
    TextView mTvItemName;
    @BindView(R.id.tv_shop_desc)
    TextView mTvShopDesc;
    @BindView(R.id.tv_promotion)
    TextView mTvPromotion;
    @BindView(R.id.tv_left_1)
    TextView mTvLeft1;
    @BindView(R.id.tv_left_2)
    TextView mTvLeft2;
    @BindView(R.id.rl_coupon)
    RelativeLayout mCouponLayout;
    @BindView(R.id.tv_left_3)
    TextView mTvLeft3;
    @BindView(R.id.tv_tag_youhuiquan)
    TextView mTvTagCoupon;
    @BindView(R.id.tv_coupon_2)
    TextView mTvCoupon2;
    @BindView(R.id.tv_tag_peisongdaojia)
    TextView tvTagPeisongdaojia;
    @BindView(R.id.tv_tag_activ_desc)
    TextView mTvTagActivDesc;
    @BindView(R.id.tv_tag_activ)
    TextView mTvTagActiv;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.ideascrollview)
    IdeaScrollView mIdeaScrollView;
    @BindView(R.id.ll_shangpin)
    LinearLayout mLlShangpin;
    @BindView(R.id.ll_web)
    LinearLayout mLlWeb;
    @BindView(R.id.ll_recycle_tuijian)
    LinearLayout mLlTuijianRecyler;
    @BindView(R.id.tv_sell_num)
    TextView mTvSellNum;
    @BindView(R.id.tv_coupon_1)
    TextView mTvCoupon1;
    @BindView(R.id.rb_shop)
    RadioButton mRbShop;
    @BindView(R.id.line_1)
    View mLine1;
    @BindView(R.id.rb_detail)
    RadioButton mRbDetail;
    @BindView(R.id.line_2)
    View mLine2;
    @BindView(R.id.rb_recommend)
    RadioButton mRbRecommend;

    @BindView(R.id.tv_tag_ziti)
    TextView mTvTagZiti;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.GridViewPager)
    GridViewPager mGridViewPager;
    @BindView(R.id.ll_dapei)
    LinearLayout mLlDapeishangpin;
    @BindView(R.id.img_empty)
    ImageView mImgEmpty;
    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.btn_memeber_hint)
    TextView mBtnMemeberHint;
    @BindView(R.id.ll_noti)
    LinearLayout mLlNoti;

    @BindView(R.id.tv_sell_lack)
    TextView tvSellLack;
    @BindView(R.id.tv_noti_close)
    TextView mTvNotiClose;
    @BindView(R.id.tv_noti_msg)
    TextView mTvNotiMsg;
    @BindView(R.id.fl_buyer)
    FrameLayout mFlBuyer;
    @BindView(R.id.tv_buyer_num)
    TextView mTvBuyerNum;
    @BindView(R.id.tv_buyer)
    TextView mTvBuyer;
    @BindView(R.id.tv_seckill_right)
    TextView mImgSeckillRight;
    @BindView(R.id.tv_trade_price)
    TextView tvTradePrice;
    @BindView(R.id.rcy_tag_desc)
    RecyclerView mRcyTagDesc;
    @BindView(R.id.recycler_grid_bottom)
    RecyclerView mRecyclerGridBottom;
    @BindView(R.id.ll_tuijian)
    LinearLayout mLlTuijianshangpin;
    @BindView(R.id.ll_all)
    LinearLayout mAllLinear;
    @BindView(R.id.ll_buyer)
    LinearLayout mLlBuyer;
    @BindView(R.id.tv_chioce_desc)
    TextView mTvChioceDesc;
    @BindView(R.id.tv_seckill_price_left)
    TextView mTvSeckillPriceLeft;
    @BindView(R.id.tv_seckill_trade)
    TextView tvSeckillTrade;

    /**
     * Amount added to the global cart count after each successful add from the recommendation
     * grid. Nothing here changes it, so each add counts as 1.
     */
    private int buyerNum = 1;
    /**
     * Pairing items shown in the grid pager. It is replaced by the server's list on every
     * successful load and may become null.
     */
    private List<OrderDetialResponse.DataBean.ItemBean.CommendItemBean> matchList = new ArrayList<>();
    /**
     * Share payload from the last successful load. The share click returns early while it is still
     * null.
     */
    private OrderDetialResponse.DataBean.ShareBean mShare;
    /**
     * Scroll offsets of the three sections (product, web detail, recommendations), in tab order,
     * rebuilt by initIdeaScrollview after every page load.
     */
    private ArrayList<Integer> mAraryDistance;
    /**
     * Scroll percentage at which tab text colours were last repainted. setRadioButtonTextColor
     * compares against it to skip small changes.
     */
    private float currentPercentage = 0;
    private int collectionType;//0没有收藏  1收藏过
    /**
     * Intent flag. When true, the size chooser popup opens after every successful detail load, not
     * only the first.
     */
    private boolean mIsShowPop;
    /**
     * Latest detail payload. It stays null until the first successful response, and clicks that
     * read worktime or spec use it directly.
     */
    private OrderDetialResponse.DataBean mData;
    /**
     * Item id from the intent. Each successful response overwrites it with the server's item id,
     * and later reloads, collection calls and popups use that value.
     */
    public String mItemid;
    private GuirdViewPagerAdapter mGuirdViewPagerAdapter;
    /**
     * Stock figure as a string from the server. isGoodsSellOut and the presale branch parse it
     * with Double.valueOf, so a null or non-numeric value throws there.
     */
    private String mRealStore;
    /**
     * Formats prices with exactly two decimals, for example 12.3 to "12.30" and 5 to "5.00". The
     * span code below counts on the last two characters being the decimals.
     */
    NumberFormat priceFormat = new DecimalFormat("0.00");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newshopdetail_layout;
    }


    /**
     * Full-minus promotions from the last response that carried a promotion tag. A later response
     * without a tag leaves the old value in place, and it is handed unchanged to the activity
     * popup.
     */
    private List<OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean> mFullminus;

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // "itemid" picks the product, and "isShowPop" asks for the size chooser to open
        // automatically once details arrive.
        mItemid = getIntent().getStringExtra("itemid");
        mIsShowPop = getIntent().getBooleanExtra("isShowPop", false);
        // Registers the location listener and asks for fine location before anything else, so the
        // nearest-shop lookup can run in parallel with the detail load.
        initPermission();
        // Makes the banner frame exactly screen-wide, so the scroll view's fade and offset math
        // has a fixed reference width.
        ViewGroup.LayoutParams layoutParams = mFlViewpagerLayout.getLayoutParams();
        layoutParams.width = AppConfig.SCREENWITH;
        mFlViewpagerLayout.setLayoutParams(layoutParams);
        // The WebView first loads the about-us page. It is replaced by the item's own web detail
        // once getOrderDetail succeeds.
        String url = AppConfig.getAboutUsUrl();
        initWebview(url);
        // Publishes the current item id through a static field so other screens and popups can
        // read which item is selected.
        AppConfig.CHOOSE_ITEM_ID = mItemid;
        mRefreshLayout.setOnRefreshListener(this);
        // autoRefresh puts the layout into its refreshing state. The detail request itself is
        // issued from onRefresh.
        mRefreshLayout.autoRefresh();


    }

    private LocationService locationService;
    /**
     * Takes the application-wide location service, attaches this screen's listener and requests
     * fine location. Location starts only when the permission is granted. On denial, the nearest
     * shop is looked up once with coordinates "0","0", guarded by the static first-entry flag.
     */
    private void initPermission() {
        locationService = BaseApplication.getInstance().locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits one Permission object per requested permission; here there is exactly
        // one.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            LogUtil.byq(permission.name + " is granted.");
                            locationService.start();
                        } else {
                            // The flag is cleared before the request is sent, so a denial on a
                            // later visit never repeats the lookup.
                            if (AppConfig.isFirstComeinDefaultShop) {
                                AppConfig.isFirstComeinDefaultShop = false;
                                //获取离我最近的门店
                                UserApi.getShopDistance("0", "0").subscribe(new CustomSubscriber<MsgResponse>(activity, false) {
                                    @Override
                                    protected void onSuccess(MsgResponse response) {
                                        response.getData();
                                    }
                                });
                            }
                        }

                    }
                });
    }


    /**
     * Ensures only the first location fix is acted on. Later callbacks are ignored even if the
     * service keeps running.
     */
    private boolean isFirstLocated = true;

    /**
     * Kept in a field because the same instance must be passed to both registerListener and
     * unregisterListener.
     */
    public MyLocationListener mListener = new MyLocationListener();

    @Override
    protected void onResume() {
        // Runs on every return to the screen: the cart count is refetched and the member banner is
        // reset from the login token and the stored "member" flag.
        super.onResume();
        getBuyer();
        // No token means logged out. The banner is shown with a login prompt, and the hint
        // button's click handler sends the user to the login screen.
        if (TextUtils.isEmpty(SPUtil.getToken())) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mTvExplain.setText("成为鲜味坊会员享更多权益");
            mBtnMemeberHint.setText("立即登录");
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            // Logged-in members get no banner text change. Non-members get the "apply now" prompt,
            // whose click leads to the wallet screen.
            if (BaseApplication.getInstance().getSharedPreferences("userMember", MODE_PRIVATE).getBoolean("member", false)) {

            } else {
                mTvExplain.setText("成为鲜味坊会员享更多权益");
                mBtnMemeberHint.setText("立即办理");
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops location only if it is running. After the first fix the listener has already
        // stopped it, so nothing happens here then.
        super.onPause();
        // 关闭定位服务
        if (locationService.isStart()) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    /******
     * 定位结果回调
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Handles a fix from the location service. A null fix is ignored. The first fix
         * unregisters the listener and stops the service, then asks for the nearest shop with the
         * latitude and longitude when the static first-entry flag is still set.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                return;
            }

            // Cleared before any work so a second fix arriving during the request cannot send
            // another lookup.
            if (isFirstLocated) {
                isFirstLocated = false;
                locationService.unregisterListener(mListener);
                locationService.stop();
                // Unlike the denial path, the flag here is cleared only after the server answers
                // successfully, so a failed request leaves it set for the next visit.
                if (AppConfig.isFirstComeinDefaultShop) {
                    //获取离我最近的门店
                    UserApi.getShopDistance(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())).subscribe(new CustomSubscriber<MsgResponse>(activity, false) {
                        @Override
                        protected void onSuccess(MsgResponse response) {
                            response.getData();
                            AppConfig.isFirstComeinDefaultShop = false;

                        }
                    });
                }
            }


        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and autoRefresh both end up here. The whole page is re-rendered from a
        // fresh response for the current mItemid.
        getOrderDetail(mItemid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the receiver for the "com.ttd.android" broadcast, which is unregistered in
        // onDestroy, and sets up the member-hint button.
        super.onCreate(savedInstanceState);
        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ttd.android");
        registerReceiver(myReceiver, filter);
        // The button's target follows the login state at click time: without a token it opens
        // login, otherwise the wallet screen.
        mBtnMemeberHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    Intent intent = new Intent(UIShopDetail.this, UILogin.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, UIWallet.class);
                    activity.startActivity(intent);
                }
            }
        });
        ButterKnife.bind(this);
        // The delivery tag is only ever made visible here, based on the stored shop setting.
        // Nothing in this class hides it again.
        if (SPUtil.getShopIsPs() == 1) {
            tvTagPeisongdaojia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats onResume's banner logic when the broadcast arrives, so login or membership changes
     * made elsewhere show up while this screen is visible.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(SPUtil.getToken())) {
                mRelativeLayout.setVisibility(View.VISIBLE);
                mTvExplain.setText("成为鲜味坊会员享更多权益");
                mBtnMemeberHint.setText("立即登录");
            } else {
                mRelativeLayout.setVisibility(View.GONE);
                SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("userMember", MODE_PRIVATE);
                boolean member = sp.getBoolean("member", false);
                if (member) {

                } else {
                    mTvExplain.setText("成为鲜味坊会员享更多权益");
                    mBtnMemeberHint.setText("立即办理");
                }
            }
        }
    };

    /**
     * Links the scroll view, the banner and the three radio tabs. It computes the section offsets
     * from measured heights, fades the top bar in with the scroll percentage and keeps tab
     * selection and scroll position in step. It is called after every WebView page load, so the
     * offsets track the loaded content.
     */
    private void initIdeaScrollview() {
        if (mAraryDistance != null) {
            mAraryDistance.clear();
        }
        Rect outRect = new Rect();
        // Offset for the scroll view is the negated top of the visible display frame, which is
        // usually the status bar height.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        mIdeaScrollView.setViewPager(mViewPagerBanner, -outRect.top);
        View childAt = mRadioGroup.getChildAt(0);
        int id = childAt.getId();
        // Selects the first tab. The change listener is attached only at the end, so on the first
        // call this check does not scroll.
        mRadioGroup.check(id);
        // Offsets are cumulative heights: with product height 800 and web height 1500 the list is
        // [0, 800, 2300], one entry per tab.
        mAraryDistance = new ArrayList<Integer>();
        mAraryDistance.add(0);
        int height1 = getMeasureHeight(mLlShangpin);
        mAraryDistance.add(height1);
        int height2 = getMeasureHeight(mLlWeb);
        mAraryDistance.add(height1 + height2);
        mIdeaScrollView.setArrayDistance(mAraryDistance);
        // Receives scroll progress as a percentage. Above 0.9 the bar is treated as fully opaque
        // and the back-to-top button appears.
        mIdeaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollChangedColorListener() {
            @Override
            public void onChanged(float percentage) {
                // Clamps to 1 above 0.9, so at 0.95 the background is fully opaque white rather
                // than alpha 242.
                float a = percentage > 0.9f ? 1f : percentage;
                int alphaColor = getAlphaColor(a);
                mLlTop.setBackground(new ColorDrawable(alphaColor));
                float a1 = percentage > 0.9f ? 1f : percentage;
                mRadioGroup.setAlpha(a1);
                setRadioButtonTextColor(percentage);
                // Each scroll past 0.9 also logs an analytics event, so the event fires repeatedly
                // while the user stays near the bottom.
                mImgTop.setVisibility(percentage > 0.9f ? View.VISIBLE : View.GONE);
                if (percentage > 0.9f) {
                    MobclickAgent.onEvent(UIShopDetail.this, "product_page_up_sw");
                }

            }

            @Override
            public void onChangedFirstColor(float percentage) {

            }

            @Override
            public void onChangedSecondColor(float percentage) {

            }
        });
        // When scrolling enters another section, the matching tab is checked. isNeedScrollTo is
        // lowered around the check so the tab listener does not scroll back and fight the user's
        // scroll.
        mIdeaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.OnSelectedIndicateChangedListener() {
            @Override
            public void onSelectedChanged(int selected) {
                isNeedScrollTo = false;
                mRadioGroup.check(mRadioGroup.getChildAt(selected).getId());
                isNeedScrollTo = true;
            }
        });
        mRadioGroup.setOnCheckedChangeListener(radioGroupListener);
    }

    /**
     * Recolours all tabs (checked red, others black) and, for a user-initiated change only, logs
     * the tab's analytics event and scrolls to that section's offset.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            int childCount = mRadioGroup.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    RadioButton child = (RadioButton) mRadioGroup.getChildAt(i);
                    child.setTextColor(child.isChecked() ? getResources().getColor(R.color.red_login) : getResources().getColor(R.color.black));
                    // Index 0 is the product tab, 1 the detail tab and any other index the
                    // recommendation tab.
                    if (child.isChecked() && isNeedScrollTo) {
                        if (i == 0) {
                            MobclickAgent.onEvent(UIShopDetail.this, "product_page_sptab_ck");
                        } else if (1 == i) {
                            MobclickAgent.onEvent(UIShopDetail.this, "product_page_xqtab_ck");
                        } else {
                            MobclickAgent.onEvent(UIShopDetail.this, "product_page_tjtab_ck");
                        }
                        mIdeaScrollView.setPosition(i);
                    }
                }
            }
        }
    };
    /**
     * False only while the scroll listener changes the checked tab, which tells radioGroupListener
     * not to scroll.
     */
    private boolean isNeedScrollTo = true;

    /**
     * Repaints tab colours only when the percentage has moved by at least 0.2 since the last
     * repaint. From 0, a value of 0.15 does nothing, while 0.25 repaints and stores 0.25.
     */
    public void setRadioButtonTextColor(float percentage) {
        if (Math.abs(percentage - currentPercentage) >= 0.2f) {
            for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                RadioButton child = (RadioButton) mRadioGroup.getChildAt(i);
                child.setTextColor(child.isChecked() ? getResources().getColor(R.color.red_login) : getResources().getColor(R.color.black));
            }
            currentPercentage = percentage;
        }
    }


    /**
     * White with the given opacity. The alpha byte is 255 times the fraction, truncated, so 0.5
     * gives 127 and 1 gives 255.
     */
    public int getAlphaColor(float alpha) {
        return Color.argb((int) (255 * alpha), 0xff, 0xff, 0xff);
    }


    /**
     * Measures a view with no size limits in either direction and returns its natural height,
     * which feeds the tab offsets. The width is pinned to the screen afterwards, so it affects
     * later layout but not this measurement.
     */
    public int getMeasureHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = AppConfig.SCREENWITH;
        view.setLayoutParams(layoutParams);
        return view.getMeasuredHeight();
    }


    /**
     * Requests the item detail and renders the page. The subscriber is given the refresh layout;
     * onSuccess also ends the refresh itself. Countdown ends and shop changes call this again, so
     * every step below must handle being rerun on views that already hold earlier state.
     */
    private void getOrderDetail(String itemid) {
        UserApi.getShopDetailtData(itemid).subscribe(new CustomSubscriber<OrderDetialResponse>(UIShopDetail.this, mRefreshLayout) {
            @Override
            protected void onErrorType(int code) {
                if (code != Common.APP_ERROR) {
                    return;
                }
                mRlEmpty.setVisibility(View.VISIBLE);
                mImgRight.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(OrderDetialResponse response) {
                // Ends the spinner explicitly, before rendering, in addition to whatever the
                // subscriber does with the layout.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(true);
                }
                mRlEmpty.setVisibility(View.GONE);
                mImgRight.setVisibility(View.VISIBLE);
                // Every branch below reads from this payload, and later click handlers read the
                // stored field.
                mData = response.getData();
                final OrderDetialResponse.DataBean.ItemBean item = mData.getItem();
                final OrderDetialResponse.SeckillInfoBean seckill_info = mData.getSeckill_info();
                OrderDetialResponse.DataBean.ShopBean shop = mData.getShop();
                // Adopts the server's item id so that later reloads, favourites and sharing use
                // the id the server returned.
                mItemid = item.getItem_id();
                // Rebuilds the banner pages from the image URLs. Each reload installs a new
                // adapter.
                initBannerAdapter(item.getImages());
                SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("userMember", MODE_PRIVATE);
                // Goods type "1" shows a conversion price. Convert type "0" appends the first unit
                // suffix and "1" the second; any other value leaves the text view as it was.
                // Members see the VIP conversion value.
                if (item.getGoods_type().equals("1")) {
                    tvTradePrice.setVisibility(View.VISIBLE);
                    if (item.getConvert_type().equals("0")) {
                        String free1;
                        boolean member = sp.getBoolean("member", false);
                        if (member) {
                            free1 = "折合价 ¥" + item.getConvert_vip() + "/斤";
                        } else {
                            free1 = "折合价 ¥" + item.getConvert() + "/斤";
                        }
                        SpannableString span1 = new SpannableString(free1);
                        // Both ends are drawn at 30 pixels. For "折合价 ¥3.50/斤" that is "折合价 ¥"
                        // (first 5 chars) and "50/斤" (last 4 chars), with the middle in the view's
                        // own size.
                        span1.setSpan(new AbsoluteSizeSpan(30), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span1.setSpan(new AbsoluteSizeSpan(30), free1.length() - 4, free1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTradePrice.setText(span1);
                    } else if (item.getConvert_type().equals("1")) {
                        String free1;
                        boolean member = sp.getBoolean("member", false);
                        if (member) {
                            free1 = "折合价 ¥" + item.getConvert_vip() + "/克";
                        } else {
                            free1 = "折合价 ¥" + item.getConvert() + "/克";
                        }
                        SpannableString span1 = new SpannableString(free1);
                        span1.setSpan(new AbsoluteSizeSpan(30), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span1.setSpan(new AbsoluteSizeSpan(30), free1.length() - 4, free1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTradePrice.setText(span1);
                    }
                }

                // The flash-sale panel appears only when has_seckill is the string "true" and
                // remind_sec is non-empty. Otherwise the panel and the time line are hidden.
                if (TextUtils.equals("true", mData.getHas_seckill())) {
                    if (mData.getSeckill_info() != null && !TextUtils.isEmpty(mData.getSeckill_info().remind_sec)) {
                        mLlSeckill.setVisibility(View.VISIBLE);
                        mTvSeckillTime.setVisibility(View.VISIBLE);
                        final OrderDetialResponse.SeckillInfoBean seckill_info1 = mData.getSeckill_info();
                        // Price "9.9" becomes "¥9.90". Its "¥" and its final two digits "90" are
                        // then drawn at 40 pixels.
                        String seckill_str = "¥" + priceFormat.format(Double.parseDouble(seckill_info1.price));
                        SpannableString seckill = new SpannableString(seckill_str);
                        seckill.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        seckill.setSpan(new AbsoluteSizeSpan(40), seckill_str.length() - 2, seckill_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvSeckillPrice.setText(seckill);
                        mTvPrimePrice.setText("¥" + UIUtils.formateRate(item.getPrice()));
                        mTvPrimePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        // can_buy "0" shows a generic slogan. Any other value shows the per-user
                        // limit built from ulimit and the item's unit.
                        if (mData.getSeckill_info().can_buy.equals("0")) {
                            mTvSeckillTime.setText("超值好货，先到先得");
                        } else {
                            mTvSeckillTime.setText("每个用户限购" + seckill_info.ulimit + item.getUnit() + "，超出恢复原价");
                        }
                        viewSeckill.setVisibility(View.VISIBLE);
                        // During a flash sale the conversion price moves from the normal price row
                        // to the sale panel, in its own colour.
                        tvTradePrice.setVisibility(View.GONE);
                        if (item.getGoods_type().equals("1")) {
                            tvSeckillTrade.setVisibility(View.VISIBLE);
                            if (item.getConvert_type().equals("0")) {
                                String free;
                                boolean member = sp.getBoolean("member", false);
                                if (member) {
                                    free = "折合价 ¥" + item.getConvert_vip() + "/斤";
                                } else {
                                    free = "折合价 ¥" + item.getConvert() + "/斤";
                                }

                                SpannableString span = new SpannableString(free);
                                // This version sizes only the first 4 characters and the last 2.
                                // For "折合价 ¥3.50/斤" that is "折合价 " and "/斤".
                                span.setSpan(new AbsoluteSizeSpan(30), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new AbsoluteSizeSpan(30), free.length() - 2, free.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSeckillTrade.setText(span);
                                tvSeckillTrade.setTextColor(Color.parseColor("#900006"));
                            } else if (item.getConvert_type().equals("1")) {
                                String free;
                                boolean member = sp.getBoolean("member", false);
                                if (member) {
                                    free = "折合价 ¥" + item.getConvert_vip() + "/克";
                                } else {
                                    free = "折合价 ¥" + item.getConvert() + "/克";
                                }

                                SpannableString span = new SpannableString(free);
                                span.setSpan(new AbsoluteSizeSpan(30), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new AbsoluteSizeSpan(30), free.length() - 2, free.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSeckillTrade.setText(span);
                                tvSeckillTrade.setTextColor(Color.parseColor("#900006"));
                            }
                        }
                        // setCompoundDrawables draws nothing without bounds, so they are set to
                        // the drawable's own minimum size first.
                        Drawable drawable1 = getResources().getDrawable(R.drawable.qianggou_biaoqian);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mTvSeckillTime.setCompoundDrawables(drawable1, null, null, null);
                        mTvCountdownViewLeft.setText("距离结单");
                        mTvBuyer.setBackgroundResource(R.drawable.shape_bg_red_15);
                        // Counts down from remind_sec. When it ends, the panel is hidden, the buy
                        // button returns to orange and the detail is reloaded to pick up the
                        // post-sale state.
                        mCountdownView.setCountTime(Long.parseLong(seckill_info1.remind_sec)).
                                setTimeTvSize(10.0f).setTimeTvTextColorHex("#900006")
                                .setTimeTvBackgroundRes(R.drawable.boder_yuan)
                                .setColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                                .setColonTvTextColorHex("#FFFFFF")
                                .setColonTvSize(10f).setColonTvMargins(10, 0, 10, 0)
                                .startCountDown()
                                .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                                    @Override
                                    public void onCountDownEnd() {
                                        mLlSeckill.setVisibility(View.GONE);
                                        mTvSeckillTime.setVisibility(View.INVISIBLE);
                                        mTvBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                                        getOrderDetail(mItemid);
                                    }
                                });
                    }
                } else {
                    mLlSeckill.setVisibility(View.GONE);
                    mTvSeckillTime.setVisibility(View.INVISIBLE);
                }
                // Favourite state is fetched only when a token exists, since the API is
                // user-specific.
                if (!TextUtils.isEmpty(SPUtil.getToken())) {
                    getIsCollection(mItemid);
                }

                mShare = mData.getShare();
                // The badge uses the shared global count, which getBuyer and cart adds keep
                // current. Above 99 it shows "99+", so 120 displays "99+" and 0 hides the badge.
                if (AppConfig.BUYER_COUNT > 0) {
                    mTvBuyerNum.setVisibility(View.VISIBLE);
                    if (AppConfig.BUYER_COUNT > 99) {
                        mTvBuyerNum.setText("99+");
                    } else {
                        mTvBuyerNum.setText(AppConfig.BUYER_COUNT + "");
                    }
                } else {
                    mTvBuyerNum.setVisibility(View.GONE);
                }
                // Must be set before isGoodsSellOut and the presale branch, which both parse it.
                mRealStore = item.getRealStore();
                // With no spec list but a goods_spec string, the chooser line shows a default like
                // "500g,1bag", built from goods_spec, a literal quantity of 1 and the unit.
                if (item.getSpec() == null && !TextUtils.isEmpty(item.getGoods_spec())) {
                    mTvChioceDesc.setText(item.getGoods_spec() + ",1" + item.getUnit());
                }
                String webview = mData.getWebview();
                String urlStr;
                if (!webview.startsWith("https")) {
                    urlStr = webview.replace("http", "https");
                } else {
                    urlStr = webview;
                }
                mWebview.loadUrl(urlStr);
                mTvItemName.setText(item.getTitle());
                mTvShopDesc.setText(item.getSub_title());
                OrderDetialResponse.DataBean.PromotionTagBean promotionTag;
                //如果是VIP隐藏，不是VIP显示
                if (sp.getBoolean("member", false)) {
                    // Members never see the banner. For non-members it is shown only on items
                    // whose is_normal is 0, where the member price is advertised when price is
                    // below market price.
                    mRelativeLayout.setVisibility(View.GONE);
                } else {
                    if (response.getData().getItem().getIs_normal() == 0) {
                        mRelativeLayout.setVisibility(View.VISIBLE);
                        if (Double.parseDouble(item.getPrice()) < Double.parseDouble(item.getMkt_price())) {
                            mTvExplain.setText("鲜味坊会员价：¥" + priceFormat.format(Double.parseDouble(item.getPrice())));
                        } else {
                            mTvExplain.setText("成为鲜味坊会员享更多权益");
                        }
                    }

                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // is_normal 1 shows the plain price, with the market price struck through when the
                // two differ. Otherwise only members with 0 < price < market price see the VIP
                // icon and price; everyone else sees the market price alone.
                if (item.getIs_normal() == 1) {
                    String str2 = "¥" + priceFormat.format(Double.parseDouble(item.getPrice()));
                    SpannableString span2 = new SpannableString(str2);
                    span2.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span2.setSpan(new AbsoluteSizeSpan(40), str2.length() - 2, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvPrice.setText(span2);
                    // Exact double comparison: "10" and "10.00" parse equal and hide the old
                    // price, while any difference, however small, shows it.
                    if (Double.parseDouble(item.getPrice()) == Double.parseDouble(item.getMkt_price())) {
                        mTvPricePast.setVisibility(View.GONE);
                    } else {
                        mTvPricePast.setVisibility(View.VISIBLE);
                        mTvPricePast.setText("¥" + UIUtils.formateRate(item.getMkt_price()));
                        mTvPricePast.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    if (sp.getBoolean("member", false)) {
                        // Double.parseDouble runs before the null test at the end of this
                        // condition, so a null price never reaches that test.
                        if (Double.parseDouble(item.getPrice()) < Double.parseDouble(item.getMkt_price()) && Double.parseDouble(item.getPrice()) > 0 && item.getPrice() != null) {
                            imgVip.setVisibility(View.VISIBLE);
                            String str3 = "¥" + priceFormat.format(Double.parseDouble(item.getPrice()));
                            SpannableString span3 = new SpannableString(str3);
                            span3.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span3.setSpan(new AbsoluteSizeSpan(40), str3.length() - 2, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvPrice.setText(span3);
                            mTvPricePast.setVisibility(View.VISIBLE);
                            mTvPricePast.setText("¥" + UIUtils.formateRate((item.getMkt_price())));
                            mTvPricePast.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            // Members whose price offers no discount fall back to the market price
                            // with no strike-through line.
                            String str3 = "¥" + priceFormat.format(Double.parseDouble(item.getMkt_price()));
                            SpannableString span3 = new SpannableString(str3);
                            span3.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span3.setSpan(new AbsoluteSizeSpan(40), str3.length() - 2, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvPrice.setText(span3);
                            mTvPricePast.setVisibility(View.GONE);
                        }

                    } else {
                        String str3 = "¥" + priceFormat.format(Double.parseDouble(item.getMkt_price()));
                        SpannableString span3 = new SpannableString(str3);
                        span3.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span3.setSpan(new AbsoluteSizeSpan(40), str3.length() - 2, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvPrice.setText(span3);
                        mTvPricePast.setVisibility(View.GONE);
                    }

                }

                // The shop name is also overwritten directly by the shop-change event before the
                // reload.
                mTvShopName.setText(shop.getShop_name());
                promotionTag = mData.getPromotionTag();
                List<OrderDetialResponse.DataBean.CouponTagBean> couponTag = mData.getCouponTag();
                // The coupon row is hidden only when there is no promotion tag and no coupon at
                // all. Either one alone shows the row, and its parts are then toggled
                // individually.
                if (promotionTag == null && (couponTag == null || couponTag.size() == 0)) {
                    mCouponLayout.setVisibility(View.GONE);
                } else {
                    MobclickAgent.onEvent(UIShopDetail.this, "product_page_discount_sw");
                    mCouponLayout.setVisibility(View.VISIBLE);
                    if(promotionTag == null){
                        mTvTagActiv.setVisibility(View.GONE);
                        mTvTagActivDesc.setVisibility(View.GONE);
                    }else{
                        mTvTagActiv.setVisibility(View.VISIBLE);
                        mTvTagActivDesc.setVisibility(View.VISIBLE);
                        mFullminus = promotionTag.getFullminus();
                        // Only the first full-minus entry is shown. A promotion tag whose
                        // fullminus list is empty hides the promotion labels.
                        if (mFullminus.isEmpty()) {
                            mTvTagActiv.setVisibility(View.GONE);
                            mTvTagActivDesc.setVisibility(View.GONE);
                        } else {
                            OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean fullminusBean = mFullminus.get(0);
                            mTvTagActiv.setText(fullminusBean.getPromotion_tag());
                            mTvTagActivDesc.setText(fullminusBean.getPromotion_name());
                        }
                    }
                    // At most two coupons are shown, each as "满X减Y" from limit_money and
                    // deduct_money. A third and later coupons are not displayed.
                    if (couponTag != null && couponTag.size() > 0) {
                        mTvTagCoupon.setVisibility(View.VISIBLE);
                        mTvCoupon1.setVisibility(View.VISIBLE);
                        mTvCoupon2.setVisibility(View.VISIBLE);
                        if (couponTag.size() == 1) {
                            OrderDetialResponse.DataBean.CouponTagBean couponTagBean1 = couponTag.get(0);
                            mTvCoupon1.setText("满" + couponTagBean1.getLimit_money() + "减" + couponTagBean1.getDeduct_money());
                            mTvCoupon2.setVisibility(View.GONE);
                        } else if (couponTag.size() > 1) {
                            OrderDetialResponse.DataBean.CouponTagBean couponTagBean1 = couponTag.get(0);
                            mTvCoupon1.setText("满" + couponTagBean1.getLimit_money() + "减" + couponTagBean1.getDeduct_money());
                            OrderDetialResponse.DataBean.CouponTagBean couponTagBean2 = couponTag.get(1);
                            mTvCoupon2.setText("满" + couponTagBean2.getLimit_money() + "减" + couponTagBean2.getDeduct_money());
                        }
                    } else {
                        mTvTagCoupon.setVisibility(View.GONE);
                        mTvCoupon1.setVisibility(View.GONE);
                        mTvCoupon2.setVisibility(View.GONE);
                    }
                }
                // Label priority: a non-empty full-minus list shows "促销". Otherwise a discount of
                // "0" hides the label, and any other discount string shows it with "折" appended,
                // for example "8" gives "8折".
                if (promotionTag != null && !promotionTag.getFullminus().isEmpty()) {
                    mTvPromotion.setText("促销");
                    mTvPromotion.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("0", mData.getDiscount())) {
                    mTvPromotion.setVisibility(View.GONE);
                } else {
                    mTvPromotion.setText(mData.getDiscount() + "折");
                    mTvPromotion.setVisibility(View.VISIBLE);
                }
                // Parameters are shown as horizontal chips. Tapping any chip opens one popup
                // listing all parameters, not only the tapped one.
                final List parameters = item.getParameter();
                if (parameters != null && parameters.size() > 0) {
                    ShopTagAdapter tagAdapter = new ShopTagAdapter(R.layout.shop_tag_layout, parameters);
                    mRcyTagDesc.setLayoutManager(new LinearLayoutManager(UIShopDetail.this, LinearLayoutManager.HORIZONTAL, false));
                    mRcyTagDesc.setHasFixedSize(true);
                    mRcyTagDesc.setAdapter(tagAdapter);
                    tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            MobclickAgent.onEvent(UIShopDetail.this, "product_page_parameter_ck");
                            PopUtil.showShopDetailTagDescPop(UIShopDetail.this, parameters);
                        }
                    });
                }
                // Runs after the price and sale blocks, so its stock-based choice of buy-button
                // text and colour overrides what was set above.
                isGoodsSellOut(item);

                //预售商品
                if (TextUtils.equals(item.getIs_make(), "1")) {
                    // Presale items with is_make "1" and a delivery status reuse the flash-sale
                    // panel in orange, showing the presale price, pickup time range and a
                    // countdown chosen by status.
                    OrderDetialResponse.DataBean.ItemBean.DeliveryBean deliverys = mData.getItem().getDeliverys();
                    if (deliverys != null && !TextUtils.isEmpty(deliverys.deliverys_status)) {
                        tvTradePrice.setVisibility(View.GONE);
                        mImgSeckillRight.setVisibility(View.GONE);
                        mLlSeckill.setVisibility(View.VISIBLE);
                        mTvSeckillTime.setVisibility(View.VISIBLE);
                        mLlSeckill.setBackgroundColor(getResources().getColor(R.color.tv_orange_sale_buy));
                        mTvSeckillPriceLeft.setVisibility(View.VISIBLE);
                        viewSeckill.setVisibility(View.VISIBLE);
                        // The presale price uses the same "¥" plus two-decimal format, with the
                        // currency sign and last two digits at 40 pixels.
                        String str2 = "¥" + priceFormat.format(Double.parseDouble(item.getPrice()));
                        SpannableString span2 = new SpannableString(str2);
                        span2.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span2.setSpan(new AbsoluteSizeSpan(40), str2.length() - 2, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvSeckillPrice.setText(span2);

                        if (item.getGoods_type().equals("1")) {
                            tvSeckillTrade.setVisibility(View.VISIBLE);
                            if (item.getConvert_type().equals("0")) {
                                String free;
                                boolean member = sp.getBoolean("member", false);
                                if (member) {
                                    free = "折合价 ¥" + item.getConvert_vip() + "/斤";
                                } else {
                                    free = "折合价 ¥" + item.getConvert() + "/斤";
                                }
                                SpannableString span6 = new SpannableString(free);
                                span6.setSpan(new AbsoluteSizeSpan(30), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span6.setSpan(new AbsoluteSizeSpan(30), free.length() - 2, free.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSeckillTrade.setText(span6);
                                tvSeckillTrade.setTextColor(Color.parseColor("#A95800"));
                            } else if (item.getConvert_type().equals("1")) {
                                String free;
                                boolean member = sp.getBoolean("member", false);
                                if (member) {
                                    free = "折合价 ¥" + item.getConvert_vip() + "/克";
                                } else {
                                    free = "折合价 ¥" + item.getConvert() + "/克";
                                }

                                SpannableString span6 = new SpannableString(free);
                                span6.setSpan(new AbsoluteSizeSpan(30), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span6.setSpan(new AbsoluteSizeSpan(30), free.length() - 2, free.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSeckillTrade.setText(span6);
                                tvSeckillTrade.setTextColor(Color.parseColor("#A95800"));
                            }
                        }

                        // The original price is shown struck through only when the market price
                        // differs from the presale price.
                        if (Double.parseDouble(item.getPrice()) == Double.parseDouble(item.getMkt_price())) {
                            mTvPrimePrice.setVisibility(View.GONE);
                        } else {
                            mTvPrimePrice.setVisibility(View.VISIBLE);
                            mTvPrimePrice.setText("¥" + UIUtils.formateRate(item.getMkt_price()));
                            mTvPrimePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }


                        // A seckill record with a start_date adds a rush notice. Html.fromHtml
                        // renders the grey font tags, so only the date and the count keep the
                        // default colour.
                        if (mData.getSeckill_info() != null && !TextUtils.isEmpty(mData.getSeckill_info().start_date)) {
                            mLlRush.setVisibility(View.VISIBLE);
                            final OrderDetialResponse.SeckillInfoBean seckill_info1 = mData.getSeckill_info();
                            mTvRushNotice.setText(Html.fromHtml(seckill_info1.start_date + "<font color=#666666>开始抢购,前</font>" + seckill_info1.num + "份<font color=#666666>特价抢</font>"));
                            String str = "¥" + priceFormat.format(Double.parseDouble(seckill_info1.price));
                            SpannableString span = new SpannableString(str2);
                            span.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.setSpan(new AbsoluteSizeSpan(40), str2.length() - 2, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvSeckillPrice.setText(span);
                            mTvSeckillPrice.setText("¥" + UIUtils.formateRate(seckill_info1.price));
                            mTvPrimePrice.setVisibility(View.VISIBLE);
                            mTvPrimePrice.setText("¥" + UIUtils.formateRate(item.getPrice()));
                            mTvPrimePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        // The pickup window is the first time alone, or first-to-last joined by
                        // "-": ["10:00","12:00","14:00"] gives "10:00-14:00". An empty or null
                        // list gives an empty window.
                        String takeGoodsTimes = "";
                        List<String> timesList = deliverys.times;
                        if (timesList != null && timesList.size() > 0) {
                            if (timesList.size() == 1) {
                                takeGoodsTimes = timesList.get(0);
                            } else if (timesList.size() > 1) {
                                takeGoodsTimes = timesList.get(0) + "-" + timesList.get(timesList.size() - 1);
                            }
                        }
                        mTvSeckillTime.setText(Html.fromHtml("本轮预售，<font color=#EB6100>" + takeGoodsTimes + "</font>可门店自提"));
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.yushou_ziti);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mTvSeckillTime.setCompoundDrawables(drawable1, null, null, null);
                        long suurplus = 0;
                        LogUtil.byq("开售状态:" + deliverys.deliverys_status);
                        // Status "0" counts down to start_time and disables buying. "1" counts
                        // down to end_time, with the button chosen by stock and subscription. "2"
                        // hides the countdown. Any other status leaves no countdown.
                        switch (deliverys.deliverys_status) {
                            case "0":
                                mTvCountdownViewLeft.setText("距离开售");
                                mTvBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                                mTvBuyer.setText("即将开售");
                                // Remaining time is start_time minus the server's current time,
                                // both parsed as longs. With start 1000 and time 940 it is 60.
                                suurplus = Long.parseLong(deliverys.start_time) - Long.parseLong(deliverys.time);
                                break;
                            case "1":
                                mTvCountdownViewLeft.setText("距离截单");
                                suurplus = Long.parseLong(deliverys.end_time) - Long.parseLong(deliverys.time);

                                // With stock the button reads "reserve now". Without stock it
                                // follows the subscription flag, using the same texts that the
                                // click handler later compares against.
                                if (Double.valueOf(mRealStore) > 0) {
                                    mTvBuyer.setText("立即预约");
                                    mTvBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                                } else {
                                    if (mData.is_subscribe()) {
                                        mTvBuyer.setText("已订阅");
                                        mTvBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                                    } else {
                                        mTvBuyer.setText("到货通知");
                                        mTvBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                                    }
                                }


                                break;
                            case "2":
                                mTvBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                                mTvBuyer.setText("预售结束");
                                mTvCountdownViewLeft.setText("已截单，提货中");
                                mCountdownView.setVisibility(View.GONE);
                                break;
                        }

                        // Only a positive remainder starts a countdown. Any running countdown is
                        // stopped first and 2 is added, so 60 counts from 62. When it ends, the
                        // detail is reloaded to move to the next status.
                        if (suurplus > 0) {
                            mCountdownView.stopCountDown();
                            mCountdownView.setCountTime(suurplus + 2).setTimeTvSize(10.0f).setTimeTvTextColorHex("#A95800")
                                    .setTimeTvBackgroundRes(R.drawable.boder_yuan)
                                    .setColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                                    .setColonTvTextColorHex("#FFFFFF")
                                    .setColonTvSize(10f).setColonTvMargins(10, 0, 10, 0)
                                    .startCountDown()
                                    .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                                        @Override
                                        public void onCountDownEnd() {
                                            getOrderDetail(mItemid);
                                        }
                                    });

                        }

                    }
                }

                // The previous list object, if any, is emptied first, and then the field is pointed
                // at the server's list, which may be null.
                if (matchList != null) {
                    matchList.clear();
                }
                matchList = item.getCommend_item();
                // A non-empty pairing list shows the section and fills the grid pager with 3 items
                // per page. The views passed in let the pager update the cart badge.
                if (matchList != null && matchList.size() > 0) {
                    mLlDapeishangpin.setVisibility(View.VISIBLE);
                    mGridViewPager.setPageSize(3).init(matchList, activity, mTvBuyerNum,mAllLinear);
                } else {
                    mLlDapeishangpin.setVisibility(View.GONE);
                }

                // Runs on every successful load while the intent flag is set, including reloads
                // from countdown ends and shop changes.
                if (mIsShowPop) {
                    PopUtil.showShopChooseSizecPop(UIShopDetail.this, mData, mTvBuyer, mTvBuyerNum, mTvChioceDesc, mTvSeckillPrice, mTvPrimePrice);
                }
            }
        });
    }

    /**
     * Chooses between in-stock and sold-out presentation from mRealStore. In stock, it shows the
     * sold count and the recommendation grid and tab. Sold out, it hides the grid and tab, opens a
     * recommendation popup when there are stock items, and turns the buy button into a notify or
     * subscribed state.
     */
    private void isGoodsSellOut(OrderDetialResponse.DataBean.ItemBean item) {
        //有库存
        if (Double.valueOf(mRealStore) > 0) {
            // A low-stock label appears for stock strictly between 0 and 6, so 5 shows it and 6
            // does not. This method never hides it again.
            if (Double.valueOf(mRealStore) < 6) {
                tvSellLack.setVisibility(View.VISIBLE);
            }

            // Zero sales hides the counter. Otherwise a flash sale shows "已抢" and other items
            // "已售", each with the count highlighted through a font tag.
            if (item.getSales() == 0) {
                mTvSellNum.setVisibility(View.GONE);
            } else {
                mTvSellNum.setVisibility(View.VISIBLE);
                if (TextUtils.equals("true", mData.getHas_seckill())) {
                    mTvSellNum.setText(Html.fromHtml("已抢<font color=#EB6100>" + item.getSales() + "</font>" + item.getUnit()));
                } else {
                    OrderDetialResponse.DataBean.ItemBean.DeliveryBean deliverys = mData.getItem().getDeliverys();
                    // Presale items that have not started selling (status "0") hide the sold count
                    // even when sales are non-zero.
                    if (deliverys != null && !TextUtils.isEmpty(deliverys.deliverys_status) && TextUtils.equals("0", deliverys.deliverys_status)) {
                        mTvSellNum.setVisibility(View.GONE);
                    } else {
                        mTvSellNum.setVisibility(View.VISIBLE);
                    }
                    mTvSellNum.setText(Html.fromHtml("已售<font color=#EB6100>" + item.getSales() + "</font>" + item.getUnit()));
                }
                mTvSellNum.setTextColor(getResources().getColor(R.color.black));
            }
            // Recommendations come from stock_item. When present, the recommendation tab is shown
            // and the grid is rebuilt, and tab index 2 then maps to this section.
            List<OrderDetialResponse.DataBean.ItemBean.StockItemBean> stock_item = item.getStock_item();
            if (stock_item != null && stock_item.size() > 0) {
                LogUtil.byq("未售完商品推荐有数据");
                mLlTuijianshangpin.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(this, "product_page_tjtab_sw");
                mRbRecommend.setVisibility(View.VISIBLE);
                getRecommendGridView(stock_item);
            } else {
                mLlTuijianshangpin.setVisibility(View.GONE);
                mRbRecommend.setVisibility(View.GONE);
                LogUtil.byq("未售完商品推荐无数据");
            }
        } else {
            // A sold-out item hides the in-page recommendations and the third tab.
            mLlTuijianshangpin.setVisibility(View.GONE);
            mRbRecommend.setVisibility(View.GONE);
            List<OrderDetialResponse.DataBean.ItemBean.StockItemBean> stock_item = item.getStock_item();
            // The sold-out popup receives the cart badge and buyer layout, so adds made from the
            // popup can update them.
            if (stock_item != null && stock_item.size() > 0) {
                //售完商品有推荐商品
                PopUtil.showShopDetailRecommend(this, stock_item, mTvBuyerNum, mLlBuyer);
                LogUtil.byq("售完商品推荐有数据");
            }
            // The same low-stock view shows the sold-out text. Its visibility is not changed in
            // this branch.
            tvSellLack.setText("已售罄");
            // The button text set here is what the tv_buyer click handler compares against to pick
            // subscribe versus the size chooser.
            if (mData != null) {
                if (mData.is_subscribe()) {
                    mTvBuyer.setText("已订阅");
                    mTvBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                } else {
                    mTvBuyer.setText("到货通知");
                    mTvBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                }
            }
        }
    }

    /**
     * Builds one full-bleed ImageView per image URL, installs a fresh adapter and keeps the
     * "current/total" counter in step with page changes.
     */
    private void initBannerAdapter(List<String> images) {
        final List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView view = new ImageView(this);
            GlideImageUtil.loadImage(images.get(i), view);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(view);
        }
        // Starts at page 1. With five images the label reads "1/5".
        mTvCurrentBanner.setText("1" + "/" + views.size());
        mTvCurrentBanner.setAlpha(0.6f);
        mGuirdViewPagerAdapter = new GuirdViewPagerAdapter(views);
        mViewPagerBanner.setAdapter(mGuirdViewPagerAdapter);
        // The first image's impression is logged as position 0, since onPageSelected is not called
        // for the initial page.
        UmengUtil.onEvent(this,"product_page_spzt_sw","position",String.valueOf(0));
        mGuirdViewPagerAdapter.notifyDataSetChanged();
        mViewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                UmengUtil.onEvent(UIShopDetail.this,"product_page_spzt_sw","position",String.valueOf(position));
                // Pages are zero-based, so position 2 of 5 shows "3/5".
                mTvCurrentBanner.setText(position + 1 + "" + "/" + views.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Enables JavaScript, DOM storage, zoom without on-screen controls and overview layout, then
     * attaches the shared client and loads the URL passed as itemId.
     */
    private void initWebview(String itemId) {
        WebSettings mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        // Serves cached content whenever it exists, even if expired, and goes to the network only
        // on a cache miss.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        mWebSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        mWebSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebview.setWebViewClient(mUIWebLoad);
        mWebview.loadUrl(itemId);
    }

    /**
     * Keeps every navigation inside this WebView, rebuilds the tab offsets whenever a page
     * finishes, and cancels loads that hit a certificate error.
     */
    private WebViewClient mUIWebLoad = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.byq(view.getHeight() + "");
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // measure(0, 0) passes UNSPECIFIED specs, so the WebView reports its full content
            // height before the offsets are recomputed.
            view.measure(0, 0);
            try {
                // Any exception during setup is printed and dropped, so a failed measurement
                // leaves the previous offsets or none.
                initIdeaScrollview();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops the page load. Pages with certificate errors show nothing.
            handler.cancel();
        }
    };


    /**
     * Routes all bound clicks. Back, share, top, flash sale, size chooser and delivery info work
     * without login. The favourite, cart, buy and coupon actions fall into the default branch,
     * which demands a token first.
     */
    @OnClick({R.id.img_back, R.id.img_right, R.id.tv_chioce_desc, R.id.img_top, R.id.ll_seckill, R.id.tv_collection,
            R.id.tv_buyer, R.id.fl_buyer, R.id.rl_coupon, R.id.tv_shop_name, R.id.tv_empty, R.id.tv_noti_msg, R.id.tv_noti_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.tv_empty:
                finish();
                break;
            case R.id.img_right:
                MobclickAgent.onEvent(activity, "product_page_share_ck");
                // The click is logged even when the share data is missing, in which case nothing
                // else happens.
                if (mShare == null) {
                    return;
                }
                PopUtil.showSharePop(this, mShare, mTvItemName.getText().toString(), mItemid);
                break;
            case R.id.img_top:
                MobclickAgent.onEvent(this, "product_page_up_ck");
                // Scrolling to 0 also sends the scroll listener back below 0.9, which hides this
                // button and clears the top bar.
                mIdeaScrollView.scrollTo(0, 0);
                break;
            case R.id.ll_seckill:
                UmengUtil.onEvent(activity, "czqg_ck", "page", "product_page");
                startActivity(UIRushBuy.class);
                break;
            case R.id.tv_chioce_desc:
                UmengUtil.onEvent(activity, "yxtc_ck", "position", "yx");
                PopUtil.showShopChooseSizecPop(UIShopDetail.this, mData, mTvBuyer, mTvBuyerNum, mTvChioceDesc, mTvSeckillPrice, mTvPrimePrice);
                break;
            case R.id.tv_noti_msg:
            case R.id.tv_shop_name:
                MobclickAgent.onEvent(this, "product_page_delivery_ck");
                // The notice tap and the shop name both open the delivery popup and also hide the
                // notice strip if it is showing.
                PopUtil.showShopDetailDeliveryPop(this, mItemid, mData.getWorktime());
                if (mLlNoti.getVisibility() == View.VISIBLE) {
                    mLlNoti.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_noti_close:
                if (mLlNoti.getVisibility() == View.VISIBLE) {
                    mLlNoti.setVisibility(View.GONE);
                }
                break;
            default:
                // Without a token every action in this branch opens login and returns.
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(activity);
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_collection:
                        // Toggles the favourite through the API. Local state and the icon change
                        // only in onSuccess, so a failed call leaves both as they were.
                        if (collectionType == 1) {
                            MobclickAgent.onEvent(this, "product_page_cancel_collection_ck");
                            PromationApi.removeGoods(mItemid).subscribe(new CustomSubscriber<GoodsResponse>(this) {
                                @Override
                                protected void onSuccess(GoodsResponse response) {
                                    showToastWithDuration(R.drawable.icon_collection_right, "取消收藏成功");
                                    collectionType = 0;
                                    setSelect(R.drawable.img_collection_small_normal);
                                }
                            });

                        } else {
                            MobclickAgent.onEvent(this, "product_page_collection_ck");
                            PromationApi.addGoods(mItemid).subscribe(new CustomSubscriber<GoodsResponse>(this) {
                                @Override
                                protected void onSuccess(GoodsResponse response) {
                                    showToastWithDuration(R.drawable.icon_collection_right, "收藏成功");
                                    collectionType = 1;
                                    setSelect(R.drawable.img_collection_small_select);
                                }
                            });

                        }
                        break;
                    case R.id.fl_buyer:
                        UmengUtil.onEvent(this, "cart_ck","page","product_page");
                        startActivity(UIBuyer.class);
                        break;
                    case R.id.tv_buyer:
                        UmengUtil.onEvent(activity,"add_to_cart_ck","page","product_page");
                        // The button's behaviour follows its current text. Empty text does
                        // nothing, "到货通知" subscribes or opens the chooser, and any other text
                        // opens the size chooser.
                        String s = mTvBuyer.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {
                            if (TextUtils.equals(s, "到货通知")) {
                                if (mData != null) {
                                    // Items without specs subscribe directly and flip the button
                                    // to "已订阅". Items with specs open the chooser so a spec can be
                                    // picked first.
                                    if (mData.getItem().getSpec() == null) {
                                        NotifationUtil.checkSucesssNotifation(this, mItemid, null);
                                        UmengUtil.onEvent(activity,"list_of_commodities_arrival_notice_ck","page","product_page");
                                        mTvBuyer.setText("已订阅");
                                        mTvBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                                    } else {
                                        PopUtil.showShopChooseSizecPop(UIShopDetail.this, mData, mTvBuyer, mTvBuyerNum, mTvChioceDesc, mTvSeckillPrice, mTvPrimePrice);
                                    }
                                }
                            } else {
                                PopUtil.showShopChooseSizecPop(UIShopDetail.this, mData, mTvBuyer, mTvBuyerNum, mTvChioceDesc, mTvSeckillPrice, mTvPrimePrice);
                            }
                        }
                        break;
                    case R.id.rl_coupon:
                        MobclickAgent.onEvent(this, "product_page_discount_ck");
                        // Passes the last stored full-minus list, which may be null if no response
                        // so far carried a promotion tag.
                        PopUtil.showShopDetailActivityPop(this, mItemid, mFullminus);
                        break;
                }
                break;
        }
    }

    @Override
    public void onEvent(NotifyEvent msg) {
        // Value 3 signals a shop change: the name is set at once, then the detail and cart count
        // are reloaded for the new shop. Value 4 opens the delivery popup. Other values are
        // ignored.
        switch (msg.getValue()) {
            case 3:
                mTvShopName.setText(msg.getName());
                getOrderDetail(mItemid);
                getBuyer();//选了门店刷新购物车数量
                break;
            case 4:
                PopUtil.showShopDetailDeliveryPop(this, mItemid, mData.getWorktime());
                break;
        }
    }

    /**
     * Loads the favourite state. The server value is stored as collectionType; 1 shows the
     * selected icon and any other value the normal one.
     */
    private void getIsCollection(String itemid) {
        PromationApi.getIsAddGoods(itemid).subscribe(new CustomSubscriber<GoodsBooleanResponse>(this, false) {
            @Override
            protected void onSuccess(GoodsBooleanResponse response) {
                collectionType = response.getData();
                if (collectionType == 1) {
                    setSelect(R.drawable.img_collection_small_select);
                } else {
                    setSelect(R.drawable.img_collection_small_normal);
                }
            }
        });
    }

    /**
     * Puts the given icon above the favourite text. Bounds are set first because
     * setCompoundDrawables uses them as given.
     */
    private void setSelect(int icon_collection) {
        Drawable drawable1 = getResources().getDrawable(icon_collection);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mTvCollection.setCompoundDrawables(null, drawable1, null, null);
    }

    /**
     * Fills the two-column recommendation grid. Nested scrolling is turned off so the outer scroll
     * view handles all scrolling, and child clicks either add to the cart or open that item.
     */
    private void getRecommendGridView(final List<OrderDetialResponse.DataBean.ItemBean.StockItemBean> stockItemBeanList) {

        mRecyclerGridBottom.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mRecyclerGridBottom.setHasFixedSize(true);
        mRecyclerGridBottom.setNestedScrollingEnabled(false);
        DetailRecommendAdapter detailRecommendAdapter = new DetailRecommendAdapter(R.layout.mult_item_grid, stockItemBeanList);
        mRecyclerGridBottom.setAdapter(detailRecommendAdapter);
        detailRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child's view is searched for img_add to serve as the start point of
                // the add-to-cart animation.
                final OrderDetialResponse.DataBean.ItemBean.StockItemBean stockItemBean = (OrderDetialResponse.DataBean.ItemBean.StockItemBean) adapter.getItem(position);
                final ImageView imgAdd = (ImageView) view.findViewById(R.id.img_add);
                switch (view.getId()) {
                    // Adding needs a login. Items without a sku_id open their own detail page with
                    // "ismultspec" set instead of being added directly.
                    case R.id.img_add:
                        //加入购物车
                        if (TextUtils.isEmpty(SPUtil.getToken())) {
                            UIHelper.showLoginActivity(activity);
                            return;
                        }

                        String sku_id = stockItemBean.getSku_id();
                        if (TextUtils.isEmpty(sku_id)) {
                            Intent intent1 = new Intent(activity, UIShopDetail.class);
                            intent1.putExtra("itemid", stockItemBean.getItem_id());
                            intent1.putExtra("ismultspec", true);
                            activity.startActivity(intent1);
                        } else {
                            // Adds exactly one unit of the sku. The badge and global count are
                            // updated only after the server confirms.
                            ShopCartApi.addShopCart(1, sku_id, "cart")
                                    .subscribe(new CustomSubscriber<ShopCartResponse>(UIShopDetail.this) {
                                        @Override
                                        protected void onSuccess(ShopCartResponse response) {

                                            // Global count grows by buyerNum, so 99 + 1 gives 100
                                            // and the badge switches to "99+".
                                            AppConfig.BUYER_COUNT = AppConfig.BUYER_COUNT + buyerNum;
                                            mTvBuyerNum.setVisibility(View.VISIBLE);
                                            if (AppConfig.BUYER_COUNT > 99) {
                                                mTvBuyerNum.setText(String.valueOf("99+"));
                                            } else {
                                                mTvBuyerNum.setText(String.valueOf(AppConfig.BUYER_COUNT));
                                            }

                                            LogUtil.byq(buyerNum + "  添加数量");
                                            // Animates the product image from the add button into
                                            // the cart badge, using the recommendation layout as
                                            // the animation container.
                                            UIUtils.addBuyer(UIShopDetail.this, imgAdd, mLlTuijianRecyler, mTvBuyerNum, stockItemBean.getImage_default_id(), AppConfig.BUYER_COUNT + "");
                                        }
                                    });
                        }
                        break;
                    // Tapping the card opens that item's detail page. Analytics gets the position
                    // one-based, so the first card is logged as "product_page_tj1".
                    case R.id.ll_all:
                        UmengUtil.onEvent(activity,"cksp_ck","position","product_page_tj"+(position+1));
                        Intent intent = new Intent(UIShopDetail.this, UIShopDetail.class);
                        intent.putExtra("itemid", stockItemBean.getItem_id());
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    @Override
    protected void onStop() {
        // PopUtil keeps its selection state in static fields. Resetting the quantity to 1 and
        // clearing the pick time, sku list and code and name maps keeps one product's choices from
        // leaking into the next screen.
        PopUtil.shopNum = 1;
        PopUtil.mSPickTime = "";
        PopUtil.skuidList.clear();
        PopUtil.codeMap.clear();
        PopUtil.nameMap.clear();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy so the hierarchy holds no
        // reference to a destroyed view, then the field is nulled.
        if (mWebview != null) {
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        // Stops the countdown so its end listener cannot reload details after the screen is gone.
        // The receiver and location listener are released to match their registration in onCreate
        // and initPermission.
        mCountdownView.destoryCountDownView();
        unregisterReceiver(myReceiver);
        locationService.unregisterListener(mListener);
        super.onDestroy();
    }

    /**
     * Fetches the server's cart count and makes it the shared AppConfig.BUYER_COUNT, which the
     * detail load and recommendation adds later read and increment.
     */
    private void getBuyer() {
        ShopCartApi.getBuyerCount().subscribe(new CustomSubscriber<BuyerCountResponse>(this, false) {
            @Override
            protected void onSuccess(BuyerCountResponse response) {
                int number = response.getData().getNumber();
                // Counts above 99 show "99+". Zero or below hides the badge but still stores the
                // number globally.
                if (number > 0) {
                    mTvBuyerNum.setVisibility(View.VISIBLE);
                    if (number > 99) {
                        mTvBuyerNum.setText("99+");
                    } else {
                        mTvBuyerNum.setText(number + "");
                    }
                } else {
                    mTvBuyerNum.setVisibility(View.GONE);
                }
                AppConfig.BUYER_COUNT = number;
            }
        });
    }
}
