/*
 * Binds one top-up option per cell. The item's isCheck flag decides whether the amount is drawn in
 * the red colour with the red outline or in black with the plain outline.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.WalletResponse;
import com.veldeza.cookhouse.util.SpanUtil;

import java.util.List;

public class WalletChioceAdapter extends BaseQuickAdapter<WalletResponse.DataBean.ConfigBean, BaseViewHolder> {

    public WalletChioceAdapter(@LayoutRes int layoutResId, @Nullable List<WalletResponse.DataBean.ConfigBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletResponse.DataBean.ConfigBean item) {
        int select;
        int bg;
        if (item.isCheck) {
            select = R.color.red_line_bg;
            bg = R.drawable.bg_rect_line_red;
        } else {
            select = R.color.black;
            bg = R.drawable.bg_rect_line;
        }

        String des = item.getDescribe();
        // An empty or null describe hides the label as GONE. Otherwise the text is wrapped by
        // SpanUtil with colour #FF8706 and the view is made visible again, which a recycled cell
        // needs after it was hidden for an earlier item.
        if (TextUtils.isEmpty(des)) {
            helper.setGone(R.id.tv_describe, false);
        } else {
            helper.setText(R.id.tv_describe, SpanUtil.setColorSpan(des, "#FF8706"))
                    .setGone(R.id.tv_describe, true);
        }


        // The price is shown with 元 appended, so a price of 30 shows as 30元.
        helper.setText(R.id.tv_money, item.getPrice() + "元")
                .setTextColor(R.id.tv_money, mContext.getResources().getColor(select))
                .setBackgroundRes(R.id.ll_root, bg);
    }
}
