/*
 * Lets the user pick a delivery address from a Baidu map and returns it to the caller. onCreate
 * starts device location and centres on a "lat"/"lng" pair from the launching intent when both are
 * present; otherwise it waits for location fixes. Each point is reverse-geocoded, and the nearby
 * POIs fill two index-aligned lists shown in the RecyclerView. A typed keyword runs a city POI
 * search that replaces both lists. Tapping a row forward-geocodes its address in the city chosen
 * from a popup; on success the activity returns the row's name, address and coordinates with
 * result code 1 and finishes.
 */
package com.veldeza.cookhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.LocationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing MyClickIncident lets LocationAdapter send row taps back to itemClick with the row
 * index.
 */
public class UIAddDeliveryAddress extends BaseActivity implements LocationAdapter.MyClickIncident {

    @BindView(R.id.address_selection)
    RelativeLayout addressSelection;
    @BindView(R.id.location_name)
    EditText locationName;
    private MapView mapView;
    private BaiduMap baiduMap;
    @BindView(R.id.selection_name)
    TextView selectionName;
    @BindView(R.id.location_linked)
    RecyclerView locationLinked;
    private LocationClient mLocationClient;
    private BDAbstractLocationListener myListener =new MyLocationListener();
    /**
     * Only the first location fix animates the map to the user's position; later fixes still
     * re-run reverse geocoding and refresh the list.
     */
    private boolean isFirstLocation =true;
    private double lat;
    private double lon;
    private PoiSearch mPoiSearch;
    /**
     * locationList and list are parallel: index i in both describes the same POI. Every successful
     * search replaces both lists together, so row indices from the adapter stay valid for both.
     */
    private List<LatLng> locationList;
    private List<Poi> list;
    private LocationAdapter locationAdapter;
    /**
     * geoCoder is created lazily and used only for reverse geocoding. mSearch is created in
     * onCreate and used only for forward geocoding of a tapped row.
     */
    private GeoCoder geoCoder;
    private GeoCoder mSearch;
    /**
     * The tapped row's index, stored by itemClick and read later by the asynchronous
     * forward-geocode callback.
     */
    private int subscript;
    private String city;

    public void initView() {
        mapView = (MapView) findViewById(R.id.bmapView);
    }

    /**
     * Must run after initView because it reads mapView. It creates mLocationClient, which the
     * onCreate fallback, doBusiness and onDestroy all use. initLocation must run before start so
     * the options take effect.
     */
    public void initMap() {
        baiduMap = mapView.getMap();
        //普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启交通图
        baiduMap.setTrafficEnabled(true);
        mapView.showZoomControls(false);
        //开启地图的定位图层
        baiduMap.setMyLocationEnabled(true);
        //定位初始化
        mLocationClient = new LocationClient(this);
            //设置定位的相关配置
        initLocation();
        //启动定位
        mLocationClient.start();

    }
    /**
     * Requests bd09ll coordinates, which match the LatLng values passed to the map, plus address
     * and POI data on each fix.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setIsNeedAddress(true);
//可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(false);
//可选，默认false,设置是否使用gps,在室外的时候，设置为true时，精度更准确

        option.setLocationNotify(true);
//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);
//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”

        option.setIsNeedLocationPoiList(true);
//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);
//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
//可选，默认false，设置是否收集CRASH信息，默认收集

        option.setEnableSimulateGps(false);
//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        mLocationClient.setLocOption(option);
    }

    /**
     * Shows a bottom popup with two city entries and dims the window while it is open. The tapped
     * entry's text goes into selectionName, which both the keyword POI search and the forward
     * geocode read as the city.
     */
    @OnClick(R.id.address_selection)
    public void onViewClicked() {

        //创建弹窗
        View selectionView = LayoutInflater.from(this).inflate(R.layout.address_selection_item,null,false);
        final TextView tv_nanjing = selectionView.findViewById(R.id.address_nanjing);
        final TextView tv_changzhou = selectionView.findViewById(R.id.address_changzhou);
        final PopupWindow popupWindow = new PopupWindow(selectionView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //获取焦点
        popupWindow.setFocusable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // local is never filled here, so offset stays 0 and the popup sits flush at the
        // bottom-left.
        int[] local = new int[2];
        //得到位置偏移量
        int offset = local[1];
        //从左下角弹出
        popupWindow.showAtLocation(selectionView, Gravity.BOTTOM | Gravity.LEFT,0, -offset);
        // The window is dimmed to 0.4 alpha while the popup is open; the dismiss listener below
        // restores full opacity however the popup closes.
        backgroundAlpha(0.4f);
        //改变透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        tv_nanjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped entry and the other one swap text colours, so only the current choice
                // is marked.
                tv_nanjing.setTextColor(Color.parseColor("#FF8706"));
                tv_changzhou.setTextColor(Color.parseColor("#4A4A4A"));
                selectionName.setText(tv_nanjing.getText().toString());
                city = selectionName.getText().toString().trim();
                popupWindow.dismiss();
            }
        });

        tv_changzhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_changzhou.setTextColor(Color.parseColor("#FF8706"));
                tv_nanjing.setTextColor(Color.parseColor("#4A4A4A"));
                selectionName.setText(tv_changzhou.getText().toString());
                city = selectionName.getText().toString().trim();
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Changes the whole activity window's alpha; the value runs from 0.0, fully transparent, to
     * 1.0, opaque.
     */
    private void backgroundAlpha(float bgAlpha){
        //设置屏幕背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0 - 1.0
        getWindow().setAttributes(lp);
    }

    //进入地图界面后自动定位
    private void chooseMyLocation(double lat, double lng) {

        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //设置定位数据
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(lat)
                .longitude(lng)
                .build();
        // Places the location marker at the coordinates passed in from the intent rather than a
        // device fix.
        baiduMap.setMyLocationData(locationData);
        //自定义定位图标
        BitmapDescriptor iconLocation = BitmapDescriptorFactory
                .fromResource(R.mipmap.pin_red);
        //设置定位模式,显示方向
        MyLocationConfiguration configuration
                = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, iconLocation);
        // onCreate sets another location configuration right after this method returns.
        baiduMap.setMyLocationConfigeration(configuration);
        //设置地图缩放级别
        MapStatus.Builder builders = new MapStatus.Builder();
        // Centres the map at zoom 17 without animation, unlike setPosition2Center, which animates
        // to zoom 18.
        builders.target(new LatLng(lat, lng)).zoom(17);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builders.build()));
        LatLng point = new LatLng(lat, lng);
        //逆地理编码搜索
        initGeoGoder();
        // Reverse geocoding is asynchronous; the list fills only when the listener set up in
        // initGeoGoder receives a result.
        search(point);

    }

    /**
     * Creates the coder at most once, so it can be called on every location fix. Only the
     * reverse-geocode callback does any work.
     */
    private void initGeoGoder() {
        if (geoCoder != null) {
            return;
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // On a null or failed result the lists and the adapter are left as they were, so
                // earlier rows stay visible.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }else {
                    list = new ArrayList<>();
                    locationList = new ArrayList<>();
                    // Only name and address go into each Poi; the coordinates are kept in
                    // locationList at the same index for the return intent.
                    for (int i=0; i < reverseGeoCodeResult.getPoiList().size();i++){
                        locationList.add(reverseGeoCodeResult.getPoiList().get(i).getLocation());
                        list.add(new Poi(null,reverseGeoCodeResult.getPoiList().get(i).name,1,null,reverseGeoCodeResult.getPoiList().get(i).address));
                    }

                    //将位置信息填入RV
                    fill_Location();
                }

            }
        });
    }

    private void search(LatLng point) {

        // Asks for the first page with up to 100 POIs around the point.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(point)
                .pageNum(0)
                .pageSize(100)
        );
    }

    /**
     * Precondition: list is non-null and holds this index, which holds because the adapter's rows
     * come from list. The result is handled by the mSearch listener set in onCreate, which reads
     * subscript.
     */
    @Override
    public void itemClick(int subscript) {
        this.subscript =subscript;
        mSearch.geocode(new GeoCodeOption().city(selectionName.getText().toString().trim()).address(list.get(subscript).getAddr()));
    }

    /**
     * Registered only when the intent lacks coordinates. Each fix stores lat/lon and triggers a
     * new reverse search, so the list follows the device.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            bdLocation.getTime();    //获取定位时间

            bdLocation.getLocationID();    //获取SDK产生的定位ID

            bdLocation.getLocType();   //获取定位类型
            bdLocation.getLatitude();    //获取纬度信息
            bdLocation.getLongitude();   //获取经度信息

            bdLocation.getRadius();    //获取定位精准度
            bdLocation.getAddrStr(); //获取地址信息
            bdLocation.getCountry(); //获取国家信息
            bdLocation.getCountryCode(); //获取国家编号
            bdLocation.getCity();    //获取城市信息
            bdLocation.getCityCode();    //获取城市编号
            bdLocation.getDistrict();    //获取区/县信息

            bdLocation.getStreet();  //获取街道信息
            bdLocation.getStreetNumber();  //获取街道编号
            bdLocation.getLocationDescribe();  //获取位置描述信息
            bdLocation.getPoiList(); //获取周边POI信息
            bdLocation.getBuildingID();  //获取建筑物ID
            bdLocation.getBuildingName();   //获取建筑物标识名称
            bdLocation.getFloor();   //获取楼层
            // These coordinates are in bd09ll, as requested in initLocation.
            lat = bdLocation.getLatitude();
            lon = bdLocation.getLongitude();
            LatLng point = new LatLng(lat, lon);
            //逆地理编码搜索
            initGeoGoder();
            search(point);
            // Clearing the flag first keeps later fixes from pulling the map back while the user
            // pans.
            if(isFirstLocation){
                isFirstLocation=false;
                setPosition2Center(baiduMap,bdLocation,true);
            }

        }

    }

    /**
     * Updates the marker with the fix's accuracy radius and direction. When isRefresh is true it
     * also animates the camera to the fix at zoom 18.
     */
    public void setPosition2Center(BaiduMap map , BDLocation bdLocation, Boolean isRefresh) {
        MyLocationData locData=new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        map.setMyLocationData(locData);
        if (isRefresh) {
            //定位为当前位置并放大地图
            LatLng latLng=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }



    /**
     * Views must be bound before initView and initMap. initMap must come before the coordinate
     * branch because both branches use baiduMap or mLocationClient.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initMap();
        try {
            // getStringExtra returns null when an extra is absent, and Double.parseDouble(null)
            // throws NullPointerException. That sends control to the catch block. For example, if
            // "lng" is missing, chooseMyLocation is never called.
            double lng = Double.parseDouble(getIntent().getStringExtra("lng"));
            double lat = Double.parseDouble(getIntent().getStringExtra("lat"));
            chooseMyLocation(lat, lng);
        }catch (NullPointerException e){
            e.fillInStackTrace();
            // Fallback path: with no given point, the map follows device fixes through
            // MyLocationListener.
            mLocationClient.registerLocationListener(myListener);
        }
        baiduMap.setMyLocationConfiguration(new
                MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                BitmapDescriptorFactory.fromResource(R.mipmap.pin_red)));

        //poi检索
        mPoiSearch = PoiSearch.newInstance();
        // Handles keyword searches from doBusiness. A failure shows a toast and keeps the old
        // list; a success rebuilds both parallel lists and the RecyclerView.
        OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(UIAddDeliveryAddress.this, "未搜索到周边数据", Toast.LENGTH_SHORT).show();
                }
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    locationList = new ArrayList<>();
                    list = new ArrayList<>();
                    // Same layout as the reverse-geocode path: name and address in list,
                    // coordinates in locationList at the same index.
                    for (int i=0 ; i < poiResult.getAllPoi().size();i++){
                        locationList.add(poiResult.getAllPoi().get(i).getLocation());
                        list.add(new Poi(null,poiResult.getAllPoi().get(i).name,1,null,poiResult.getAllPoi().get(i).address));

                    }
                   //将位置信息显示在RV中
                    fill_Location();
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);

        // Must exist before any row can be tapped, because itemClick calls mSearch.geocode
        // directly.
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
               // If geocoding the tapped address fails, the activity stays open and nothing is
               // returned.
               if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                   return;
               }else{
                   // Coordinates come from locationList, not from the geocode result, and are sent
                   // as strings under the same "lng"/"lat" keys that onCreate reads. For example,
                   // a longitude of 118.78 becomes "118.78".
                   Intent intent = new Intent();
                   intent.putExtra("address",list.get(subscript).getName());
                   intent.putExtra("address_detail",list.get(subscript).getAddr());
                   intent.putExtra("lng",""+locationList.get(subscript).longitude);
                   intent.putExtra("lat",""+locationList.get(subscript).latitude);
                   // Callers tell this result apart by request code and result code 1.
                   setResult(1,intent);
                   finish();
               }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
               if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                   return;
               }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(geoCoderResultListener);

    }

    /**
     * Builds a new adapter over the current list on every call, so a click listener is set on each
     * new adapter.
     */
    private void fill_Location() {
        locationLinked.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        locationAdapter = new LocationAdapter(this, list);
        locationAdapter.setClickIncident(this);
        locationLinked.setAdapter(locationAdapter);
        locationAdapter.notifyDataSetChanged();
    }

    /**
     * Whitespace is trimmed from the keyword, and the city for the search comes from
     * selectionName.
     */
    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("新增收货地址");

        //输入查询
        locationName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Empty or whitespace-only input skips the search, but the keyboard is still
                // hidden and the action is consumed by returning true.
                if (locationName.getText().toString().trim().length() != 0){
                    //启动定位服务
                    mLocationClient.start();
                    // Returns up to 20 POIs per page for the keyword in the selected city.
                    mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .scope(2)
                            .city(selectionName.getText().toString().trim())
                            .keyword(locationName.getText().toString().trim())
                            .pageCapacity(20));
                }

                //隐藏软件盘
                InputMethodManager imm = (InputMethodManager) UIAddDeliveryAddress.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs these lifecycle calls to pause and resume its rendering along with
        // the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates before the map and search objects are released.
        mLocationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        mPoiSearch.destroy();
        mSearch.destroy();
        // geoCoder is null if no point was ever reverse-geocoded, for example when no location fix
        // arrived.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_delivery_address;
    }
}
