/*
 * Binds each navigation-icon entry from the home-page response into a row, showing its tag as the
 * caption under an image loaded from its image source. Rows use the layout ID passed in by the
 * caller.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.NewHomeResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;

import java.util.List;

public class HomeNavIconAdapter extends BaseQuickAdapter<NewHomeResponse.DataBean.ModulesBean.ParamsBean, BaseViewHolder> {

    public HomeNavIconAdapter(@LayoutRes int layoutResId, @Nullable List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, NewHomeResponse.DataBean.ModulesBean.ParamsBean item) {
        helper.setText(R.id.tv_bottom, item.tag);
        // The image loads without a placeholder, so a recycled row can show its previous image
        // until the new one arrives.
        GlideImageUtil.loadImageWithoutPlaceholder(item.getImagesrc(), (ImageView) helper.getView(R.id.mult_item_img));
    }
}
