/*
 * Shows each optimization suggestion with its text and like count, and puts a pressed or idle like
 * icon above the count depending on is_praise. The count view is registered for child clicks, so
 * liking is handled by the owner's item-child-click listener, not here.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.OptimizeAdviseResponse;

import java.util.List;

public class OptimizeAdviseAdapter extends BaseQuickAdapter<OptimizeAdviseResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Context used only to load the two like drawables.
     */
    private Context mContext;


    public OptimizeAdviseAdapter(Context context, int layoutResId, @Nullable List<OptimizeAdviseResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OptimizeAdviseResponse.DataBean.ListBean item) {
        // Registering tv_zan_number as a child click passes taps on the count to the adapter's
        // child-click listener together with the row position.
        helper.setText(R.id.tv_optimize_content, item.content)
                .setText(R.id.tv_zan_number, String.valueOf(item.praise_points))
                .addOnClickListener(R.id.tv_zan_number);
        Drawable drawable ;
        if (item.is_praise) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_zan_press);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_zan_dis);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to the intrinsic
        // size first; without bounds the icon would not be drawn.
        drawable.setBounds(0, 0,   drawable.getIntrinsicWidth(),  drawable.getIntrinsicHeight());
        ((TextView) helper.getView(R.id.tv_zan_number)).setCompoundDrawables( null, drawable, null, null);
    }
}
