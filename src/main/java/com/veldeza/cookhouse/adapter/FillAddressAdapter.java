/*
 * Shows Baidu map PoiInfo results, one row each with the place name and address. Row taps are
 * reported by bound position to a MyClickIncident set through setClickIncident. The list is kept
 * by reference, so the caller changes it and then notifies the adapter.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.veldeza.cookhouse.R;

import java.util.List;

public class FillAddressAdapter extends RecyclerView.Adapter<FillAddressAdapter.MyHolder> {
    private Context context;
    private List<PoiInfo> list;
    private MyClickIncident clickIncident;

    public FillAddressAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickIncident(MyClickIncident clickIncident) {
        this.clickIncident = clickIncident;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.address_view_message, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.address_name.setText(list.get(position).name);
        holder.address_detail.setText(list.get(position).address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed. clickIncident is called without a
                // null check, so setClickIncident must run before any row can be tapped.
                clickIncident.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null; an empty list shows no rows.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView address_name, address_detail;

        public MyHolder(View itemView) {
            super(itemView);
            address_name = itemView.findViewById(R.id.address_name);
            address_detail = itemView.findViewById(R.id.address_detail);
        }
    }

    /**
     * 点击事件
     */
    public interface MyClickIncident {
        void itemClick(int position);
    }
}
