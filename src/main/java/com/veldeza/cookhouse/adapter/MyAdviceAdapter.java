/*
 * Binds each advice entry to a row with its tag, text, time and shop name, and shows a feedback
 * block only when the entry's status is "2".
 */
package com.veldeza.cookhouse.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.MyAdviceResponse;

import java.util.List;

public class MyAdviceAdapter extends BaseQuickAdapter<MyAdviceResponse.DataBean.ListBean, BaseViewHolder> {
    public MyAdviceAdapter(int layoutResId, List<MyAdviceResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAdviceResponse.DataBean.ListBean item) {
        // TextUtils.equals returns false for a null status, so an entry with no status is treated
        // as having no feedback.
        boolean isFeedback = TextUtils.equals("2", item.status);
        helper.setText(R.id.tv_advice_tag, item.type)
                .setText(R.id.tv_advice_detail, item.content)
                .setText(R.id.tv_advice_time, item.create_time)
                .setText(R.id.tv_advice_role, item.shop_name);
        // Feedback texts are written only when the block will be shown; otherwise the container is
        // GONE, so text left over from a recycled row is never visible.
        if (isFeedback) {
            helper.setText(R.id.tv_feedback_content, item.description)
                    .setText(R.id.tv_feedback_role, item.feedback_user)
                    .setText(R.id.tv_feedback_time, item.modified_time);
        }
        // BaseViewHolder.setGone shows the view for true and sets GONE for false, so the divider
        // and feedback container appear together only for status "2".
        helper.setGone(R.id.view_divider, isFeedback)
                .setGone(R.id.rl_feedback_container, isFeedback);
    }
}
