/*
 * Builds the home tab: a four-column grid of server-defined modules, a hot-goods footer list, the
 * search hint, the store name and a notice that offers a store change. getHomeData turns the home
 * response into one flat list, mPicAll, in which every row carries an item type and a span size,
 * and then calls getShopHotData to attach the footer. It runs on each resume, on pull-to-refresh,
 * on notify events 7 and 8 and after a store is picked. Location setup starts when the view is
 * created; only the first fix is used, to fetch the distance to the default store and decide
 * whether to show the notice. Banner auto-play is started in several lifecycle steps and by a
 * broadcast, and stopped in onStop.
 */
package com.veldeza.cookhouse.fragments.main;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.activity.UIMemembershipCard;
import com.veldeza.cookhouse.activity.UIMessageList;
import com.veldeza.cookhouse.activity.UISearch;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.activity.UIStoreList;
import com.veldeza.cookhouse.adapter.ActivityListAdapter;
import com.veldeza.cookhouse.adapter.HomeMultipleItemAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.HotListResponse;
import com.veldeza.cookhouse.entity.HotSearchResponse;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.NewHomeResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopItemBean;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.service.LocationService;
import com.veldeza.cookhouse.util.JumpUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.NotifationUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.CustomLinearLayoutManager;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the grid adapter's item and child click listener and the refresh layout's
 * listener, so taps and pull-to-refresh all come back to the methods below.
 */
public class HomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_search)
    TextView mTvSearch;

    @BindView(R.id.tv_noti_msg)
    TextView mTvNotiMsg;

    @BindView(R.id.ll_noti)
    LinearLayout mLlNoti;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    /**
     * Filled from the stored recent store name in onResume; tapping it opens the store list for a
     * result.
     */
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    /**
     * Shown only when the home response's is_cards equals 1; a tap opens the membership card
     * screen, or the login screen when no token is stored.
     */
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrCode;
    /**
     * Replaced by a new adapter on every hot-list load; the child-click handler uses it to redraw
     * one changed row.
     */
    private ActivityListAdapter mHotAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragement_main_service;
    }

    /**
     * The order matters: location is set up first, then initAdapter builds mPicAll and the grid
     * adapter, which getHomeData later fills, and starts an automatic refresh; the search hint
     * loads on its own.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void finishCreateView(View view, Bundle savedInstanceState) {
        initPermission();
        initAdapter();
        getHotData();
    }


    /**
     * The listener is registered before the permission result so that start() can deliver fixes;
     * on denial it is removed again and the distance request is sent with "0","0" instead of real
     * coordinates.
     */
    private void initPermission() {
        //获取地图定位类
        locationService = BaseApplication.getInstance().locationService;
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        //先获取是否有定位权限，没有再申请，已经获取到则不在申请
        RxPermissions rxPermission = new RxPermissions(mActivity);
        // requestEach emits one Permission per requested name, so accept runs once for the single
        // name asked for here.
        rxPermission.requestEach("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            LogUtil.byq(permission.name + " is granted.");
                            //开始定位
                            locationService.start();
                        } else {
                            // Without permission no fix will come, so the listener is dropped and
                            // the server is asked for its default store directly.
                            locationService.unregisterListener(mListener);
                            //如果不给与授权，调用该接口返回的是默认的距离
                            UserApi.getShopDistance("0", "0").subscribe(new CustomSubscriber<MsgResponse>(mActivity, false) {
                                @Override
                                protected void onSuccess(MsgResponse response) {
                                    // The stored shop id is turned into text for the comparison,
                                    // so a stored id of 12 matches only the string "12"; the
                                    // notice appears only when the server's default store is the
                                    // current one.
                                    if (TextUtils.equals(response.getData().getDefault_shop_id(), String.valueOf(SPUtil.getShopID()))) {
                                        mLlNoti.setVisibility(View.VISIBLE);
                                        mTvNotiMsg.setText(Html.fromHtml("当前门店“<font color=#EB6100>云生活馆</font>”,是否需要修改"));
                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * mPicAll is created once here and reused: getHomeData clears and refills this same list and
     * passes it to setNewData.
     */
    private void initAdapter() {
        mPicAll = new ArrayList<>();
        mMultipleItemAdapter = new HomeMultipleItemAdapter((MainActivity) getActivity(), mPicAll, mBannerClickListener,mLlBottom);
        // Four columns, so a span size of 4 fills a whole row and 2 fills half of one.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(manager);
        mMultipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each row sets its own width; for example, goods_list style "2" gives its goods
                // span 2, so five goods lay out as 2, 2 and 1 cards per row.
                return mMultipleItemAdapter.getItem(position).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(mMultipleItemAdapter);
        mMultipleItemAdapter.setOnItemClickListener(this);
        mMultipleItemAdapter.setOnItemChildClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        // Because this fragment is the refresh listener, this goes through onRefresh to
        // getHomeData.
        mRefreshlayout.autoRefresh();

    }

    /**
     * Puts the first default keyword from the hot-search response into the search box as its text.
     */
    private void getHotData() {

        UserApi.getHotSearchtData().subscribe(new CustomSubscriber<HotSearchResponse>(mActivity, false) {
            @Override
            protected void onSuccess(HotSearchResponse response) {
                List<String> def_key = response.getData().getDef_key();
                // An empty or null keyword list throws here; the exception is caught and the
                // search box keeps its layout text.
                try {
                    mTvSearch.setText(def_key.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getShopHotData() {
        // Old footers are removed before the request and again when its answer comes, so two
        // loads under way at once still leave one hot list. If the response is null or empty, no
        // footer is added again.
        mMultipleItemAdapter.removeAllFooterView();
        UserApi.getShopHotData().subscribe(new CustomSubscriber<HotListResponse>(mActivity, false) {
            @Override
            protected void onSuccess(HotListResponse response) {
                mMultipleItemAdapter.removeAllFooterView();
                final List<ShopItemBean> data = response.getData();
                if (data == null || data.size() == 0) {
                    return;
                }
                // A new footer view and a new inner list are built for each response; the inner
                // list scrolls vertically inside the outer grid.
                View view = UIUtils.inflate(R.layout.mult_item_hot);
                RecyclerView recyclerView = view.findViewById(R.id.hot_recycleview);
                mHotAdapter = new ActivityListAdapter(R.layout.activity_list_item, data, false);
                recyclerView.setLayoutManager(new CustomLinearLayoutManager(mActivity, false));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(mHotAdapter);
                mHotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, final View viewHot, int position) {
                        // The tapped row's item comes from the hot adapter by position; the
                        // branches below are chosen by the id of the tapped child view.
                        final ShopItemBean shopItem = (ShopItemBean) adapter.getItem(position);
                        switch (viewHot.getId()) {
                            // Taps on the top area log an analytics event and open the detail
                            // screen for the item id.
                            case R.id.ll_top: {
                                UmengUtil.onEvent(mActivity, "cksp_ck", "position", "promotion_page");
                                Intent intent = new Intent(mActivity, UIShopDetail.class);
                                intent.putExtra("itemid", shopItem.getItem_id());
                                startActivity(intent);
                                break;
                            }

                            case R.id.tv_receive_goods: {//点击了到货通知

                                // Items already subscribed return at once, so the arrival notice
                                // is not requested twice.
                                if (shopItem.is_subscribe()) {
                                    return;
                                }

                                NotifationUtil.checkSucesssNotifation(mActivity, shopItem.getItem_id(), shopItem.getNospec());

                                //设置后置当前条目的数据的是否到货通知字段为true
                                shopItem.setIs_subscribe(true);
                                // Only this row is redrawn, so the button reflects the subscribed
                                // flag without rebinding the whole list.
                                mHotAdapter.notifyItemChanged(position);

                                break;
                            }

                            // The analytics event is logged before the login check, so it counts
                            // taps even from users who are sent to log in.
                            case R.id.img_add: {//点击了添加购物车
                                UmengUtil.onEvent(mActivity, "add_to_cart_ck", "page", "promotion_page");
                                if (TextUtils.isEmpty(SPUtil.getToken())) {
                                    UIHelper.showLoginActivity(mActivity);
                                    return;
                                }
                                String sku_id = shopItem.getSku_id();
                                // Items without a sku id open the detail screen with ismultspec
                                // set, where a specification has to be chosen instead of adding
                                // directly.
                                if (TextUtils.isEmpty(sku_id)) {
                                    Intent intent = new Intent(mActivity, UIShopDetail.class);
                                    intent.putExtra("itemid", shopItem.getItem_id());
                                    intent.putExtra("ismultspec", true);
                                    mActivity.startActivity(intent);
                                    return;
                                }
                                // viewHot already has this id and findViewById returns the view
                                // itself when its own id matches, so the add animation starts from
                                // the tapped button.
                                final TextView addView = viewHot.findViewById(R.id.img_add);
                                // Adds a quantity of 1 of this sku to the cart.
                                ShopCartApi.addShopCart(1, sku_id, "cart")
                                        .subscribe(new CustomSubscriber<ShopCartResponse>(mActivity, false) {
                                            @Override
                                            protected void onSuccess(ShopCartResponse data) {
                                                MainActivity activity = (MainActivity) getActivity();
                                                // The shared count is raised before it is turned
                                                // into text, so a count of 3 shows as "4" on the
                                                // badge the animation flies to.
                                                AppConfig.BUYER_COUNT++;
                                                UIUtils.addBuyer(getActivity(), addView, mLlBottom, activity.mBuyerNum, shopItem.getImage_default_id(), "" + AppConfig.BUYER_COUNT);
                                            }
                                        });
                                break;

                            }
                        }
                    }
                });
                // Index 0 puts the new list first among the footers; all footers were removed just
                // before, so it is the only one.
                mMultipleItemAdapter.addFooterView(view, 0);
            }
        });


    }

    /**
     * Restarts banner auto-play whenever the "com.ttd.android" action is broadcast; the null check
     * covers broadcasts that arrive before initAdapter has built the adapter.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mMultipleItemAdapter != null) {
                //重新开始自动轮播
                mMultipleItemAdapter.startAutoPlay();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ttd.android");
        // Registered each time a view is created and unregistered in onDestroyView, so each
        // registration is paired with one removal.
        getActivity().registerReceiver(myReceiver, filter);

        unbinder = ButterKnife.bind(this, view);

        // When the view is rebuilt while the fragment keeps its fields, the existing adapter
        // resumes its banner at once.
        if (mMultipleItemAdapter != null) {
            mMultipleItemAdapter.startAutoPlay();
        }
        return view;
    }

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs the registration made in onCreateView.
        getActivity().unregisterReceiver(myReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMultipleItemAdapter != null) {
            mMultipleItemAdapter.startAutoPlay();
        }
    }

    /**
     * Reloads the home data on every resume, so a store chosen on another screen shows here; an
     * empty stored store name leaves the address text as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        String recentShop = SPUtil.getRecentShop();
        if (!TextUtils.isEmpty(recentShop)) {
            mTvAddress.setText(recentShop);
        }
        if (mMultipleItemAdapter != null) {
            mMultipleItemAdapter.startAutoPlay();
        }
        //友盟统计
        MobclickAgent.onPageStart("home_page");
        // Passing false keeps the auto flag off for this reload, the same value onRefresh uses.
        getHomeData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are stopped only while the service is running; once the first fix has been
        // handled it was already stopped there.
        if (locationService.isStart()) {
            //注销监听
            locationService.unregisterListener(mListener);
            //停止服务
            locationService.stop();

        }
        //友盟统计
        MobclickAgent.onPageEnd("home_page");
    }

    /**
     * Auto-play stops before super.onStop so the banner does not keep cycling while the fragment
     * is not visible.
     */
    @Override
    public void onStop() {
        if (mMultipleItemAdapter != null) {
            //停止自动轮播
            mMultipleItemAdapter.stopAutoPlay();
        }
        super.onStop();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // The message icon shows the red variant while the app-wide new-message flag is set.
        if (AppConfig.isNewMsg) {
            mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_msg);
        } else {
            mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_normol);
        }
    }

    @Override
    public void onEvent(NotifyEvent event) {
        super.onEvent(event);
        // Value 7 only refreshes the list; value 8 also switches the message icon to its red
        // variant; other values are ignored.
        switch (event.getValue()) {
            case 7:
                if (mRefreshlayout != null) {
                    mRefreshlayout.autoRefresh();
                }
                break;
            case 8:
                LogUtil.byq("homefragment 收到消息");
                mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_msg);
                if (mRefreshlayout != null) {
                    mRefreshlayout.autoRefresh();
                }
                break;
        }

    }

    /**
     * On success the refresh indicator is closed, the QR icon is toggled, and the list is rebuilt
     * from the modules in the order the server sends them.
     */
    private void getHomeData(final boolean auto) {
        UserApi.getHomeData().subscribe(new CustomSubscriber<NewHomeResponse>(getActivity(), auto, mRefreshlayout) {

            @Override
            protected void onSuccess(final NewHomeResponse homeBean) {
                mRefreshlayout.finishRefresh(true);
                int is_cards = homeBean.getData().is_cards;
                mIvQrCode.setVisibility(is_cards == 1 ? View.VISIBLE : View.GONE);

                // Both the row list and the adapter's goods data are cleared first, so repeated
                // refreshes do not duplicate modules.
                mPicAll.clear();
                mMultipleItemAdapter.clearGoodsBeanData();

                List<NewHomeResponse.DataBean.ModulesBean> modules = homeBean.getData().getModules();
                // Some widgets add one placeholder row whose content the adapter keeps separately
                // (floor, slider, icons_nav, panic_buying and goods_list style "3"); others add
                // their params themselves as rows. A widget name not listed below adds nothing.
                for (int i = 0; i < modules.size(); i++) {

                    NewHomeResponse.DataBean.ModulesBean modulesBean = modules.get(i);
                    List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> params = modulesBean.getParams();
                    String widget = modulesBean.getWidget();

                    switch (widget) {
                        case "floor":
                            // The floor placeholder carries only type, full width and link type;
                            // the floor pictures go to the adapter and are later read back through
                            // getImgFloors in onItemChildClick.
                            NewHomeResponse.DataBean.ModulesBean.ParamsBean floorBean = new NewHomeResponse.DataBean.ModulesBean.ParamsBean();
                            floorBean.setItemType(Common.FLOOR);
                            floorBean.setSpanSize(4);
                            floorBean.setLinktype(modulesBean.linktype);
                            mMultipleItemAdapter.setFloorData(params);
                            mPicAll.add(floorBean);
                            break;
                        case "slider":
                            NewHomeResponse.DataBean.ModulesBean.ParamsBean mulBean = new NewHomeResponse.DataBean.ModulesBean.ParamsBean();
                            mulBean.setItemType(Common.SLIDER);//轮播图
                            mulBean.setSpanSize(4);
                            // Banner pictures are handed to the adapter; clicks on them come back
                            // through mBannerClickListener.
                            mMultipleItemAdapter.setBannerData(params);
                            mPicAll.add(mulBean);
                            break;
                        case "icons_nav":
                            //第2种数据源
                            NewHomeResponse.DataBean.ModulesBean.ParamsBean navDataBean = new NewHomeResponse.DataBean.ModulesBean.ParamsBean();
                            navDataBean.setItemType(Common.ICONS_NAV);//导航图标
                            navDataBean.setSpanSize(4);
                            navDataBean.setLinktype(modulesBean.linktype);
                            mMultipleItemAdapter.setNavIconData(params);
                            mPicAll.add(navDataBean);
                            break;
                        case "single_pic":
                            //第5种数据源
                            for (int j = 0; j < params.size(); j++) {
                                // Each picture in the module becomes its own full-width row.
                                params.get(j).setItemType(Common.SINGLE_PIC);
                                params.get(j).setSpanSize(4);
                            }
                            mPicAll.addAll(params);
                            break;
                        case "panic_buying":
                            //限时抢购 第八种数据来源
                            NewHomeResponse.DataBean.ModulesBean.ParamsBean slimBuyBean = new NewHomeResponse.DataBean.ModulesBean.ParamsBean();
                            slimBuyBean.setItemType(Common.GOODS_SECKILL);
                            slimBuyBean.setSpanSize(4);
                            slimBuyBean.setLinktype(modulesBean.linktype);
                            // Unlike the other widgets, the whole module is passed to the adapter,
                            // not just its params.
                            mMultipleItemAdapter.addSeckillBeanData(modulesBean);
                            mPicAll.add(slimBuyBean);
                            break;
                        case "goods_list":
                            // An optional header picture is built from the module's own image and
                            // link fields and comes before the goods rows.
                            if (!TextUtils.isEmpty(modulesBean.image)) {
                                //第5种数据源
                                NewHomeResponse.DataBean.ModulesBean.ParamsBean bean = new NewHomeResponse.DataBean.ModulesBean.ParamsBean();
                                bean.setItemType(Common.SINGLE_PIC);
                                bean.setSpanSize(4);
                                bean.setImagesrc(modulesBean.image);
                                bean.setLinktype(modulesBean.linktype);
                                bean.webparam = modulesBean.webparam;
                                bean.texttag = modulesBean.texttag;
                                bean.setWebview(modulesBean.webparam);
                                mPicAll.add(bean);
                            }
                            // Style "3" adds one full-width horizontal strip whose goods the
                            // adapter collects; style "2" turns each goods item into a half-width
                            // card and then adds a full-width closing row. Any other style adds
                            // only the header.
                            switch (modulesBean.styletag) {
                                case "3":
                                    NewHomeResponse.DataBean.ModulesBean.ParamsBean goodsBean = new NewHomeResponse.DataBean.ModulesBean.ParamsBean();
                                    goodsBean.setItemType(Common.GOODS_LIST_HORIZONTAL);
                                    goodsBean.setSpanSize(4);
                                    goodsBean.setLinktype("item");
                                    // These goods are collected in the adapter's goods data, which
                                    // clearGoodsBeanData empties at the start of each load.
                                    mMultipleItemAdapter.addGoodsBeanData(params);
                                    mPicAll.add(goodsBean);
                                    break;
                                case "2":
                                    for (int j = 0; j < params.size(); j++) {
                                        params.get(j).setItemType(Common.GOODS_LIST_VERTICAL);
                                        params.get(j).setSpanSize(2);
                                        params.get(j).setLinktype("item");
                                        // webparam is set to the item id so a click can hand the
                                        // id to JumpUtil along with the "item" link type.
                                        params.get(j).webparam = params.get(j).getItem_id();
                                    }
                                    mPicAll.addAll(params);
                                    NewHomeResponse.DataBean.ModulesBean.ParamsBean b = new NewHomeResponse.DataBean.ModulesBean.ParamsBean();
                                    b.setItemType(Common.GOODS_LIST_VERTICAL_OBSTRUCT);
                                    b.setSpanSize(4);
                                    mPicAll.add(b);
                                    break;
                            }
                            break;
                        case "bespeak_list":

                            // Built like the goods_list header, but without webparam or texttag.
                            if (!TextUtils.isEmpty(modulesBean.image)) {
                                NewHomeResponse.DataBean.ModulesBean.ParamsBean bean = new NewHomeResponse.DataBean.ModulesBean.ParamsBean();
                                bean.setItemType(Common.SINGLE_PIC);
                                bean.setSpanSize(4);
                                bean.setImagesrc(modulesBean.image);
                                bean.setLinktype(modulesBean.linktype);
                                mPicAll.add(bean);
                            }

                            for (int j = 0; j < params.size(); j++) {
                                // Item type 4 is written as a plain number here; each booking
                                // entry gets a full row and links by its item id.
                                params.get(j).setItemType(4);
                                params.get(j).setSpanSize(4);
                                params.get(j).setLinktype("item");
                                params.get(j).webparam = params.get(j).getItem_id();
                            }
                            mPicAll.addAll(params);
                            break;
                    }
                }
                // The hot-goods footer is fetched after the module list is set, on every
                // successful load.
                mMultipleItemAdapter.setNewData(mPicAll);
                getShopHotData();
            }

        });
    }


    @OnClick({R.id.tv_address, R.id.img_action_right, R.id.tv_search, R.id.tv_noti_msg, R.id.tv_noti_close, R.id.iv_qrcode})
    public void onViewClicked(View view) {
        // The message icon and the QR icon both check the stored token first, but the message icon
        // sends users to login through UIHelper and the QR icon opens the login screen directly.
        switch (view.getId()) {
            case R.id.img_action_right:
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(mActivity);
                    return;
                }
                UmengUtil.onEvent(mActivity, "message_ck", "page", "homepage");
                // The red dot is cleared before the message list opens.
                mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_normol);
                startActivity(UIMessageList.class);
                break;
            case R.id.iv_qrcode:
                UmengUtil.onEvent(mActivity, "e_wallet_ck", "page", "home_page");
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    startActivity(UILogin.class);
                } else {
                    startActivity(UIMemembershipCard.class);
                }
                break;
            case R.id.tv_address:
            case R.id.tv_noti_msg:
                MobclickAgent.onEvent(mActivity, "home_page_mdxz_ck");
                Intent intent = new Intent(getActivity(), UIStoreList.class);
                // Request code 1 is matched in onActivityResult, which refreshes after a store is
                // picked; the notice is hidden either way.
                startActivityForResult(intent, 1);
                if (mLlNoti.getVisibility() == View.VISIBLE) {
                    mLlNoti.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_noti_close:
                if (mLlNoti.getVisibility() == View.VISIBLE) {
                    mLlNoti.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search:
                UmengUtil.onEvent(mActivity, "search_ck", "page", "homepage");
                Intent intent2 = new Intent(getActivity(), UISearch.class);
                // On API 21 and up the search text view is shared with the search screen under the
                // name "search" for the transition.
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions options = ActivityOptions
                            .makeSceneTransitionAnimation(mActivity, mTvSearch, "search");
                    startActivity(intent2, options.toBundle());
                } else {
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1, the store list, starts a refresh; other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mRefreshlayout.autoRefresh();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewHomeResponse.DataBean.ModulesBean.ParamsBean item = (NewHomeResponse.DataBean.ModulesBean.ParamsBean) adapter.getItem(position);
        // Only single-picture rows log the analytics event; every row then jumps by its link type,
        // text tag, web parameter and image.
        if (item.getItemType() == Common.SINGLE_PIC)
            MobclickAgent.onEvent(mActivity, "home_page_splbggt_ck");
        JumpUtil.jumpActivity(item.getLinktype(), item.texttag, item.webparam, mActivity, item.getImagesrc());
    }

    @Override
    public void onRefresh() {
        getHomeData(false);
    }

    /**
     * The three floor images map to fixed entries of the adapter's floor list: left to 0, top
     * right to 1 and bottom right to 2. The add button needs a token, stock other than "0" and a
     * sku id before it adds to the cart.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        final NewHomeResponse.DataBean.ModulesBean.ParamsBean item = (NewHomeResponse.DataBean.ModulesBean.ParamsBean) adapter.getItem(position);
        final List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> imgFloors = mMultipleItemAdapter.getImgFloors();

        switch (view.getId()) {
            case R.id.img_right_top:
                MobclickAgent.onEvent(mActivity, "home_page_splbggt_ck");
                NewHomeResponse.DataBean.ModulesBean.ParamsBean modulesBean1 = imgFloors.get(1);
                JumpUtil.jumpActivity(modulesBean1.getLinktype(), modulesBean1.texttag, modulesBean1.webparam, mActivity, modulesBean1.getImagesrc());
                break;
            case R.id.img_right_bottom:
                MobclickAgent.onEvent(mActivity, "home_page_splbggt_ck");
                NewHomeResponse.DataBean.ModulesBean.ParamsBean modulesBean2 = imgFloors.get(2);
                JumpUtil.jumpActivity(modulesBean2.getLinktype(), modulesBean2.texttag, modulesBean2.webparam, mActivity, modulesBean2.getImagesrc());
                break;
            case R.id.img_left:
                MobclickAgent.onEvent(mActivity, "home_page_splbggt_ck");
                NewHomeResponse.DataBean.ModulesBean.ParamsBean modulesBean = imgFloors.get(0);
                JumpUtil.jumpActivity(modulesBean.getLinktype(), modulesBean.texttag, modulesBean.webparam, mActivity, modulesBean.getImagesrc());
                break;
            case R.id.img_add:
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(mActivity);
                    return;
                }
                // Stock is compared as text, so only the exact value "0" shows the out-of-stock
                // toast.
                if (TextUtils.equals(item.getStore(), "0")) {
                    showToast("商品库存不足");
                    return;
                }
                // The tapped view is kept so the success animation starts from it after the
                // request returns.
                final ImageView addView = view.findViewById(R.id.img_add);
                String sku_id = item.getSku_id();
                if (TextUtils.isEmpty(sku_id)){
                    //有一些商品的skuid为空，当它的skuid为空时，点击它需要跳转到详情页
                    LogUtil.byq("skuid为空");
                    Intent intent = new Intent(getActivity(), UIShopDetail.class);
                    intent.putExtra("itemid", item.getItem_id());
                    intent.putExtra("ismultspec", true);
                    startActivity(intent);
                    return;
                }

                // On success the cart count is raised and the add animation runs, as in the hot
                // list.
                ShopCartApi.addShopCart(1, sku_id, "cart")
                        .subscribe(new CustomSubscriber<ShopCartResponse>(getActivity(), false) {
                            @Override
                            protected void onSuccess(ShopCartResponse data) {
                                MainActivity activity = (MainActivity) getActivity();
                                AppConfig.BUYER_COUNT++;
                                UIUtils.addBuyer(getActivity(), addView, mLlBottom, activity.mBuyerNum, item.getImage_default_id(), "" + AppConfig.BUYER_COUNT);
                            }
                        });
                break;
        }
    }

    /**
     * Registered in initPermission and removed after the first fix, on denied permission and in
     * onPause.
     */
    public MyLocationListener mListener = new MyLocationListener();


    /**
     * Cleared by the first non-null fix and not set again in this class, so each fragment instance
     * sends at most one distance request from a fix.
     */
    private boolean isFirstLocated = true;

    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are skipped and do not use up the first-fix check.
            if (bdLocation == null) {
                return;
            }
            //进这里的时候不用了再定位，先调取接口，获取并显示数据
            if (isFirstLocated) {
                isFirstLocated = false;
                //关闭监听，停止定位
                locationService.unregisterListener(mListener);
                // Updates stop at once, because only one fix is needed.
                locationService.stop();

                // Coordinates are sent as decimal strings.
                UserApi.getShopDistance(String.valueOf(bdLocation.getLatitude()), String.valueOf(bdLocation.getLongitude()))
                        .subscribe(new CustomSubscriber<MsgResponse>(mActivity, false) {
                            @Override
                            protected void onSuccess(MsgResponse response) {
                                MsgResponse.DataBean data = response.getData();
                                // When the default store is the current one, the notice shows the
                                // distance. Otherwise it appears only when the distance, read as a
                                // whole number, exceeds 2 km: "3" shows it, "2" does not.
                                if (TextUtils.equals(data.getDefault_shop_id(), String.valueOf(SPUtil.getShopID()))) {
                                    //如果默认的门店id和当前的门店id相同则在通知栏中提示信息
                                    mLlNoti.setVisibility(View.VISIBLE);
                                    mTvNotiMsg.setText(Html.fromHtml("当前门店“<font color=#EB6100>云生活馆</font>”,距您"
                                            + data.getDistance() + "km,是否需要修改"));
                                } else {
                                    //如果默认的门店id和当前的门店id不同并且距离大于2km则提示
                                    if ((Integer.parseInt(data.getDistance())) > 2) {
                                        mLlNoti.setVisibility(View.VISIBLE);
                                        // In this branch the notice names the stored recent store
                                        // instead of the default one.
                                        mTvNotiMsg.setText(Html.fromHtml("当前门店“<font color=#EB6100>"
                                                + SPUtil.getRecentShop() + "</font>”,距您" + data.getDistance()
                                                + "km,是否需要修改"));
                                    }

                                }
                            }
                        });
            }
        }
    }

    //地图定位类
    private LocationService locationService;
    /**
     * Created in initAdapter; lifecycle callbacks and the broadcast receiver check it for null
     * because they can run before then.
     */
    private HomeMultipleItemAdapter mMultipleItemAdapter;
    /**
     * Flat row list for the grid, refilled in place by getHomeData.
     */
    private ArrayList<NewHomeResponse.DataBean.ModulesBean.ParamsBean> mPicAll;


    /**
     * Banner taps jump with the same fields used by onItemClick; the Void return type requires
     * returning null.
     */
    private HomeMultipleItemAdapter.onBannerClickListener mBannerClickListener = new HomeMultipleItemAdapter.onBannerClickListener() {
        @Override
        public Void bannerClick(NewHomeResponse.DataBean.ModulesBean.ParamsBean item) {
            JumpUtil.jumpActivity(item.getLinktype(), item.texttag, item.webparam, mActivity, item.getImagesrc());
            return null;
        }
    };
}
