/*
 * Binds each member benefit to a row, putting its title and content into two text views.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.MemberBenefitsBean;

import java.util.List;

public class RightsAdapter extends BaseQuickAdapter<MemberBenefitsBean.DataBean, BaseViewHolder> {
    public RightsAdapter(@LayoutRes int layoutResId, @Nullable List<MemberBenefitsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBenefitsBean.DataBean item) {
        // Both texts are set on every bind, so a recycled row never keeps the previous benefit's
        // text.
        helper.setText(R.id.tv_rights, item.getTitle())
                .setText(R.id.tv_rights_message, item.getContent());
    }
}
