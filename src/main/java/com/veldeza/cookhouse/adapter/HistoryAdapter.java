/*
 * Binds points-history entries into rows showing the event description, the time, an optional
 * event label, and the signed change in points.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.HistoryIntegralBean;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryIntegralBean.DataBean.ListBean, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, @Nullable List<HistoryIntegralBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryIntegralBean.DataBean.ListBean item) {
        // Only changeType 1 counts as a gain; any other value shows a minus, so 30 points with
        // type 2 reads "- 30".
        String type = "+ ";
        if (item.getChangeType() != 1) {
            type = "- ";
        }
        helper.setText(R.id.tv_name, item.getEventIntro())
                .setText(R.id.tv_time, item.getAddDatetime())
                .setVisible(R.id.tv_order_type, true)
                .setText(R.id.tv_order_type, item.getEvent())
                .setVisible(R.id.tv_order_type, item.getEvent() != null)
                .setText(R.id.tv_price, type + item.getChangePoint())
                .setVisible(R.id.img, true);

    }
}
