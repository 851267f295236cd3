/*
 * Adapter for a list of plain strings, with each row inflated from the layout resource the caller
 * supplies and bound through the quick-adapter base class.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    public HotSearchAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
