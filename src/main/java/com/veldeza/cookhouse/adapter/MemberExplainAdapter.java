/*
 * Shows the recharge-instruction entries, each as a rights title with its explanation text, using
 * the caller's row layout.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.TopUpInstructions;

import java.util.List;

/**
 * 充值说明
 */
public class MemberExplainAdapter extends BaseQuickAdapter<TopUpInstructions.DataBean, BaseViewHolder> {

    public MemberExplainAdapter(@LayoutRes int layoutResId, @Nullable List<TopUpInstructions.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopUpInstructions.DataBean item) {
        // The title goes to tv_rights and the body to tv_rights_message, both as chained setters
        // on the same holder.
        helper.setText(R.id.tv_rights, item.getTitle())
                .setText(R.id.tv_rights_message, item.getContent());
    }
}
