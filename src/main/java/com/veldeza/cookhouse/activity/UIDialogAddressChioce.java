package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.flyco.tablayout.SlidingTabLayout;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.OrderPageAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.StoreListResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.service.LocationService;
import com.veldeza.cookhouse.widget.NoScrollViewPager;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

/**
 * 选择门店: city, area and shop pages (CityChioceFragment, AreaChioceFragment, ShopChioceFragment),
 * which read the fields below through a cast. Started with "item_id" from the item detail's store
 * popup or with "activityId" from the try-eat sign-up; the chosen shop goes out as NotifyEvent 3
 * and ShopChioceFragment closes this screen.
 */
public class UIDialogAddressChioce extends BaseActivity {
    public SlidingTabLayout mStb;
    public NoScrollViewPager mVp;
    /**
     * City -> its areas, from shop.list. Filled before the pages are made, since the city page
     * reads it when its view is created.
     */
    public Map<String, List<String>> mArea = new TreeMap<>();
    public double mCurrentLat;
    public double mCurrentLon;
    public String mItem_id;
    public String mActivity_id;

    private LocationService locationService;
    private boolean isLocating;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_address_chioce;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("选择门店");
        mStb = findViewById(R.id.stb);
        mVp = findViewById(R.id.vp);
        mItem_id = getIntent().getStringExtra("item_id");
        mActivity_id = getIntent().getStringExtra(AppConfig.ACTIVITY_ID);
        initPermission();
    }

    /**
     * The shops are listed by distance from the first fix. Without the location permission the
     * position stays 0,0 and the server lists the default shop's city.
     */
    private void initPermission() {
        locationService = BaseApplication.getInstance().locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            isLocating = true;
                            locationService.start();
                        } else {
                            locationService.unregisterListener(mListener);
                            getAreaData();
                        }
                    }
                });
    }

    private void stopLocation() {
        if (isLocating) {
            isLocating = false;
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    private void getAreaData() {
        UserApi.getAreaListData(String.valueOf(mCurrentLat), String.valueOf(mCurrentLon), mItem_id,
                "", "", mActivity_id).subscribe(new CustomSubscriber<StoreListResponse>(this) {
            @Override
            protected void onSuccess(StoreListResponse response) {
                TreeMap<String, List<String>> area = response.getData().getArea();
                mArea.clear();
                if (area != null) {
                    mArea.putAll(area);
                }
                initPager();
            }
        });
    }

    /**
     * A city or area kept from an earlier visit is shown as its tab's title; the pages mark it as
     * chosen too.
     */
    private void initPager() {
        String[] titles = new String[]{
                TextUtils.isEmpty(AppConfig.CITY_CHIOCE) ? "请选择" : AppConfig.CITY_CHIOCE,
                TextUtils.isEmpty(AppConfig.AREA_CHIOCE) ? "请选择" : AppConfig.AREA_CHIOCE,
                "请选择"};
        OrderPageAdapter adapter = new OrderPageAdapter(getSupportFragmentManager(), titles, 5);
        mVp.setAdapter(adapter);
        mStb.setViewPager(mVp, titles);
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!isLocating) {
                return;
            }
            stopLocation();
            if (location != null) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
            }
            getAreaData();
        }
    }

    private MyLocationListener mListener = new MyLocationListener();
}
