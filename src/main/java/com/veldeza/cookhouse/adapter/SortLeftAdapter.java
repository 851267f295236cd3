/*
 * Binds category rows for a left-hand list. The checked row gets a visible red bar and a white
 * name background; the other rows get a hidden bar and a half-grey background.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.SortResponse;

import java.util.List;

public class SortLeftAdapter extends BaseQuickAdapter<SortResponse.DataBean, BaseViewHolder> {

    private Context context;

    public SortLeftAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SortResponse.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortResponse.DataBean item) {
        // Both branches set the bar and the background, so a recycled row never keeps the look of
        // the item it showed before.
        if (item.isChecked) {
            helper.setVisible(R.id.red_view, true)
                    .setBackgroundColor(R.id.tv_name, context.getResources().getColor(R.color.white));
        } else {
            helper.setGone(R.id.red_view, false)
                    .setBackgroundColor(R.id.tv_name, context.getResources().getColor(R.color.half_grey));

        }
        helper.setText(R.id.tv_name, item.getCat_name());
    }
}
