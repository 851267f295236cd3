/*
 * RecyclerView adapter for nearby points of interest from the Baidu location SDK, showing each
 * one's name and address. A row tap reports the row's position to a listener set through
 * setClickIncident. The caller keeps the Poi list and maps the position back to a place.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.veldeza.cookhouse.R;

import java.util.List;

/**
 *百度地图Adapter
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyHolder> {
    /**
     * Receives row taps. It must be set before any row is tapped, because onClick calls it without
     * a null check.
     */
    private MyClickIncident clickIncident;

    private Context mContext;
    private List<Poi> list;

    public LocationAdapter(Context mContext, List<Poi> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setClickIncident(MyClickIncident clickIncident) {
        this.clickIncident = clickIncident;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.acticity_address_information, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.textView_Location.setText(list.get(position).getName());
        holder.textView_details.setText(list.get(position).getAddr());
        // The position is captured when the row is bound, so the callback reports the index from
        // that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickIncident.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView textView_Location;
        private TextView textView_details;


        public MyHolder(View itemView) {
            super(itemView);
            textView_Location = itemView.findViewById(R.id.location);
            textView_details = itemView.findViewById(R.id.location_details);

        }
    }

    /**
     * Callback for a tapped location row. The argument indexes the adapter's Poi list.
     */
    public interface MyClickIncident {
        /**
         * itemClick
         *
         * @param position   item Position
         */
        void itemClick(int position);


    }
}
