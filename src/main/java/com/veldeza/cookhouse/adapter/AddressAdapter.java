/*
 * Binds TimeBean items to rows. Each row shows the item's time text, and shows the check icon only
 * when isCheck is set; otherwise the icon is hidden but keeps its space.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.TimeBean;

import java.util.List;

//time
public class AddressAdapter extends BaseQuickAdapter<TimeBean, BaseViewHolder> {
    public AddressAdapter(@LayoutRes int layoutResId, @Nullable List<TimeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeBean item) {
        helper.setText(R.id.time, item.time).setVisible(R.id.img_check, item.isCheck);
    }

}
