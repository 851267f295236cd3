/*
 * Final step of the location picker: loads the stores for the chosen city and area and lets the
 * user pick one. Each time refreshLater runs, it calls UserApi.getAreaListData with the host
 * activity's coordinates, item id and activity id, plus AppConfig.CITY_CHIOCE and AREA_CHIOCE. It
 * then builds a fresh ShopChioceAdapter from the returned shop list. A tap updates the isChecked
 * flags; for an accepted store it posts a NotifyEvent with value 3 carrying the shop name and id,
 * then closes the activity.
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
import com.veldeza.cookhouse.adapter.ShopChioceAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.StoreListResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SPUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopChioceFragment extends BaseFragment {
    @BindView(R.id.recyclerView_chioce)
    RecyclerView mRecyclerViewChioce;


    @Override
    public int getLayoutResId() {
        return R.layout.chioce_recycleview_layout;
    }

    private UIDialogAddressChioce mActivity;

    @Override
    public void finishCreateView(View view, Bundle state) {
        mActivity = (UIDialogAddressChioce) getActivity();
    }

    @Override
    protected void refreshLater() {
        super.refreshLater();

        LogUtil.byq("onVisible");

        // Coordinates are sent as strings from String.valueOf, and the stored city and area are
        // passed as they are, null included.
        UserApi.getAreaListData(String.valueOf(mActivity.mCurrentLat), String.valueOf(mActivity.mCurrentLon), mActivity.mItem_id,
                AppConfig.CITY_CHIOCE, AppConfig.AREA_CHIOCE, mActivity.mActivity_id).subscribe(new CustomSubscriber<StoreListResponse>(getActivity()) {
            @Override
            protected void onSuccess(StoreListResponse storeListResponse) {
                // Each response replaces the adapter, so the list shows the latest query rather
                // than adding to the previous one.
                final List<StoreListResponse.DataBean.ShoplistBean> shopList = storeListResponse.getData().getShoplist();

                final ShopChioceAdapter shopAdapter = new ShopChioceAdapter(R.layout.shop_chioce_item_layout, shopList);
                mRecyclerViewChioce.setLayoutManager(new LinearLayoutManager(ShopChioceFragment.this.getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecyclerViewChioce.setHasFixedSize(true);
                mRecyclerViewChioce.setAdapter(shopAdapter);

                shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        MobclickAgent.onEvent(mActivity, "product_page_location_pop_alter_ck");
                        StoreListResponse.DataBean.ShoplistBean shoplistBean = (StoreListResponse.DataBean.ShoplistBean) adapter.getItem(position);
                        // Only the tapped row can end up checked: for it, an empty item_status
                        // gives isChecked = has_activity and any other status gives true, while
                        // every other row is cleared. For example, tapping row 1 of three rows
                        // whose status is onsale leaves rows 0 and 2 unchecked and row 1 checked.
                        for (int i = 0; i < shopList.size(); i++) {
                            StoreListResponse.DataBean.ShoplistBean listBean = shopList.get(i);

                            if (i == position) {
                                if (TextUtils.isEmpty(listBean.getItem_status())) {
                                    if (listBean.has_activity) {
                                        listBean.isChecked = true;
                                    } else {
                                        listBean.isChecked = false;
                                    }
                                } else {
                                    listBean.isChecked = true;
                                }
                            }else {
                                listBean.isChecked = false;
                            }

                        }

                        shopAdapter.notifyDataSetChanged();
                        // With an empty status the store is taken only if has_activity is set, and
                        // then nothing is saved and the city and area choices stay stored. A
                        // non-empty status other than onsale only changes the check marks and
                        // keeps the activity open.
                        if (TextUtils.isEmpty(shoplistBean.getItem_status())) {
                            if (shoplistBean.has_activity) {
                                NotifyEvent info = new NotifyEvent();
                                info.setName(shoplistBean.getShop_name());
                                info.setShopId(shoplistBean.getShop_id());
                                info.setValue(3);
                                EventBus.getDefault().post(info);
                                mActivity.finish();
                            }
                        } else if (TextUtils.equals("onsale", shoplistBean.getItem_status())) {

                            // For status onsale the city and area choices are cleared, so the next
                            // opening finds none stored, and the store is persisted through
                            // SPUtil.
                            AppConfig.CITY_CHIOCE = null;
                            AppConfig.AREA_CHIOCE = null;
                            SPUtil.saveRecentShop(shoplistBean.getShop_name());
                            SPUtil.saveShopID(shoplistBean.getShop_id());
                            // The three fields are joined with '#', e.g. name#addr#mobile, so
                            // splitting on '#' yields three parts only when no field contains '#'.
                            SPUtil.saveRecentShopDetail(shoplistBean.getShop_name() + "#"
                                    + shoplistBean.getShop_addr() + "#"
                                    + shoplistBean.getMobile());

                            // The event is posted before finish, so subscribers get the new shop
                            // name and id as the activity closes.
                            NotifyEvent info = new NotifyEvent();
                            info.setName(shoplistBean.getShop_name());
                            info.setShopId(shoplistBean.getShop_id());
                            info.setValue(3);
                            EventBus.getDefault().post(info);
                            showToast("门店已修改");
                            mActivity.finish();

                        }

                    }
                });
            }
        });
    }


}
