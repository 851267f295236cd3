/*
 * Shows refund instruction entries one per row by joining each entry's title and content into a
 * single text with no separator, so title "A" and content "B" display as "AB".
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.RefundInstructionsBean;

import java.util.List;

public class RefundInstructionsAdapter extends BaseQuickAdapter<RefundInstructionsBean.DataBean, BaseViewHolder> {
    public RefundInstructionsAdapter(int layoutResId, @Nullable List<RefundInstructionsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundInstructionsBean.DataBean item) {
        helper.setText(R.id.tv_explain, item.getTitle() + item.getContent());
    }
}
