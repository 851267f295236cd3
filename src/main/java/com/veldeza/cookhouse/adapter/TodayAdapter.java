/*
 * Lists today's delivery time slots and marks the selected slot with an image. The selected index
 * lives in mPosition, which starts at 0, so the first slot is marked until the caller sets
 * another. Taps go to a MyTadayClick listener with the tapped position. The marks on other rows
 * change only when those rows are bound again.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.DeliveryTimeBean;

import java.util.List;

public class TodayAdapter extends RecyclerView.Adapter<TodayAdapter.MyHolder> {
    /**
     * Index of the marked slot, compared against each position on bind. A value outside the list
     * marks no row.
     */
    private int mPosition;
    private Context mContext;
    private List<DeliveryTimeBean.DataBean.RightListBean.TodayBean> list;
    private MyTadayClick tadayClick;

    public TodayAdapter(Context context, List<DeliveryTimeBean.DataBean.RightListBean.TodayBean>lists) {
        mContext = context;
        list = lists;
    }
    public void setTimeClick(MyTadayClick tadayClick){
        this.tadayClick = tadayClick;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder( final MyHolder holder,  final int position) {
        holder.tv_time.setText(list.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is marked at once, before the callback runs. A previously marked
                // row keeps its mark until it is rebound.
                holder. img_time.setVisibility(View.VISIBLE);
                // tadayClick is read without a null check, so setTimeClick must be called before
                // rows are tapped.
                tadayClick.tadayClick(position);
            }
        });
        if (position==getmPosition()){
            holder.img_time.setVisibility(View.VISIBLE);
        }else {
            holder.img_time.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView img_time;
        private TextView tv_time;
        public MyHolder(View itemView) {
            super(itemView);
            //初始化
            img_time = (ImageView)itemView.findViewById(R.id.img_time);
            tv_time =(TextView) itemView.findViewById(R.id.tv_time);


        }
    }
    public interface MyTadayClick{
        void tadayClick(int postion);
    }
}
