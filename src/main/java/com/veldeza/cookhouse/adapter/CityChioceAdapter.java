/*
 * Shows a list of city names with single selection. A name-to-boolean map marks the chosen entry,
 * which gets orange text and a check icon drawn to its right. The constructor fills the map after
 * storing the data, and setMap clears every entry before marking one and refreshing all rows.
 */
package com.veldeza.cookhouse.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChioceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CityChioceAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.data=data;
        initMap();
    }

    private List<String> data;
    /**
     * Keyed by name, so equal strings share one entry and selecting one highlights all of them.
     * Every bound item must have an entry, because a missing key unboxes null.
     */
    private Map<String,Boolean> map=new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv=helper.getView(R.id.tv_name);
        // The colour and icon both come from the same map lookup, so the text and the check always
        // agree.
        helper.setText(R.id.tv_name, item).setTextColor(R.id.tv_name, map.get(item)?mContext.getResources().getColor(R.color.tv_orange_bg):mContext.getResources().getColor(R.color.black));
        if(map.get(item)){
            setSelect(tv,R.drawable.icon_select_right_check_orange);
        }else{
            setSelect(tv,0);
        }

    }

    private void setSelect(TextView tv, int drawableId) {
        if(drawableId==0){
            tv.setCompoundDrawables(null, null, null, null);
        }else{
            Drawable drawable = UIUtils.getResources().getDrawable(drawableId);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null); //画在右边
        }


    }

    /**
     * 初始化所有按钮的状态都为 false
     */
    private void initMap() {
        // Must run after data is assigned in the constructor, because it reads data.size().
        for (int i=0;i<data.size();i++){
            map.put(data.get(i),false);
        }
    }

    /**
     * 设置选择
     * @param name
     */
    public void setMap(String name,boolean isSelect){
        for (int i=0;i<data.size();i++){
            map.put(data.get(i),false);
        }
        // After the reset, only name holds isSelect. Passing false therefore clears every
        // selection, and a name not in data is added to the map without highlighting any row.
        map.put(name,isSelect);
        notifyDataSetChanged();
    }
}
