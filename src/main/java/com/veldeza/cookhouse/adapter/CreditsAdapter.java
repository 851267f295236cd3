/*
 * Binds point-history entries into rows showing the event intro, its time, an event label, the
 * signed point change and an icon.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.PointResponse;

import java.util.List;

public class CreditsAdapter extends BaseQuickAdapter<PointResponse.DataBean.ListBean, BaseViewHolder> {

    public CreditsAdapter(@LayoutRes int layoutResId, @Nullable List<PointResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointResponse.DataBean.ListBean item) {
        // A changeType of 1 is shown as a gain and any other value as a deduction; for example,
        // changePoint 20 with type 1 reads "+ 20".
        String sign = item.getChangeType() == 1 ? "+ " : "- ";
        // tv_order_type is made visible and then set again from whether the event is null, so the
        // later call decides. A null event makes it INVISIBLE, which keeps its layout space.
        helper.setText(R.id.tv_name, item.getEventIntro())
                .setText(R.id.tv_time, item.getAddDatetime())
                .setVisible(R.id.tv_order_type, true)
                .setText(R.id.tv_order_type, item.getEvent())
                .setVisible(R.id.tv_order_type,item.getEvent()!=null)
                .setText(R.id.tv_price,sign+item.getChangePoint())
                .setVisible(R.id.img, true);


    }
}
