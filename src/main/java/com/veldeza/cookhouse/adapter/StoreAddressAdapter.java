/*
 * Shows shops as rows with name, address, working hours and phone, distance, and markers for
 * pickup and delivery, and reports taps through a MyClickIncident listener. The caller supplies
 * the list and the listener. onCreateViewHolder inflates a row and MyHolder looks up its views
 * once; after that, onBindViewHolder fills them for each position. Taps on the navigation icon and
 * on the rest of the row go to two separate callbacks.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.ShopListNewBean;

import java.util.List;

public class StoreAddressAdapter extends RecyclerView.Adapter<StoreAddressAdapter.MyHolder> {
    private Context context;
    private List<ShopListNewBean.DataBean.ShoplistBean> shoplistBeans;
    /**
     * Receives both kinds of tap. It is read without a null check when a tap happens, so
     * setClickIncident must be called before rows can be tapped.
     */
    private MyClickIncident clickIncident;

    public void setClickIncident(MyClickIncident clickIncident) {
        this.clickIncident = clickIncident;
    }

    public StoreAddressAdapter(Context mcontext, List<ShopListNewBean.DataBean.ShoplistBean> listBeans) {
        context = mcontext;
        this.shoplistBeans = listBeans;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mult_item_store_list, parent, false);
        MyHolder viewholder = new MyHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.name_area_list.setText(shoplistBeans.get(position).getShop_name());
        holder.address.setText(shoplistBeans.get(position).getShop_addr());
        // Html.fromHtml turns the font tag into a span, so only the phone number is drawn in
        // orange, after the plain working-hours text.
        Spanned spanned = Html.fromHtml("营业时间:" + shoplistBeans.get(position).getWorktime() + "  电话: <font color=#FE802C>" + shoplistBeans.get(position).getMobile() + "</font>");
        holder.time.setText(spanned);
        holder.distance.setText("距离您" + shoplistBeans.get(position).getDistance());
        // is_ps 0 shows only the pickup marker and 1 shows both pickup and delivery. Any other
        // value leaves both markers as the inflated or previously bound row had them.
        if (shoplistBeans.get(position).getIs_ps() == 0) {
            holder.tv_take_their.setVisibility(View.VISIBLE);
            holder.tv_distribution.setVisibility(View.GONE);
        }
        if (shoplistBeans.get(position).getIs_ps() == 1) {
            holder.tv_take_their.setVisibility(View.VISIBLE);
            holder.tv_distribution.setVisibility(View.VISIBLE);
        }
        // The listener gets the tapped icon view along with the position captured when the row was
        // bound.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIncident.onItemClick(v, position);

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIncident.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shoplistBeans.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private TextView name_area_list;
        private TextView address, time, distance, tv_distribution, tv_take_their;
        private ImageView imageView;

        public MyHolder(View itemView) {
            super(itemView);
            name_area_list = (TextView) itemView.findViewById(R.id.name_area_list);
            address = (TextView) itemView.findViewById(R.id.address);
            time = (TextView) itemView.findViewById(R.id.time);
            distance = (TextView) itemView.findViewById(R.id.distance);
            tv_take_their = (TextView) itemView.findViewById(R.id.tv_take_their);
            tv_distribution = (TextView) itemView.findViewById(R.id.tv_distribution);
            imageView = (ImageView) itemView.findViewById(R.id.map_navigation);
        }
    }

    /**
     * onItemClick is called for the navigation icon and receives that view; itemClick is called
     * for a tap on the row itself.
     */
    public interface MyClickIncident {
        void onItemClick(View view, int postion);

        void itemClick(int position);
    }

}
