/*
 * Binds a list of strings, one per cell, by putting each string into the tv text view of the
 * layout given to the constructor.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;

import java.util.List;

public class StaggerGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StaggerGridAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
    }
}
