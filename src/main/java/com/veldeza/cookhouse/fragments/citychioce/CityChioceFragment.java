/*
 * Lists the cities of the location picker and records the user's city choice. The list is built
 * once in finishCreateView from the keys of the host activity's mArea map. A tap stores the city
 * in AppConfig.CITY_CHIOCE, updates tab titles 0 and 1 and switches to tab 1, where
 * AreaChioceFragment looks up areas under that value. A NotifyEvent with value 9, posted by
 * AreaChioceFragment when it stops being visible, makes onEvent pass true or false to
 * mVp.setScrollble depending on whether a city is stored.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityChioceFragment extends BaseFragment {
    @BindView(R.id.recyclerView_chioce)
    RecyclerView mRecyclerViewChioce;

    @Override
    public int getLayoutResId() {
        return R.layout.chioce_recycleview_layout;
    }

    private UIDialogAddressChioce mActivity;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.byq("onHiddenChanged" + hidden);
    }

    @Override
    public void finishCreateView(View view, Bundle state) {
        LogUtil.byq("finishCreateView");
        mActivity = (UIDialogAddressChioce) getActivity();
        mActivity = (UIDialogAddressChioce) getActivity();
        // City order follows the iteration order of the entry set of mArea, so the list has one
        // row per map key.
        List<String> city = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : mActivity.mArea.entrySet()) {
            city.add(entry.getKey());
        }
        final CityChioceAdapter cityAdapter = new CityChioceAdapter(R.layout.city_chioce_item_layout, city);
        mRecyclerViewChioce.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewChioce.setHasFixedSize(true);
        mRecyclerViewChioce.setAdapter(cityAdapter);
        // A city kept from an earlier opening is handed to setMap and lets mVp.setScrollble
        // receive true; with no stored city it receives false.
        if (!TextUtils.isEmpty(AppConfig.CITY_CHIOCE)) {
            cityAdapter.setMap(AppConfig.CITY_CHIOCE,true);
            mActivity.mVp.setScrollble(true);
        }else {
            mActivity.mVp.setScrollble(false);
        }
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(mActivity,"product_page_location_pop_alter_ck");
                String cityName = (String) adapter.getItem(position);
                cityAdapter.setMap(cityName,true);
                AppConfig.CITY_CHIOCE = cityName;
                // After any tap a city is stored, so setScrollble gets true here without checking.
                mActivity.mVp.setScrollble(true);
                mActivity.mStb.getTitleView(0).setText(cityName);
                mActivity.mStb.getTitleView(1).setText("请选择");
                mActivity.mStb.setCurrentTab(1, true);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtil.byq("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.byq("onResume");
    }


    @Override
    public void onEvent(NotifyEvent event) {
        super.onEvent(event);
        // Only value 9 is acted on here; other values reach only the superclass handler.
        if (event.getValue() == 9) {
            LogUtil.byq("收到通知");
            // Same rule as in finishCreateView: a stored city gives true, none gives false.
            if (!TextUtils.isEmpty(AppConfig.CITY_CHIOCE)) {
                mActivity.mVp.setScrollble(true);
            }else {
                mActivity.mVp.setScrollble(false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.byq("setUserVisibleHint" + isVisibleToUser);
    }

    @Override
    protected void refreshLater() {
        LogUtil.byq("onVisible");

    }

}
