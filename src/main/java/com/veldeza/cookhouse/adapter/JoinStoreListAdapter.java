/*
 * Lists the stores taking part in an activity, showing each store's name, its address and a
 * combined line of business hours and phone number.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.ActivityDetailBean;
import com.veldeza.cookhouse.util.SpanUtil;

import java.util.List;

public class JoinStoreListAdapter extends BaseQuickAdapter<ActivityDetailBean.DataBean.ShopListBean, BaseViewHolder> {

    public JoinStoreListAdapter(@Nullable List<ActivityDetailBean.DataBean.ShopListBean> data) {
        super( R.layout.mult_item_join_store_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityDetailBean.DataBean.ShopListBean item) {
        String text = "营业时间：" + item.worktime + "  电话：" + item.mobile;
        // The span offset is the length of the prefix up to the phone number. For example, with
        // worktime "9:00-21:00" the prefix "营业时间：9:00-21:00  电话：" has 20 characters, so the offset
        // falls where the mobile value begins.
        helper.setText(R.id.tv_store_name, item.shop_name)
                .setText(R.id.tv_store_address, item.shop_addr)
                .setText(R.id.tv_business_hours, SpanUtil.setColorSpan(text, ("营业时间："+ item.worktime + "  电话：").length()));
    }
}
