/*
 * Lists tomorrow's delivery time slots in the same row layout as the today list, and marks the
 * slot whose index equals mPosition (0 by default). A tap only forwards the position to the
 * MyTomorrowClick listener and shows no mark itself. The mark moves only after the caller updates
 * mPosition and the rows are rebound.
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

public class TomorrowAdapter extends RecyclerView.Adapter<TomorrowAdapter.MyHolder> {
    private int mPosition;
    private Context mContext;
    private List<DeliveryTimeBean.DataBean.RightListBean.TomorrowBean> list;
    /**
     * Set through setTomorrowClick and read without a null check on every tap, so it must be set
     * before rows are tapped.
     */
    private TomorrowAdapter.MyTomorrowClick tomorrowClick;
    public void setTomorrowClick(MyTomorrowClick myClick){
        tomorrowClick = myClick;
    }
    public TomorrowAdapter(Context context, List<DeliveryTimeBean.DataBean.RightListBean.TomorrowBean>lists) {
        mContext = context;
        list = lists;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.tv_time.setText(list.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               tomorrowClick.tomorrowClick(position);
            }
        });
        // Both branches run on every bind, so a recycled row never keeps a stale mark.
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
    /**
     * This getter and setter hold the selection state. Setting it does not refresh any row by
     * itself.
     */
    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private ImageView img_time;
        public MyHolder(View itemView) {
            super(itemView);
            //初始化
            tv_time =(TextView) itemView.findViewById(R.id.tv_time);
            img_time = (ImageView)itemView.findViewById(R.id.img_time);

        }
    }
    public interface MyTomorrowClick{
        void tomorrowClick(int position);
    }
}
