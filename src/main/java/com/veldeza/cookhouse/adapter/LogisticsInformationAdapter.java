/*
 * Shows an order's status history as a vertical timeline of status text and timestamp. The look of
 * every row depends on whether the first entry reads "已取消". In that case all icons and texts are
 * grey; otherwise icons are red. The connector line is hidden on the last row.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.OrderStatusBean;

import java.util.List;

public class LogisticsInformationAdapter extends RecyclerView.Adapter<LogisticsInformationAdapter.MyHolder> {
    private Context context;
    private List<OrderStatusBean.DataBean.ListBean> listBeans;

    public LogisticsInformationAdapter(Context context, List<OrderStatusBean.DataBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.logistics_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.statusText.setText(listBeans.get(position).getStatus_text());
        holder.timeText.setText(listBeans.get(position).getTimestamp());
        // The line is made visible again on each bind, because a recycled holder may still have it
        // hidden from a previous last row.
        holder.lineView.setVisibility(View.VISIBLE);

        // Only the first entry's status is checked, and the result styles every row. An empty list
        // never reaches this, since getItemCount would be zero.
        if (listBeans.get(0).getStatus_text().equals("已取消")){
            // The last row closes the timeline, so its connector line is hidden.
            if (position == listBeans.size()-1){
                holder.statusIcon.setBackgroundResource(R.drawable.shape_circle_logistics_gray);
                holder.timeText.setTextColor(Color.parseColor("#666666"));
                holder.statusText.setTextColor(Color.parseColor("#666666"));
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.statusIcon.setBackgroundResource(R.drawable.shape_circle_logistics_gray);
                holder.timeText.setTextColor(Color.parseColor("#666666"));
                holder.statusText.setTextColor(Color.parseColor("#666666"));
                holder.lineView.setBackgroundColor(Color.parseColor("#D0D0D0"));
            }
        } else {
            // In the normal timeline, every row gets the red marker and only the last row drops
            // its connector line.
            if (position == listBeans.size()-1 ){
                holder.statusIcon.setImageResource(R.drawable.logistics_shape_circle_red);
                holder.lineView.setVisibility(View.GONE);
            }else {
                holder.statusIcon.setImageResource(R.drawable.logistics_shape_circle_red);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        ImageView statusIcon;
        ImageView lineView;
        TextView statusText,timeText;

        public MyHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.iv_line);
            statusIcon = itemView.findViewById(R.id.iv_status);
            statusText = itemView.findViewById(R.id.tv_status);
            timeText = itemView.findViewById(R.id.tv_time);

        }
    }
}
