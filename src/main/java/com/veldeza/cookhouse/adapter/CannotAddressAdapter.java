/*
 * Lists addresses in a plain RecyclerView, one row each with name, mobile number, an optional type
 * label, and the address followed by its house number. It inflates cannot_item per row and caches
 * the four text views in MyHolder so binding does no lookups.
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

public class CannotAddressAdapter extends RecyclerView.Adapter<CannotAddressAdapter.MyHolder> {

    private List<AddressMessageListBean.DataBean.ListBean> list;
    private Context mContext;

    /**
     * Keeps the given list reference, so later changes to that list show up only after the caller
     * notifies the adapter.
     */
    public CannotAddressAdapter(Context ctx, List<AddressMessageListBean.DataBean.ListBean> list) {
        this.mContext = ctx;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cannot_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.tvPhone.setText(list.get(position).getMobile());

        // Hidden first on every bind because rows are recycled. Without this reset, a row whose
        // type matches no case would keep the label of the address it showed before.
        holder.tv_type.setVisibility(View.GONE);
        try {
            // getType must be a Double. A null type throws NullPointerException on unboxing, which
            // is caught. For null or any value other than 0, 1 or 2, tv_type stays hidden.
            if ((Double) list.get(position).getType() == 0.0) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("家");
            } else if ((Double) list.get(position).getType() == 1.0) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("公司");
            } else if ((Double) list.get(position).getType() == 2.0) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("父母家");
            }
        } catch (NullPointerException e) {
            e.fillInStackTrace();
        }
        // Address and house number are joined by two spaces, so a null house number appears as the
        // text "null".
        holder.tv_address_detail.setText(list.get(position).getAddress() + "  " + list.get(position).getHouse_number());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because the row count is read from it directly.
        return list.size();
    }

    /**
     * Looks up each text view once at creation, and onBindViewHolder reuses these references for
     * every position the holder shows.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tv_type;
        private TextView tv_address_detail;
        private TextView tvPhone;


        public MyHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_address_detail = (TextView) view.findViewById(R.id.tv_address_detail);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        }
    }
}
