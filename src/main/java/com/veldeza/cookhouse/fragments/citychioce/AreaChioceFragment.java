/*
 * Shows the areas of the currently chosen city as the middle step of the location picker hosted by
 * UIDialogAddressChioce. Each time the fragment becomes visible, it reads the area list from the
 * activity's mArea map under the key in AppConfig.CITY_CHIOCE. A tap stores the area in
 * AppConfig.AREA_CHIOCE, updates tab titles 1 and 2 and moves mVp to item 2. Becoming invisible
 * posts a NotifyEvent with value 9, which CityChioceFragment handles, and finishCreateView must
 * have set mActivity before setUserVisibleHint(true) runs.
 */
package com.veldeza.cookhouse.fragments.citychioce;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIDialogAddressChioce;
import com.veldeza.cookhouse.adapter.CityChioceAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.util.LogUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AreaChioceFragment extends BaseFragment {


    @BindView(R.id.recyclerView_chioce)
    RecyclerView mRecyclerViewChioce;


    @Override
    public int getLayoutResId() {
        return R.layout.chioce_recycleview_layout;
    }

    private UIDialogAddressChioce mActivity;

    @Override
    public void finishCreateView(View view, Bundle state) {
        // The cast holds only while the host is UIDialogAddressChioce; any other host fails here
        // with ClassCastException.
        mActivity = (UIDialogAddressChioce) getActivity();
    }

    private CityChioceAdapter mCityChioceAdapter;

    @Override
    protected void onShown() {
        super.onShown();
        // Logs every city key with its area list; no view changes here.
        for (Map.Entry<String, List<String>> entry : mActivity.mArea.entrySet()) {
            LogUtil.byq(entry.getKey() + "===" + entry.getValue());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.byq("setUserVisibleHint" + isVisibleToUser);
        if (isVisibleToUser) {
            // The adapter is rebuilt on every visible hint, so picking another city and coming
            // back shows that city's areas instead of the old ones.
            List<String> cityList = mActivity.mArea.get(AppConfig.CITY_CHIOCE);
            // When the map has no list for the chosen city, nothing is rebuilt and the adapter
            // from an earlier visit stays in place.
            if (cityList == null) {
                return;
            }
            mCityChioceAdapter = new CityChioceAdapter(R.layout.city_chioce_item_layout, cityList);
            mRecyclerViewChioce.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerViewChioce.setHasFixedSize(true);
            mRecyclerViewChioce.setAdapter(mCityChioceAdapter);
            // A previously chosen area is handed to setMap and mVp.setScrollble gets true; with no
            // stored area it gets false.
            if (!TextUtils.isEmpty(AppConfig.AREA_CHIOCE)) {
                mCityChioceAdapter.setMap(AppConfig.AREA_CHIOCE, true);
                mActivity.mVp.setScrollble(true);
            } else {
                mActivity.mVp.setScrollble(false);
            }
            mCityChioceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MobclickAgent.onEvent(mActivity,"product_page_location_pop_alter_ck");
                    // The clicked area is stored globally so ShopChioceFragment can pass it to the
                    // store query, and the next tab title is reset to the prompt text.
                    String areaName = (String) adapter.getItem(position);
                    mCityChioceAdapter.setMap(areaName, true);
                    AppConfig.AREA_CHIOCE = areaName;
                    mActivity.mStb.getTitleView(1).setText(areaName);
                    mActivity.mStb.getTitleView(2).setText("请选择");
                    mActivity.mVp.setCurrentItem(2);
                }
            });
        } else {
            // Leaving this page posts value 9 so CityChioceFragment.onEvent can recompute the
            // setScrollble flag from CITY_CHIOCE.
            NotifyEvent notifyEvent = new NotifyEvent();
            notifyEvent.setValue(9);
            EventBus.getDefault().post(notifyEvent);
        }
    }

    @Override
    protected void refreshLater() {
        super.refreshLater();
    }

}
