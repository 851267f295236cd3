/*
 * Lists saved delivery addresses. Each row shows the name, mobile number, a type label, the
 * address plus house number, and an edit arrow. The arrow opens UIRedactSite with kind "2" and the
 * address's fields as intent extras. The list is held by reference and read both at bind time and
 * at click time, so the caller must notify the adapter after changing it.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIRedactSite;
import com.veldeza.cookhouse.entity.AddressMessageListBean;

import java.util.List;

public class DistributionAdapter extends RecyclerView.Adapter<DistributionAdapter.MyHolder> {

    private Context mContext;
    private List<AddressMessageListBean.DataBean.ListBean> list;
    public DistributionAdapter(Context mContext, List<AddressMessageListBean.DataBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.distribution_item, parent, false);
        MyHolder holder = new MyHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getName());
        holder.tvPhone.setText(list.get(position).getMobile());
        try {
            // Type is cast to Double and read as 0 home, 1 company, 2 parents' home. A null type
            // fails on unboxing, is caught below and leaves tv_type empty. Other values also
            // leave it empty.
            holder.tv_type.setText("");
            // The cast requires getType to return a Double at runtime. tv_type is never hidden
            // here: if no label matches, it stays at whatever visibility the layout or recycled
            // view gave it.
            if (((Double) list.get(position).getType()) == 0) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("家");
            } else if (((Double) list.get(position).getType()) == 1) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("公司");
            } else if (((Double) list.get(position).getType()) == 2) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("父母家");
            }
        } catch (NullPointerException e) {
            // The stack is filled in and the exception is then dropped, so nothing is logged.
            e.fillInStackTrace();
        }
            // String concatenation turns a null address or house number into the text "null".
            holder.tv_address_detail.setText(list.get(position).getAddress() + "  " + list.get(position).getHouse_number());

            holder.img_goto.setVisibility(View.VISIBLE);

            // The click reads list.get(position) when it happens, so it uses the current list at
            // the index captured when the row was bound.
            holder.img_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UIRedactSite.class);
                    intent.putExtra("kind", "2");
                    intent.putExtra("addr_id",list.get(position).getAddr_id());
                    intent.putExtra("name",list.get(position).getName());
                    intent.putExtra("mobile",list.get(position).getMobile());
                    intent.putExtra("address",list.get(position).getAddress());
                    intent.putExtra("address_detail",list.get(position).getAddress_detail());
                    intent.putExtra("house_number",list.get(position).getHouse_number());
                    // lng, lat and type are sent as strings built by concatenation. A Double type
                    // of 1.0 arrives as "1.0", not "1", and a null value arrives as "null".
                    intent.putExtra("lng", list.get(position).getLng()+"");
                    intent.putExtra("lat", list.get(position).getLat()+"");
                    intent.putExtra("type", list.get(position).getType()+"");
                    intent.putExtra("def_addr", list.get(position).getDef_addr());
                    mContext.startActivity(intent);
                }
            });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read here.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        private TextView tvName;
        private TextView tvPhone;
        private TextView tv_type;
        private TextView tv_address_detail;
        private ImageView img_goto;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_address_detail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            img_goto = (ImageView) itemView.findViewById(R.id.img_goto);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
