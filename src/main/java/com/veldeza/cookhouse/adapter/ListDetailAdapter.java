/*
 * Grid adapter for recommended products on the shop-detail screen. It builds rows with a
 * view-holder cache and shows the name, price, image and either a sold-out label or an add button.
 * Pressing add requires a saved token and posts a one-unit cart request. On success it raises the
 * global buyer count in AppConfig, updates the badge TextView passed in, and runs a fly-to-cart
 * animation inside the supplied ViewGroup. Tapping a row opens UIShopDetail for that product.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.OrderDetialResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

public class ListDetailAdapter extends BaseAdapter {

    /**
     * Backing list. getCount reads its size directly, so it must not be null.
     */
    List<OrderDetialResponse.DataBean.ItemBean.CommendItemBean> commendItems;
    private UIShopDetail activity;
    private TextView mTvBuyerNum;
    /**
     * Container handed to the add-to-cart animation as its drawing area.
     */
    private ViewGroup view;

    public ListDetailAdapter(UIShopDetail activity,
                             List<OrderDetialResponse.DataBean.ItemBean.CommendItemBean> commendItems, TextView tvBuyerNum, ViewGroup vg) {
        this.commendItems = commendItems;
        this.activity = activity;
        mTvBuyerNum = tvBuyerNum;
        view = vg;
    }

    @Override
    public int getCount() {
        return commendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return commendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh inflate whose looked-up children are cached in the tag.
        // Recycled views reuse the cached holder and skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.mult_item_grid, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.mult_item_img);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ll_all);
            holder.addButton = (ImageView) convertView.findViewById(R.id.img_add);
            holder.selloutText = (TextView) convertView.findViewById(R.id.img_sellout);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceText = (TextView)convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 获取商品
        final OrderDetialResponse.DataBean.ItemBean.CommendItemBean item = commendItems.get(position);

        // An is_make value of "1" marks a reservation item, which gets a highlighted "[预约]" prefix
        // before its title.
        if(item.getIs_make().equals("1")){
            holder.nameText.setText(Html.fromHtml("<font color=#FF8706 >[预约]</font>" + item.getTitle()));
        }else {

            holder.nameText.setText(item.getTitle());
        }
        // Price is shown as a highlighted bold amount followed by a grey "/unit" suffix.
        holder.priceText.setText(Html.fromHtml("<font color=#FF8706>¥<big><b>"
                + UIUtils.formateRate(item.getPrice()) + "</b></big></font><font color=#999999> /" + item.getUnit() + "</font>"));

        // 加载网络图片
        GlideImageUtil.loadImage(item.getImage_default_id(), holder.imageView);
        final ViewHolder viewHolder = holder;
        // Every branch sets both views explicitly, because a recycled row may carry the visibility
        // of a different product. The add button appears only when stock is positive and is_make
        // equals "0".
        if (item.getStore() > 0) {
            viewHolder.selloutText.setVisibility(View.GONE);
            if(TextUtils.equals(item.getIs_make(), "0")){
                viewHolder.addButton.setVisibility(View.VISIBLE);
            }else {
                viewHolder.addButton.setVisibility(View.GONE);
            }

        } else {
            viewHolder.selloutText.setVisibility(View.VISIBLE);
            viewHolder.addButton.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind so that the final item captured matches the row's
        // current product.
        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a stored token, the user goes to login and no cart request is sent.
                if(TextUtils.isEmpty(SPUtil.getToken())){
                    UIHelper.showLoginActivity(activity);
                    return;
                }

                String skuId = "";
                // If the SKU list is null or empty, or its first entry fails, the exception is
                // caught and the item ID is used as the SKU ID instead.
                try {
                    skuId = item.getSku().get(0).getSku_id();
                }catch (Exception e){
                    skuId = item.getItem_id();
                }

                ShopCartApi.addShopCart(1, skuId, "cart").subscribe(new CustomSubscriber<ShopCartResponse>(activity) {
                    @Override
                    protected void onSuccess(ShopCartResponse t) {
                        // BUYER_COUNT is a shared static counter, so every screen reading it sees
                        // this increment.
                        AppConfig.BUYER_COUNT += 1;
                        mTvBuyerNum.setVisibility(View.VISIBLE);
                        // The badge caps its text: a count of 100 shows "99+", while 99 shows
                        // "99".
                        if (AppConfig.BUYER_COUNT > 99) {
                            mTvBuyerNum.setText(String.valueOf("99+"));
                        } else {
                            mTvBuyerNum.setText(String.valueOf(AppConfig.BUYER_COUNT));
                        }
                        // 添加到购物车动画
                        UIUtils.addBuyer(activity, viewHolder.addButton, ListDetailAdapter.this.view, mTvBuyerNum, item.getImage_default_id(), "" + AppConfig.BUYER_COUNT);
                    }
                });
            }
        });
        // The whole row opens the product detail, passing the item ID under the "itemid" extra.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, UIShopDetail.class);
                intent.putExtra("itemid",item.getItem_id());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one grid cell. It is stored as the convertView tag.
     */
    private class ViewHolder {
        ImageView imageView;
        ImageView addButton;
        TextView selloutText;
        TextView nameText;
        TextView priceText;
        RelativeLayout rootLayout;
    }
}
