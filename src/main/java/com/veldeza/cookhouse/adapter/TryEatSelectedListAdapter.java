/*
 * Binds approved entries into a fixed layout, each showing the user's round avatar, nickname and
 * approval time.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.TryEatSelectedListBean;
import com.veldeza.cookhouse.util.GlideImageUtil;

import java.util.List;

/**
 * 精选案例列表
 */
public class TryEatSelectedListAdapter extends BaseQuickAdapter<TryEatSelectedListBean.DataBean.ListBean, BaseViewHolder> {


    public TryEatSelectedListAdapter(@Nullable List<TryEatSelectedListBean.DataBean.ListBean> data) {
        // The layout is fixed here, so callers supply only the list.
        super(R.layout.mult_item_eat_selected_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TryEatSelectedListBean.DataBean.ListBean data) {
        ImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
        GlideImageUtil.loadCicleImage(data.headimgurl, R.drawable.img_user_head_default, ivAvatar);
        // The approval time is followed by six spaces and the fixed label "通过审核" (passed review).
        // A null ack_time prints as "null".
        helper.setText(R.id.tv_user_nickname, data.name)
                .setText(R.id.tv_examination_passed, data.ack_time + "      通过审核");

    }


}
