/*
 * Binds advice types as tags. Each row shows the type name and switches its background and text
 * color on isChecked: the pressed background with orange text when checked, and the normal
 * background with grey text otherwise.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.AdviseTypeResponse;

import java.util.List;

public class AdviseTypeAdapter extends BaseQuickAdapter<AdviseTypeResponse, BaseViewHolder> {

    /**
     * Context passed to the constructor; convert reads the colors through this field rather than
     * through the adapter's inherited one.
     */
    private Context mContext;

    public AdviseTypeAdapter(int layoutResId, @Nullable List<AdviseTypeResponse> data, Context
            mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviseTypeResponse item) {
        helper
                .setText(R.id.tv_advise_type, item.type);
        if (item.isChecked) {
            helper
                    .setBackgroundRes(R.id.tv_advise_type, R.drawable.bg_advise_type_press)
                    .setTextColor(R.id.tv_advise_type, mContext.getResources().getColor(R.color
                            .tv_orange_bg));
        } else {
            helper
                    .setBackgroundRes(R.id.tv_advise_type, R.drawable.bg_advise_type_normal)
                    .setTextColor(R.id.tv_advise_type, mContext.getResources().getColor(R.color
                            .text_gray_two));
        }
    }
}
