/*
 * Lets the user pick a store, either from a three-column grid of cities, areas and shops or from a
 * list of shops near an address. The address comes from the first location result once permission
 * is granted, from the fill-address screen, or from a tapped history address; each source sets the
 * same origin fields and requests the nearby list, whose reply passes through messageHandler to
 * fillAdapter. Choosing a shop runs saveData, which either checks stock and returns a result to
 * the caller or saves the shop and opens MainActivity, depending on the appointment extra. All
 * dialogs share one field, so only one shows at a time, and a popup hands shop coordinates to
 * installed map apps for navigation.
 */
package com.veldeza.cookhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.veldeza.cookhouse.adapter.HistoryAddressAdapter;
import com.veldeza.cookhouse.adapter.StoreAddressAdapter;
import com.veldeza.cookhouse.adapter.StoreMultipleItemAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.entity.AddressMessageListBean;
import com.veldeza.cookhouse.entity.CheckInventoryBean;
import com.veldeza.cookhouse.entity.MapLatLngBean;
import com.veldeza.cookhouse.entity.ShopListNewBean;
import com.veldeza.cookhouse.entity.StoreListResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.AddressApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.service.LocationService;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.widget.LoadingDialog;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Implements the adapter and refresh callbacks itself, so both lists and the pull-to-refresh
 * layout call straight back into this activity's fields and methods.
 */
public class UIStoreList extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        HistoryAddressAdapter.MyHistoryAddressIncident, StoreAddressAdapter.MyClickIncident, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.rv_history_address)
    RecyclerView rvHistoryAddress;
    @BindView(R.id.rv_nearby_address)
    RecyclerView rvNearbyAddress;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_near_shop)
    TextView tvNearShop;
    @BindView(R.id.anew_location)
    TextView anewLocation;
    @BindView(R.id.write_address)
    TextView writeAddress;

    @BindView(R.id.ll_nearby_shop)
    LinearLayout llNearbyShop;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;

    /**
     * Rebuilt over a fresh list each time the history-address reply arrives.
     */
    private HistoryAddressAdapter historyAddressAdapter;
    /**
     * Rebuilt over shoplistBeans each time a nearby-shop reply arrives, in fillAdapter.
     */
    private StoreAddressAdapter mAddressAdapter;
    /**
     * Backs the three-column grid of headers, city cells, area cells and shop rows; created once
     * in initAdapter over mAllList.
     */
    private StoreMultipleItemAdapter mMultipleItemAdapter;

    /**
     * True until the first grid reply arrives; that reply's own city and area become the
     * selection.
     */
    private boolean isFirst = true;
    /**
     * Lets only the first location result after start, or after a re-locate tap, update the
     * address and fetch shops; the listener clears it.
     */
    private boolean isFirstLocated = true;
    private String currentCity;
    private String currentName;
    /**
     * Reused for every grid reply: cleared, refilled in display order and handed back to the
     * adapter.
     */
    private List<StoreListResponse.DataBean.ShoplistBean> mAllList = new ArrayList<>();

    /**
     * Sent with every grid request; as double fields they are sent as 0.0 until a location result
     * or a filled-in address sets them.
     */
    private double mCurrentLat;
    private double mCurrentLon;

    private LocationService locationService;

    private CustomViewDialog mCustomViewDialog;
    private LoadingDialog mDialog;

    /**
     * History addresses from the last reply; positions from addressItemClick index into this list.
     */
    private List<AddressMessageListBean.DataBean.ListBean> listBeanList;

    /**
     * Nearby shops from the last reply; positions from the nearby list's callbacks index into it,
     * so it is only ever replaced as a whole.
     */
    private List<ShopListNewBean.DataBean.ShoplistBean> shoplistBeans;

    /**
     * Origin used in navigation links; set from the location result, a filled-in address or a
     * tapped history address.
     */
    private String myAddressLat;
    private String myAddressLng;
    private String myAddressName;

    /**
     * Filled asynchronously by gaode() and tengxun(); the matching navigation link in mapMyAddress
     * reads them as its origin.
     */
    private String gaodeLat;
    private String gaodeLng;
    private String tengxunLat;
    private String tengxunLng;

    /**
     * Text from the last grid reply, split over two lines by the distance dialog.
     */
    private String distribution_km;
    /**
     * Set by the permission result and again by whether nearby shops were found; read by the
     * re-locate button and by fillAddressAdapter.
     */
    private boolean location = false;
    /**
     * When a history address was tapped, its id is stored as the delivery address when a shop is
     * saved without the appointment extra; otherwise an empty value is stored.
     */
    private boolean address_info = false;
    private String address_id;

    /**
     * Package names checked for installation; their index order matches the labels added to
     * validMapList in onCreate.
     */
    private List<String> mapList = new ArrayList<>();
    /**
     * Labels of the installed map apps, used to show only those rows in the navigation popup.
     */
    private List<String> validMapList;

    /**
     * Shows the loading dialog and builds the grid before asking for location permission, because
     * a refused permission immediately uses mMultipleItemAdapter.
     */
    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("选择门店");
        finishOnBack = false;
        mDialog = new LoadingDialog(this);
        mDialog.showDialog();
        initAdapter();
        initPermission();
    }

    /**
     * Registers mListener and the default options before requesting fine location, so a granted
     * permission can start location at once. A refusal clears the location flag, hides distances
     * in the grid and loads the grid for a fixed city and district instead.
     */
    private void initPermission() {
        locationService = BaseApplication.getInstance().locationService;
        locationService.registerListener(mListener);
        //通过LocationClientOption设置LocationClient相关参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach("android.permission.ACCESS_FINE_LOCATION").subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    location = true;
                    LogUtil.byq(permission.name + " is granted.");
                    locationService.start();
                } else {
                    location = false;
                    mMultipleItemAdapter.isDistanceShow(false);
                    //未定位
                    getStoreListData("南京市", "江宁区");
                }
            }
        });
    }

    /**
     * Registers and restarts location whenever the activity comes to the front, and again when the
     * re-locate button calls it directly; mListener stops location itself after handling the first
     * position.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationService = BaseApplication.getInstance().locationService;
        //注册监听
        locationService.registerListener(mListener);
        //通过LocationClientOption设置LocationClient相关参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK
    }

    /**
     * Unregisters and stops location, undoing onStart, so no position is delivered while the
     * activity is hidden.
     */
    @Override
    protected void onStop() {
        // 取消注册Listener
        locationService.unregisterListener(mListener);
        //关闭定位 并释放资源
        locationService.stop();
        super.onStop();
    }

    /**
     * Re-locate asks for permission again, then, if the location flag is set, either shows the
     * provider dialog when GPS and network are both off, or resets isFirstLocated and reruns
     * onStart so the next position is handled as new. Fill-address opens UIFillAddress with
     * request code 2; its reply is handled in onActivityResult.
     */
    @OnClick({R.id.anew_location, R.id.write_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anew_location:            //重新定位
                initPermission();
                if (location) {
                    boolean open = isOPen(this);
                    if (!open) {
                        View layoutOne = getLayoutInflater().inflate(R.layout.gps_jurisdiction_item, null);
                        runingGPS(layoutOne);
                        return;
                    }
                    mDialog = new LoadingDialog(this);
                    mDialog.showDialog();
                    isFirstLocated = true;
                    onStart();
                }
                break;
            case R.id.write_address:            //填写地址
                Intent intent = new Intent(UIStoreList.this, UIFillAddress.class);
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Sends the title-bar back button through onBackPressed so both follow the same rule.
     */
    @Override
    public void doBackClick(View view) {
        onBackPressed();
    }

    /**
     * Leaving is allowed only after some shop has been saved as recent; with none saved the
     * activity stays open and a centred toast asks the user to choose a store.
     */
    @Override
    public void onBackPressed() {
        String shopID = SPUtil.getRecentShop();
        if (TextUtils.isEmpty(shopID)) {
            Toast toast = Toast.makeText(getApplicationContext(), "选择门店", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uistore_list;
    }

    /**
     * History addresses are fetched only when a token is saved. validMapList is then built from
     * the three package names: index 0, 1 and 2 map to the three labels in that order, so if only
     * the second app is installed the list holds just its label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(SPUtil.getToken())) {
            getAddressList();
        }
        mapList.add("com.baidu.BaiduMap");
        mapList.add("com.autonavi.minimap");
        mapList.add("com.tencent.map");
        validMapList = new ArrayList<>();
        for (int i = 0; i < mapList.size(); i++) {
            if (isAvilible(this, mapList.get(i))){
                if (i == 0){
                    validMapList.add("百度地图");
                } else if (i == 1){
                    validMapList.add("高德地图");
                } else if (i == 2){
                    validMapList.add("腾讯地图");
                }
            }
        }
    }

    /**
     * True when either the GPS or the network provider is enabled; with both off it returns false.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS或网络定位是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Request code for the system location-settings screen opened from runingGPS.
     */
    private int GPS_REQUEST_CODE = 10;

    /**
     * Shows the provider dialog unless another dialog already holds mCustomViewDialog. Both
     * buttons dismiss it and clear the field so the next dialog can be built; the second also
     * opens the system location settings.
     */
    private void runingGPS(View view) {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(view)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                    }
                })
                .addViewOnclick(R.id.tv_call_out, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, GPS_REQUEST_CODE);
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    /**
     * Opens the navigation popup for the nearby shop at this position, with the current address as
     * origin.
     */
    @Override
    public void onItemClick(View view, int position) {
        mapMyAddress(shoplistBeans.get(position).getShop_name(), shoplistBeans.get(position).getLat(), shoplistBeans.get(position).getLng());
    }

    /**
     * Handles a tap on a nearby shop. With the store-selection appointment extra the shop is saved
     * at once; with another value, a shop whose is_ps is 0 first shows the beyond-distance dialog,
     * whose confirm saves it. Without the extra getStringExtra returns null, equals throws, and
     * the catch runs the same is_ps check.
     */
    @Override
    public void itemClick(int position) {
        ShopListNewBean.DataBean.ShoplistBean shoplistBean = shoplistBeans.get(position);
        try {
            String appointment = getIntent().getStringExtra("appointment");
            if (appointment.equals("选择门店")) {
                saveData(shoplistBean);
            } else {
                int is_ps = shoplistBean.getIs_ps();
                if (is_ps == 0) {
                    View layoutTwo = getLayoutInflater().inflate(R.layout.beyond_distance, null);
                    runingTwo(layoutTwo, shoplistBean);
                } else {
                    saveData(shoplistBean);
                }
            }
        } catch (NullPointerException e) {
            e.fillInStackTrace();
            int is_ps = shoplistBean.getIs_ps();
            if (is_ps == 0) {
                View layoutTwo = getLayoutInflater().inflate(R.layout.beyond_distance, null);
                runingTwo(layoutTwo, shoplistBean);
            } else {
                saveData(shoplistBean);
            }
        }
    }

    /**
     * Takes one of two paths. With the store-selection extra, the shop's name and address are
     * saved under the Anew keys and a stock check against the current shop ID decides whether
     * RESULT_OK goes back to the caller; any other non-null extra does nothing. Without the extra,
     * equals throws and the catch saves the shop as the recent shop and opens MainActivity.
     */
    private void saveData(ShopListNewBean.DataBean.ShoplistBean shoplistBean) {
        try {
            String appointment = getIntent().getStringExtra("appointment");
            if (appointment.equals("选择门店")) {
                SPUtil.saveRecentShopAnew(shoplistBean.getShop_name());         //上次选择门店名称
                SPUtil.saveRecentShopDetailAnew(shoplistBean.getShop_addr());   //上次选择门店地址
                //校验所选门店的商品库存
                AddressApi.getCheckInventory(String.valueOf(SPUtil.getShopID()), String.valueOf(shoplistBean.getShop_id()))
                        .subscribe(new Observer<CheckInventoryBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CheckInventoryBean checkInventoryBean) {
                                // An is_make of "1" ignores the stock reply and saves the shop.
                                // Otherwise an EnableNum of 0 shows the lack_of_commodity notice
                                // and keeps this screen; a positive IsValidNum shows that count in
                                // a dialog whose confirm saves the shop; else the shop ID is saved
                                // and RESULT_OK (-1) returned.
                                String is_make = getIntent().getStringExtra("is_make");
                                if (!is_make.equals("1")) {
                                    if (checkInventoryBean.getData().getEnableNum() == 0) {
                                        View layoutFour = getLayoutInflater().inflate(R.layout.lack_of_commodity, null);
                                        runingFour(layoutFour);
                                    } else if (checkInventoryBean.getData().getIsValidNum() > 0) {
                                        View layoutThree = getLayoutInflater().inflate(R.layout.stockout_item, null);
                                        runingThree(layoutThree, (int) checkInventoryBean.getData().getIsValidNum(), shoplistBean);
                                    } else {
                                        SPUtil.saveShopIDANew(shoplistBean.getShop_id());
                                        Intent intent = new Intent(UIStoreList.this, UIAppointment.class);
                                        setResult(-1, intent);
                                        finish();
                                    }
                                } else {
                                    SPUtil.saveShopIDANew(shoplistBean.getShop_id());
                                    Intent intent = new Intent(UIStoreList.this, UIAppointment.class);
                                    setResult(-1, intent);
                                    finish();
                                }
                            }
                        });
            }
        } catch (NullPointerException e) {
            // Runs when the activity was started without the appointment extra.
            e.fillInStackTrace();
            SPUtil.setShopIsPs(shoplistBean.getIs_ps());
            // The delivery address is the tapped history address id, or empty when the shop was
            // found from location or a filled-in address.
            if (address_info) {
                SPUtil.setDeliveryAddress(address_id);
            } else {
                SPUtil.setDeliveryAddress("");
            }
            // Compared before saveRecentShop overwrites the old name, so the event with value 3 is
            // posted only when the shop really changes; after saving, the two names would always
            // match.
            if (!TextUtils.equals(SPUtil.getRecentShop(), shoplistBean.getShop_name())) {
                NotifyEvent event = new NotifyEvent();
                event.setName(shoplistBean.getShop_name());
                event.setValue(3);
                EventBus.getDefault().post(event);
            }
            SPUtil.saveRecentShop(shoplistBean.getShop_name());
            SPUtil.saveShopID(shoplistBean.getShop_id());
            String phoneNumber = shoplistBean.getMobile();
            // Stored as one string joined with #, so shop A at address B with mobile C is saved as
            // A#B#C.
            SPUtil.saveRecentShopDetail(shoplistBean.getShop_name() + "#" + shoplistBean.getShop_addr() + "#" + phoneNumber);
            openMain();
        }
    }

    /**
     * Uses the tapped history address as origin: converts its coordinates, shows the loading
     * dialog, puts its text in the address field and reloads nearby shops for its longitude and
     * latitude with blank city and district. The flag and id make a later save record it as the
     * delivery address.
     */
    @Override
    public void addressItemClick(int position) {
        //   查询历史地址重新刷新门店列表
        myAddressName = listBeanList.get(position).getAddress();
        myAddressLat = String.valueOf(listBeanList.get(position).getLat());
        myAddressLng = String.valueOf(listBeanList.get(position).getLng());
        gaode(myAddressLat, myAddressLng);
        tengxun(myAddressLat, myAddressLng);

        mDialog = new LoadingDialog(this);
        mDialog.showDialog();
        writeAddress.setText(listBeanList.get(position).getAddress());
        writeAddress.setTextColor(Color.parseColor("#323233"));
        shopListNew(String.valueOf(listBeanList.get(position).getLng()),
                String.valueOf(listBeanList.get(position).getLat()), "", "");
        address_info = true;
        address_id = String.valueOf(listBeanList.get(position).getAddr_id());
    }

    /**
     * Requests the coordinate pair for type "2" and keeps it in gaodeLat and gaodeLng. The reply
     * arrives later, so until then the fields keep their previous value, or null; errors are
     * ignored.
     */
    private void gaode(String myAddressLat, String myAddressLng) {
        AddressApi.getMapLatLng("2", myAddressLat, myAddressLng).subscribe(new Observer<MapLatLngBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MapLatLngBean mapLatLngBean) {
                gaodeLat = mapLatLngBean.getData().getLat();
                gaodeLng = mapLatLngBean.getData().getLng();
            }
        });
    }

    /**
     * Same as gaode() but with type "1", filling tengxunLat and tengxunLng for the third
     * navigation link.
     */
    private void tengxun(String myAddressLat, String myAddressLng) {
        AddressApi.getMapLatLng("1", myAddressLat, myAddressLng).subscribe(new Observer<MapLatLngBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MapLatLngBean mapLatLngBean) {
                tengxunLat = mapLatLngBean.getData().getLat();
                tengxunLng = mapLatLngBean.getData().getLng();
            }
        });
    }

    /**
     * Builds the three-column grid. Each item supplies its own span, so span 3 fills a row and
     * span 1 takes a third: a header followed by four city cells lays out as a header row, a row
     * of three cities and a row with one.
     */
    private void initAdapter() {
        if (null != mDialog) {
            mDialog.dissMissDialog();
        }
        mMultipleItemAdapter = new StoreMultipleItemAdapter(mAllList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mMultipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return mMultipleItemAdapter.getItem(i).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(mMultipleItemAdapter);
        mMultipleItemAdapter.setOnItemChildClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 获取城市列表
     *
     * @param city
     * @param area
     */
    private void getStoreListData(String city, String area) {
        // Loads the city, area and shop grid around mCurrentLat and mCurrentLon for the given city
        // and area, passing blank strings as they are. On error only the loading dialog closes and
        // the grid keeps its old content.
        LogUtil.byq(mCurrentLat + "==" + mCurrentLon);
        UserApi.getAreaListData(String.valueOf(mCurrentLat), String.valueOf(mCurrentLon), "", city, area, "")
                .subscribe(new CustomSubscriber<StoreListResponse>(this, false, mRefreshLayout) {
                    @Override
                    protected void onErrorType(int errCode) {
                        super.onErrorType(errCode);
                        if (null != mDialog)
                            mDialog.dissMissDialog();
                    }

                    @Override
                    protected void onSuccess(StoreListResponse result) {
                        // Kept for the distance dialog shown when a grid shop is tapped without
                        // the appointment extra.
                        distribution_km = result.getData().getDistribution_km();
                        if (null != mRefreshLayout) {
                            mRefreshLayout.finishRefresh(true);
                        }
                        if (null != mDialog) {
                            mDialog.dissMissDialog();
                        }
                        // The shared list is cleared before rebuilding, so the grid shows only
                        // this reply.
                        mAllList.clear();
                        StoreListResponse.DataBean data = result.getData();
                        String city = data.getParams().getCity();
                        String area = data.getParams().getArea();
                        // Only the first reply decides the selected city and area; later replies
                        // keep what the user tapped.
                        if (isFirst) {
                            currentCity = city;
                            currentName = area;
                            isFirst = false;
                        }
                        //(1)city area map集合：listMap
                        TreeMap<String, List<String>> listMap = data.getArea();

                        //(2)存放门店shoplist集合
                        List<StoreListResponse.DataBean.ShoplistBean> shoplist = data.getShoplist();
                        //(3)存放listMap所有list的列表
                        List<List<String>> lists = new ArrayList<>();

                        /****先把主城市list数据放入allList  =========== */
                        StoreListResponse.DataBean.ShoplistBean cityShopBean = new StoreListResponse.DataBean.ShoplistBean();
                        // Item type 1 with span 3 is a full-width header; this one heads the city
                        // cells.
                        cityShopBean.setItemType(1);
                        cityShopBean.setSpanSize(3);
                        cityShopBean.setShop_name("城市");
                        cityShopBean.imgRes = R.drawable.img_loaction_black;
                        mAllList.add(cityShopBean);

                        // One type-4 cell per key of the city map, in the TreeMap's sorted key
                        // order; the cell whose name equals currentCity is marked checked.
                        Set<Map.Entry<String, List<String>>> entries = listMap.entrySet();
                        for (Map.Entry<String, List<String>> entry : entries) {
                            String shopName = entry.getKey();
                            List<String> nameList = entry.getValue();
                            lists.add(nameList);

                            StoreListResponse.DataBean.ShoplistBean shopBean = new StoreListResponse.DataBean.ShoplistBean();
                            shopBean.setItemType(4);
                            shopBean.setSpanSize(1);
                            shopBean.setShop_name(shopName);
                            if (TextUtils.equals(currentCity, shopName)) {
                                shopBean.isChecked = true;
                            } else {
                                shopBean.isChecked = false;
                            }
                            mAllList.add(shopBean);
                        }

                        /****把区域范围列表数据放入allList =========== */
                        StoreListResponse.DataBean.ShoplistBean areaShopBean = new StoreListResponse.DataBean.ShoplistBean();
                        // Second full-width header, above the area cells.
                        areaShopBean.setItemType(1);
                        areaShopBean.setSpanSize(3);
                        areaShopBean.setShop_name("区域");
                        areaShopBean.imgRes = R.drawable.img_area;

                        mAllList.add(areaShopBean);
                        // Area cells come from the list stored under the reply's own city, not
                        // currentCity, so that city must be a key of the map. The cell equal to
                        // currentName is marked checked.
                        List<String> areaList = listMap.get(city);
                        for (int i = 0; i < areaList.size(); i++) {
                            StoreListResponse.DataBean.ShoplistBean areabean = new StoreListResponse.DataBean.ShoplistBean();
                            areabean.setItemType(5);
                            areabean.setSpanSize(1);
                            areabean.setShop_name(areaList.get(i));
                            if (TextUtils.equals(currentName, areaList.get(i))) {
                                areabean.isChecked = true;
                            } else {
                                areabean.isChecked = false;
                            }
                            mAllList.add(areabean);
                        }
                        /****把门店数据放入allList===============*/
                        StoreListResponse.DataBean.ShoplistBean storeShopBean = new StoreListResponse.DataBean.ShoplistBean();
                        // Third full-width header, above the shop rows.
                        storeShopBean.setItemType(1);
                        storeShopBean.setSpanSize(3);
                        storeShopBean.setShop_name("门店列表");
                        storeShopBean.imgRes = R.drawable.img_store;
                        mAllList.add(storeShopBean);

                        // Each shop row is type 3 spanning the full width and is appended after
                        // all cells, so shops always come last.
                        for (int i = 0; i < shoplist.size(); i++) {
                            StoreListResponse.DataBean.ShoplistBean shoplistBean = shoplist.get(i);
                            shoplistBean.setItemType(3);
                            shoplistBean.setSpanSize(3);
                            mAllList.add(shoplistBean);
                        }
                        mMultipleItemAdapter.setNewData(mAllList);
                    }
                });
    }

    /**
     * 填充地址适配器
     */
    private void fillAdapter() {
        // An empty nearby list clears the location flag, hides the nearby section and shows the
        // unable_to_store notice. Otherwise the flag is set and a new adapter over shoplistBeans
        // is attached. The try keeps a missing view from stopping the notice.
        if (shoplistBeans.size() == 0) {
            //界面上显示不在门店配送范围
            location = false;
            try {
                llNearbyShop.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.fillInStackTrace();
            }
            View layoutOne = getLayoutInflater().inflate(R.layout.unable_to_store, null);
            runing(layoutOne);
        } else {
            location = true;
            llNearbyShop.setVisibility(View.VISIBLE);
            rvNearbyAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAddressAdapter = new StoreAddressAdapter(this, shoplistBeans);
            mAddressAdapter.setClickIncident(this);
            rvNearbyAddress.setAdapter(mAddressAdapter);
            mAddressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the history section with a new adapter. When the location flag is clear the nearby
     * section is made visible again, even if fillAdapter hid it, because the history and nearby
     * replies can arrive in either order.
     */
    private void fillAddressAdapter() {
        llHistory.setVisibility(View.VISIBLE);
        rvHistoryAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyAddressAdapter = new HistoryAddressAdapter(this, listBeanList);
        historyAddressAdapter.setHistoryAddressIncident(this);
        rvHistoryAddress.setAdapter(historyAddressAdapter);
        historyAddressAdapter.notifyDataSetChanged();
        if (!location) {
            llNearbyShop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches taps inside grid rows by the child view's id; item is the grid entry at position
     * i.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        StoreListResponse.DataBean.ShoplistBean item = (StoreListResponse.DataBean.ShoplistBean) baseQuickAdapter.getItem(i);
        switch (view.getId()) {
            case R.id.name_recent:      //是上次选择门店
                openMain();
                break;
            case R.id.ll_all:     //选择门店
                // Copies the grid shop's fields into a nearby-list bean so saveData accepts either
                // source. With the store-selection extra it is saved at once; another non-null
                // extra does nothing. Without the extra, is_ps 0 saves directly and any other
                // value shows the distance dialog first.
                ShopListNewBean.DataBean.ShoplistBean shoplistBean = new ShopListNewBean.DataBean.ShoplistBean();
                shoplistBean.setShop_name(item.getShop_name());
                shoplistBean.setShop_addr(item.getShop_addr());
                shoplistBean.setShop_id(item.getShop_id());
                shoplistBean.setIs_ps(item.getIs_ps());
                shoplistBean.setMobile(item.getMobile());
                String appointment = null;
                try {
                    appointment = getIntent().getStringExtra("appointment");
                    if (appointment.equals("选择门店")) {
                        saveData(shoplistBean);
                    }
                } catch (NullPointerException e) {
                    e.fillInStackTrace();
                    int is_ps = item.getIs_ps();
                    if (is_ps == 0) {
                        saveData(shoplistBean);
                    } else {
                        View layoutOne = getLayoutInflater().inflate(R.layout.distribution_km, null);
                        distribution_km(layoutOne, shoplistBean);
                    }
                }
                break;
            case R.id.map_navigation:    //地图导航
                // While the address field still shows its prompt text no origin is known, so the
                // popup built by mapNotMyAddress leaves it out.
                if (writeAddress.getText().equals("请填写地址或选择定位")) {
                    mapNotMyAddress(item.getShop_name(), item.getLat(), item.getLng());
                } else {
                    mapMyAddress(item.getShop_name(), item.getLat(), item.getLng());
                }
                break;
            // Picking a city clears the area and triggers a refresh, which calls onRefresh and
            // reloads the grid for that city.
            case R.id.name_city:
                currentCity = item.getShop_name();
                currentName = "";
                mRefreshLayout.autoRefresh();
                break;
            case R.id.name_area:
                // Picking an area keeps the city and reloads the grid for both.
                currentName = item.getShop_name();
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Splits the distance text at 14 characters: a 20-character text puts its first 14 on the
     * first line and the other 6 on the second, while shorter text leaves the second line empty.
     * The split runs even when another dialog is showing and this one is skipped; confirm saves
     * the shop.
     */
    private void distribution_km(View view, ShopListNewBean.DataBean.ShoplistBean shoplistBean) {
        char[] kms = distribution_km.toCharArray();
        StringBuffer buffer1 = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer();
        for (int i = 0; i < kms.length; i++) {
            if (i < 14){
                buffer1.append(kms[i]);
            }else {
                buffer2.append(kms[i]);
            }
        }

        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(view)
                .setViewText(R.id.tv_km_one, buffer1.toString())
                .setViewText(R.id.tv_km_two, buffer2.toString())
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                        saveData(shoplistBean);
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    /**
     * Notice with a single acknowledge button; the shop is not saved and the screen stays open.
     */
    private void runingFour(View view) {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(view)
                .addViewOnclick(R.id.tv_know, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    /**
     * Shows how many goods are short, so a count of 2 reads 该门店有2个商品库存不足. Confirm saves the shop
     * ID, returns RESULT_OK and closes; cancel leaves the list open.
     */
    private void runingThree(View view, int appointmentNum, ShopListNewBean.DataBean.ShoplistBean shoplistBean) {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(view)
                .setViewText(R.id.tv_message, "该门店有" + appointmentNum + "个商品库存不足，")
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                        SPUtil.saveShopIDANew(shoplistBean.getShop_id());
                        Intent intent = new Intent(UIStoreList.this, UIAppointment.class);
                        setResult(-1, intent);
                        finish();
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    /**
     * 打开主界面
     */
    private void openMain() {
        // Finishing after starting MainActivity removes this screen, so back from the main screen
        // does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Pull-to-refresh and autoRefresh both reload the grid for the currently selected city and
     * area.
     */
    @Override
    public void onRefresh() {
        getStoreListData(currentCity, currentName);
    }

    /**
     * Only the fill-address reply with request code 2 and result code 1 is handled. Its lat and
     * lng must be numeric text, since parseDouble throws on null or bad input. The grid is
     * reloaded for the fixed city and district, while the nearby list uses the returned city and
     * area.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1) {
            String longitude = data.getStringExtra("lng");
            String latitude = data.getStringExtra("lat");
            String city = data.getStringExtra("city");
            String area = data.getStringExtra("area");
            String name = data.getStringExtra("name");
            myAddressName = name;
            myAddressLat = latitude;
            myAddressLng = longitude;
            writeAddress.setText(name);
            writeAddress.setTextColor(Color.parseColor("#323233"));
            tvHint.setVisibility(View.GONE);
            mCurrentLat = Double.parseDouble(latitude);
            mCurrentLon = Double.parseDouble(longitude);
            mMultipleItemAdapter.isDistanceShow(true);
            getStoreListData("南京市", "江宁区");
            //通过填写地址获取shop列表
            shopListNew(longitude, latitude, city, area);

            gaode(myAddressLat, myAddressLng);
            tengxun(myAddressLat, myAddressLng);
        }
    }

    /**
     * Longitude comes first here and in the API call. The reply is posted to messageHandler as
     * message 100 so the list and views are updated there; an error only closes the loading
     * dialog.
     */
    private void shopListNew(String longtitude, String latitude, String city, String dit) {
        AddressApi.getShopListNew(longtitude, latitude, city, dit).subscribe(new Observer<ShopListNewBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (null != mDialog) {
                    mDialog.dissMissDialog();
                }
            }

            @Override
            public void onNext(ShopListNewBean shopListNewBean) {
                if (null != mDialog) {
                    mDialog.dissMissDialog();
                }
                Message message = new Message();
                message.what = 100;
                message.obj = shopListNewBean;
                messageHandler.sendMessage(message);
            }
        });
    }

    /**
     * Created while the activity is constructed, so its messages run on the main thread. Message
     * 100 replaces the nearby list and refills it; 200 replaces the history list, and a reply
     * without data or list makes addAll throw, which is caught and hides the nearby section.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    ShopListNewBean shopListNewBean = (ShopListNewBean) msg.obj;
                    shoplistBeans = new ArrayList<>();
                    shoplistBeans.addAll(shopListNewBean.getData().getShoplist());
                    fillAdapter();
                    break;
                case 200:
                    AddressMessageListBean addressMessageListBean = (AddressMessageListBean) msg.obj;
                    listBeanList = new ArrayList<>();
                    try {
                        listBeanList.addAll(addressMessageListBean.getData().getList());
                        fillAddressAdapter();
                    } catch (NullPointerException e) {
                        e.fillInStackTrace();
                        llNearbyShop.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * A null location loads the grid with blank city and area. The first position sets the address
     * field to the first POI's name, so at least one POI must be present, stores the coordinates,
     * clears the selection so the grid reply chooses it, stops location and fetches nearby shops
     * for its city and district. Later positions are ignored until isFirstLocated is reset.
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                //未定位
                getStoreListData("", "");
                return;
            }
            if (isFirstLocated) {
                writeAddress.setText(location.getPoiList().get(0).getName());
                writeAddress.setTextColor(Color.parseColor("#323233"));
                tvHint.setVisibility(View.GONE);
                isFirstLocated = false;
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                myAddressLat = String.valueOf(location.getLatitude());
                myAddressLng = String.valueOf(location.getLongitude());
                myAddressName = location.getPoiList().get(0).getName();
                currentCity = "";
                currentName = "";
                LogUtil.byq(mCurrentLat + "=MyLocationListener=" + mCurrentLon);
                getStoreListData("", "");
                locationService.unregisterListener(mListener);
                locationService.stop();

                shopListNew(String.valueOf(mCurrentLon), String.valueOf(mCurrentLat),
                        location.getCity(), location.getDistrict());
                gaode(myAddressLat, myAddressLng);
                tengxun(myAddressLat, myAddressLng);
            }
        }
    }

    /**
     * A single listener instance, so the register and unregister calls in onStart, onStop,
     * initPermission and the listener itself all refer to the same object.
     */
    public MyLocationListener mListener = new MyLocationListener();

    /**
     * Notice shown when no shop is nearby; its only button dismisses it.
     */
    private void runing(View view) {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(view)
                .addViewOnclick(R.id.tv_know, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    /**
     * Beyond-distance prompt: confirm saves the shop anyway, cancel keeps the list open.
     */
    private void runingTwo(View view, ShopListNewBean.DataBean.ShoplistBean shoplistBean) {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(view)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        mCustomViewDialog = null;
                        saveData(shoplistBean);
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    /**
     * Waits 500 ms inside the reply callback before posting message 200, so the history list is
     * filled a little after the reply. Errors are ignored and the history section stays as it was.
     */
    private void getAddressList() {
        AddressApi.getAddressList().subscribe(new Observer<AddressMessageListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AddressMessageListBean addressMessageListBean) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 200;
                message.obj = addressMessageListBean;
                messageHandler.sendMessage(message);
            }
        });
    }

    /**
     * 判断手机是否安装某个APP
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package and checks whether the given name is among them; a null
        // list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从packageInfoList中将包名逐一取出，放入packageNames中
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packName = packageInfoList.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRue，没有False
    }

    /**
     * Sets the whole window's alpha: 0.4 while a map popup is open and 1.0 once it is dismissed.
     */
    private void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Navigation popup with the current address as origin, showing rows only for installed apps.
     * The baidumap link uses the stored origin and shop coordinates directly; the other two first
     * request converted shop coordinates with type 2 or 1 and start the app from the reply,
     * pairing them with the origin stored by gaode() or tengxun().
     */
    public void mapMyAddress(String shopName, String shopLat, String shopLng){
        View view = LayoutInflater.from(this).inflate(R.layout.thirdparty_map, null, false);
        LinearLayout map_baidu = view.findViewById(R.id.map_baidu);
        LinearLayout map_gaode =  view.findViewById(R.id.map_gaode);
        LinearLayout map_tengxun =  view.findViewById(R.id.map_tengxun);
        TextView map_cancel =  view.findViewById(R.id.map_cancel);
        for (int i=0;i<validMapList.size();i++){
            if (validMapList.get(i).equals("百度地图")){
                map_baidu.setVisibility(View.VISIBLE);
            }else if (validMapList.get(i).equals("高德地图")){
                map_gaode.setVisibility(View.VISIBLE);
            }else if (validMapList.get(i).equals("腾讯地图")){
                map_tengxun.setVisibility(View.VISIBLE);
            }
        }

        // Shown full width at the bottom-left of the window; whichever way it is dismissed, the
        // listener restores the window alpha.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] popupLocation = new int[2];
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -popupLocation[1]);
        //背景变暗
        backgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        map_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/direction?origin=name:"+ myAddressName
                        + "|latlng:" + myAddressLat + "," + myAddressLng
                        + "&destination=name:" + shopName + "|latlng:" + shopLat + "," + shopLng
                        + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                startActivity(intent);
                popupWindow.dismiss();
            }
        });


        // The popup closes right after the request is sent; the app starts later, only if a reply
        // arrives.
        map_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressApi.getMapLatLng("2", shopLat, shopLng).subscribe(new Observer<MapLatLngBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MapLatLngBean mapLatLngBean) {
                        Intent intent = new Intent();
                        // gaodeLat and gaodeLng stay null until gaode() has its reply, and string
                        // concatenation then writes them as null in the link.
                        intent.setData(Uri.parse("amapuri://route/plan/?slat="+ gaodeLat
                                + "&slon=" + gaodeLng + "&sname=" + myAddressName
                                + "&dlat=" + mapLatLngBean.getData().getLat() + "&dlon=" + mapLatLngBean.getData().getLng()
                                + "&dname=" + shopName
                                + "&dev=0&t=0"));
                        startActivity(intent);
                    }
                });
                popupWindow.dismiss();
            }
        });


        map_tengxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern with type 1; the origin comes from tengxunLat and tengxunLng,
                // filled by tengxun().
                AddressApi.getMapLatLng("1", shopLat, shopLng).subscribe(new Observer<MapLatLngBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MapLatLngBean mapLatLngBean) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive"
                                + "&from=" + myAddressName + "&fromcoord=" + tengxunLat + "," + tengxunLng
                                + "&to=" + shopName + "&tocoord=" + mapLatLngBean.getData().getLat() + "," + mapLatLngBean.getData().getLng()));
                        startActivity(intent);
                    }
                });
                popupWindow.dismiss();
            }
        });

        map_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same popup as mapMyAddress but without a known origin: each link gives only the destination,
     * and the third asks the app to start from CurrentLocation.
     */
    public void mapNotMyAddress(String shopName, String shopLat, String shopLng){
        View view = LayoutInflater.from(this).inflate(R.layout.thirdparty_map, null, false);
        LinearLayout map_baidu = view.findViewById(R.id.map_baidu);
        LinearLayout map_gaode =  view.findViewById(R.id.map_gaode);
        LinearLayout map_tengxun =  view.findViewById(R.id.map_tengxun);
        TextView map_cancel =  view.findViewById(R.id.map_cancel);
        for (int i=0;i<validMapList.size();i++){
            if (validMapList.get(i).equals("百度地图")){
                map_baidu.setVisibility(View.VISIBLE);
            }else if (validMapList.get(i).equals("高德地图")){
                map_gaode.setVisibility(View.VISIBLE);
            }else if (validMapList.get(i).equals("腾讯地图")){
                map_tengxun.setVisibility(View.VISIBLE);
            }
        }

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] popupLocation = new int[2];
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -popupLocation[1]);
        //背景变暗
        backgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        map_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/direction?destination=name:"
                        + shopName + "|latlng:" + shopLat + "," + shopLng
                        + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        map_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converted shop coordinates are requested with type 2 before the link is built;
                // the popup closes without waiting.
                AddressApi.getMapLatLng("2", shopLat, shopLng).subscribe(new Observer<MapLatLngBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MapLatLngBean mapLatLngBean) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("amapuri://route/plan/?"
                                + "dlat=" + mapLatLngBean.getData().getLat() + "&dlon=" + mapLatLngBean.getData().getLng()
                                + "&dname=" + shopName
                                + "&dev=0&t=0"));
                        startActivity(intent);
                    }
                });
                popupWindow.dismiss();
            }
        });
        map_tengxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressApi.getMapLatLng("1", shopLat, shopLng).subscribe(new Observer<MapLatLngBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MapLatLngBean mapLatLngBean) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive"
                                + "&fromcoord=CurrentLocation&to=" + shopName
                                + "&tocoord=" + mapLatLngBean.getData().getLat() + "," + mapLatLngBean.getData().getLng()));
                        startActivity(intent);
                    }
                });
                popupWindow.dismiss();
            }
        });
        map_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
