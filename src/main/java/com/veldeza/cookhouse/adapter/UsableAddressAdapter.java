/*
 * Lists the user's saved addresses. Each row shows the name, phone, an optional type label, and
 * the address with its house number. onCreateViewHolder inflates the row, MyHolder looks up the
 * four text views once, and onBindViewHolder fills them from the entry at the given position. Rows
 * have no click handling here.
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

public class UsableAddressAdapter extends RecyclerView.Adapter<UsableAddressAdapter.MyHolder> {
    private Context mContext;
    private List<AddressMessageListBean.DataBean.ListBean> list;

    public UsableAddressAdapter(Context context, List<AddressMessageListBean.DataBean.ListBean> lists) {
        mContext = context;
        list = lists;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.distribution_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.tvPhone.setText(list.get(position).getMobile());
        // Hiding the label first keeps a recycled row from showing the previous address's type
        // when this entry matches none.
        holder.tv_type.setVisibility(View.GONE);
        try {
            // Type 0 is home, 1 is company and 2 is parents' home. Any other value hides
            // tv_type.
            if ((double)list.get(position).getType() == 0D) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("家");
            } else if ((double)list.get(position).getType() == 1D) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("公司");
            } else if ((double)list.get(position).getType() == 2D) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("父母家");
            }
        } catch (NullPointerException e) {
            e.fillInStackTrace();
        }
        // Two spaces separate the address and the house number. A null part shows as the text
        // "null".
        holder.tv_address_detail.setText(list.get(position).getAddress() + "  " + list.get(position).getHouse_number());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        /**
         * tv_type is the only view whose visibility changes from row to row.
         */
        private TextView tvName, tvPhone, tv_type, tv_address_detail;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);

            tv_address_detail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
