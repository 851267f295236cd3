/*
 * Binds one wallet record per row: the event intro, time and event name go straight to text views,
 * and the amount is shown after a sign taken from the change type.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.WalletResponse;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<WalletResponse.DataBean.ListBean, BaseViewHolder> {

    public WalletAdapter(@LayoutRes int layoutResId, @Nullable List<WalletResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletResponse.DataBean.ListBean item) {
        String flag = "";
        // A change type of 1 gives "+" and -1 gives "-". Any other value leaves the sign empty, so
        // the amount is then shown bare, for example 20 with no sign.
        switch (item.getChangeType()) {
            case 1:
                flag = "+";
                break;
            case -1:
                flag = "-";
                break;
        }
        helper
                .setText(R.id.tv_name, item.getEventIntro())
                .setText(R.id.tv_time, item.getAddDatetime())
                .setText(R.id.tv_order_type, item.getEvent())
                .setText(R.id.tv_price, flag + UIUtils.formateLargeNumber(item.getChangeValue()));

    }
}
