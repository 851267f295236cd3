/*
 * Each row shows one specification of the ordered goods as a ShoppingSelectView. The spec name
 * becomes the title of a single BigClassification, and each spec value becomes a
 * SmallClassification carrying its display name and its spec_value_id as nameCode. Every row is
 * given the same OnSelectedListener from the constructor, so choices in any spec group go to that
 * one callback.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.OrderDetialResponse;
import com.veldeza.cookhouse.widget.shopselect.BigClassification;
import com.veldeza.cookhouse.widget.shopselect.OnSelectedListener;
import com.veldeza.cookhouse.widget.shopselect.ShoppingSelectView;

import java.util.ArrayList;
import java.util.List;

//订单页面的外面 规格
public class OrderDetailSpecAdapter extends BaseQuickAdapter<OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecsBeanInner, BaseViewHolder> {
    /**
     * Callback shared by the select views of all rows; it is set on each view during binding.
     */
    private OnSelectedListener listener;

    public OrderDetailSpecAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecsBeanInner> data, OnSelectedListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecsBeanInner item) {
        // The listener is set again on every bind because the view holder, and its
        // ShoppingSelectView, may be reused for another spec.
        ShoppingSelectView ssv = helper.getView(R.id.ssv);
        ssv.setOnSelectedListener(listener);
        // spec_values must not be null, since its size is read directly; an empty list gives a
        // group title with no options.
        List<OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecsBeanInner.SpecValuesBean> spec_values = item.spec_values;
        List<BigClassification> dataList = new ArrayList<>();
        // 大类别数据(一级数据)
        BigClassification classificationTitleSpec = new BigClassification();
        classificationTitleSpec.title = item.spec_name;

        // 小类别数据(二级数据)
        List<BigClassification.SmallClassification> smallList = new ArrayList<>();
        for (int j = 0; j < spec_values.size(); j++) {
            BigClassification.SmallClassification smallOne = new BigClassification.SmallClassification();
            smallOne.setName(spec_values.get(j).getSpec_value());
            // nameCode carries spec_value_id next to the display name, so a selection can be
            // matched to the value's id.
            smallOne.nameCode = spec_values.get(j).getSpec_value_id();
            smallList.add(smallOne);
        }

        // 装载数据
        classificationTitleSpec.setList(smallList);
        dataList.add(classificationTitleSpec);
        // Each row's view gets a one-element list, so it shows exactly one titled group for its
        // spec.
        ssv.setData(dataList);

    }
}
