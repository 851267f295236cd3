/*
 * Binds a sectioned list in which header entries show a title and item entries show an image, a
 * name with a type icon, and a share button. The library callbacks convertHead and convert cast
 * every entry to TryEatSelection and pass it to convertHeader or convertItem. The list passed in
 * must therefore hold only TryEatSelection objects.
 */
package com.veldeza.cookhouse.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.TryEatBean;
import com.veldeza.cookhouse.entity.TryEatSelection;
import com.veldeza.cookhouse.util.GlideImageUtil;

import java.util.List;

public class TryEatAdapter extends BaseSectionQuickAdapter  {

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertHeader(helper, (TryEatSelection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (TryEatSelection) item);
    }



    public TryEatAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);

    }


    protected void convertHeader(BaseViewHolder helper, TryEatSelection item) {
        helper.setText(R.id.tv_header, item.header);
    }

    protected void convertItem(BaseViewHolder helper, TryEatSelection item) {
        // t carries the payload of an item entry, while header entries use header instead.
        TryEatBean.DataBean.ListBean data = item.t;
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(data.name);
        GlideImageUtil.loadRoundImage(data.image, ivImg);
        set(data.type, tvTitle);
        // Taps on iv_share are delivered as child clicks of the adapter.
        helper.addOnClickListener(R.id.iv_share);
    }


    private void set(String type, TextView tvTitle) {
        Drawable drawable;
        // A null type makes the String switch throw NullPointerException. Unmatched types fall
        // through to the same activity icon as activityList.
        switch (type) {
            case "reportList":
                drawable = mContext.getResources().getDrawable(R.mipmap.con_icon_report_nor);
                break;
            case "partakeList":
                drawable = mContext.getResources().getDrawable(R.mipmap.con_icon_gift_nor);
                break;
            case "activityList":
                //活动
            default:
                drawable = mContext.getResources().getDrawable(R.mipmap.con_icon_exercise_nor);
                break;
        }

        if (drawable != null) {
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds are
            // first set to its intrinsic size; without this the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(drawable, null, null, null);
        }
    }


}
