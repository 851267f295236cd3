/*
 * Lists saved delivery addresses, each with the contact name and phone number. Row taps are
 * reported by bound position to a MyHistoryAddressIncident set through setHistoryAddressIncident.
 * The list is kept by reference, so the caller looks the tapped entry up in the same list and
 * notifies the adapter after changing it.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.AddressMessageListBean;

import java.util.List;

public class HistoryAddressAdapter extends RecyclerView.Adapter<HistoryAddressAdapter.MyHolder> {
    private Context mContext;
    private List<AddressMessageListBean.DataBean.ListBean> list;
    /**
     * Receives row taps. It must be set before any row is tapped, since it is called without a
     * null check.
     */
    private MyHistoryAddressIncident historyAddressIncident;

    public void setHistoryAddressIncident(MyHistoryAddressIncident historyAddressIncident) {
        this.historyAddressIncident = historyAddressIncident;
    }

    public HistoryAddressAdapter(Context mContext, List<AddressMessageListBean.DataBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.distribution_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The address and the house number are joined by two spaces, so an address "A" with house
        // number "B" shows as "A  B".
        holder.tv_address_detail.setText(list.get(position).getAddress() + "  " + list.get(position).getHouse_number());
        holder.tvName.setText(list.get(position).getName());
        holder.tvPhone.setText(list.get(position).getMobile());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is reported, so the listener should read the
                // entry from the same list it passed in.
                historyAddressIncident.addressItemClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null; an empty list shows no rows.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_address_detail, tvName, tvPhone;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tv_address_detail = itemView.findViewById(R.id.tv_address_detail);
        }
    }

    /**
     * 点击事件
     */
    public interface MyHistoryAddressIncident {
        void addressItemClick(int position);
    }
}
