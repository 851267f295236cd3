/*
 * Renders one flat list of shop entries in five layouts, chosen by each entry's item type. Type 1
 * is a title with an icon; types 2, 4 and 5 are selectable name chips; type 3 is a full shop row
 * with address, hours, phone, distance and service markers. Chips get an orange or grey style from
 * the entry's isChecked flag through setTvBg. Clicks on chips, the shop area and the map icon are
 * reported as child clicks of the adapter.
 */
package com.veldeza.cookhouse.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.StoreListResponse;

import java.util.List;

public class StoreMultipleItemAdapter extends BaseMultiItemQuickAdapter<StoreListResponse.DataBean.ShoplistBean, BaseViewHolder> {

    /**
     * Read on each bind of a type 3 row, so a change made through isDistanceShow appears only when
     * those rows are bound again.
     */
    private boolean isShow = true;//控制是否显示距离

    public StoreMultipleItemAdapter(List<StoreListResponse.DataBean.ShoplistBean> data) {
        super(data);
        // These type numbers must match what each entry reports as its item type, because convert
        // switches on the same numbers.
        addItemType(1, R.layout.mult_item_store_title);
        addItemType(2, R.layout.mult_item_store_grid_recent);
        addItemType(3, R.layout.mult_item_store_list);
        addItemType(4, R.layout.mult_item_store_grid_city);
        addItemType(5, R.layout.mult_item_store_grid_area);


    }

    @Override
    protected void convert(BaseViewHolder holder, StoreListResponse.DataBean.ShoplistBean item) {
        switch (holder.getItemViewType()) {
            case 4:
                holder.setText(R.id.name_city, item.getShop_name())
                        .addOnClickListener(R.id.name_city);
                setTvBg(holder, item, R.id.name_city);
                break;
            case 5:
                holder.setText(R.id.name_area, item.getShop_name())
                        .addOnClickListener(R.id.name_area);
                setTvBg(holder, item, R.id.name_area);

                break;
            case 2:
                holder.setText(R.id.name_recent, item.getShop_name())
                        .addOnClickListener(R.id.name_recent);
                setTvBg(holder, item, R.id.name_recent);
                break;
            case 3:

                // An is_ps value other than 0 or 1 leaves both markers as the row last had them.
                if (item.getIs_ps() == 0) {
                    holder.setVisible(R.id.tv_take_their,true);
                    holder.setVisible(R.id.tv_distribution,false);
                } else if (item.getIs_ps() == 1) {
                    holder.setVisible(R.id.tv_take_their,true);
                    holder.setVisible(R.id.tv_distribution,true);
                }
                holder.setText(R.id.name_area_list, item.getShop_name())
                        .setText(R.id.address, item.getShop_addr())
                        .setText(R.id.time, Html.fromHtml("营业时间:" + item.getWorktime() + "  电话: <font color=#FE802C>" + item.getMobile() + "</font>"))
                        .setVisible(R.id.distance, isShow)
                        .setText(R.id.distance, "距离您" + item.getDistance())
                        .addOnClickListener(R.id.ll_all)//点击店铺区域
                        .addOnClickListener(R.id.map_navigation);//地图
                break;
            case 1:
                holder.setText(R.id.name, item.getShop_name())
                        .setImageResource(R.id.img_left, item.imgRes);

                break;
        }
    }


    public void isDistanceShow(boolean show) {
        isShow = show;
    }

    /**
     * A checked chip gets white text on the orange shape and the rest get black on grey. Every
     * bind sets both, so a recycled chip is always restyled.
     */
    private void setTvBg(BaseViewHolder holder, StoreListResponse.DataBean.ShoplistBean item, int id) {
        if (item.isChecked) {
            holder.setTextColor(id, mContext.getResources().getColor(R.color.white))
                    .setBackgroundRes(id, R.drawable.shape_bg_orange);
        } else {
            holder.setTextColor(id, mContext.getResources().getColor(R.color.black))
                    .setBackgroundRes(id, R.drawable.shape_bg_grey);
        }
    }
}
