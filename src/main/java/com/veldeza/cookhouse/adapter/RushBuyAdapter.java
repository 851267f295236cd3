/*
 * Shows flash-sale goods in a recycler list, one inflated row per item, with the sale price, a
 * struck-through regular price, a status text, a sales line and a progress bar. Each row's state
 * is decided by the global AppConfig.rushStatus rather than by the item, combined with the item's
 * seckill flag and stock. Tapping any row opens the goods detail screen for that item.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.RushBuyGoodsResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.SaleProgressView;

import java.util.List;

public class RushBuyAdapter extends RecyclerView.Adapter<RushBuyAdapter.RushViewHolder> {

    /**
     * Activity used to inflate rows, log analytics and start the detail screen.
     */
    private BaseActivity mContext;
    /**
     * Backing list held by reference; a null list yields zero rows.
     */
    private List<RushBuyGoodsResponse.DataBean.ItemListBean> mData;

    public RushBuyAdapter(BaseActivity context, List<RushBuyGoodsResponse.DataBean.ItemListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RushViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rush_goods, parent, false);
        return new RushViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RushViewHolder holder, int position) {
        // Final so the click listener below can capture it.
        final RushBuyGoodsResponse.DataBean.ItemListBean item = mData.get(position);
        GlideImageUtil.loadImage(item.image_default_id, holder.productImage);

        holder.titleText.setText(item.title);
        holder.subTitleText.setText(item.sub_title);

        holder.seckillPriceText.setText("￥" + UIUtils.formateRate(item.seckill_price));
        holder.priceText.setText("￥" + UIUtils.formateRate(item.price));

        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing, and
        // it runs on every bind because holders are reused.
        holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The last row hides its divider with INVISIBLE, so it keeps its space; every other row
        // sets VISIBLE so a recycled last-row holder shows it again.
        if (position == mData.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // "wait" and "on" are matched exactly; any other value, null included, falls to the ended
        // branch. Every branch sets the status text, the sales text and the visibility of the
        // overlay and progress bar, so no state leaks between recycled rows.
        if ("wait".equals(AppConfig.rushStatus)) {
            //等待开抢
            holder.rushStatusText.setText("等待开抢");
            holder.progressView.setVisibility(View.GONE);

            holder.salesText.setText("等待开抢中…");
            holder.rushOverText.setVisibility(View.GONE);

        } else if ("on".equals(AppConfig.rushStatus)) {
            //正在抢购中
            if (item.seckill_status) {
                //秒杀商品

                if (item.store <= 0) {
                    //库存没了
                    holder.rushStatusText.setText("去看看");
                    // Zero or negative stock counts as sold out, e.g. store 0 shows the sold-out
                    // text and overlay.
                    holder.salesText.setText("已抢完");
                    holder.rushOverText.setVisibility(View.VISIBLE);
                } else {
                    //库存还有
                    holder.rushStatusText.setText("马上抢");
                    holder.salesText.setText("已抢" + item.sales + "件");
                    holder.rushOverText.setVisibility(View.GONE);
                }
            } else {
                //非秒杀商品
                holder.rushStatusText.setText("去看看");
                // Goods not flagged for the sale are shown as sold out regardless of stock.
                holder.salesText.setText("已抢完");
                holder.rushOverText.setVisibility(View.VISIBLE);
            }
            // The progress bar shows in every on-sale case, filled from the item's percent.
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setPercent(item.percent);
        } else {
            //结束了
            if (item.store <= 0) {
                //库存没了
                holder.rushOverText.setVisibility(View.VISIBLE);
                holder.salesText.setText("已抢完");
            } else {
                holder.rushOverText.setVisibility(View.GONE);
                holder.salesText.setText("已抢" + item.sales + "件");
            }
            holder.progressView.setPercent(item.percent);
            holder.progressView.setVisibility(View.VISIBLE);
            // The button text reads as ended regardless of stock.
            holder.rushStatusText.setText("已结束");

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap with its page tag, then opens the detail screen with the item id
                // under "itemid".
                UmengUtil.onEvent(mContext, "cksp_ck", "position", "czqg_page");
                Intent intent = new Intent(mContext, UIShopDetail.class);
                intent.putExtra("itemid", item.item_id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so binds skip
     * findViewById.
     */
    static class RushViewHolder extends BaseViewHolder {
        ImageView productImage;
        TextView titleText;
        TextView subTitleText;
        TextView seckillPriceText;
        TextView priceText;
        TextView rushStatusText;
        SaleProgressView progressView;
        TextView salesText;
        TextView rushOverText;
        View divider;

        RushViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            subTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
            seckillPriceText = (TextView) itemView.findViewById(R.id.tv_seckill_price);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            rushStatusText = (TextView) itemView.findViewById(R.id.tv_rush_status);
            progressView = (SaleProgressView) itemView.findViewById(R.id.sp_percent);
            salesText = (TextView) itemView.findViewById(R.id.tv_sales);
            rushOverText = (TextView) itemView.findViewById(R.id.tv_rush_over);
            divider = itemView.findViewById(R.id.view_divider);

        }
    }


}
