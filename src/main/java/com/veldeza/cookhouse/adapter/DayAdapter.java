/*
 * Left-hand day list for choosing a delivery date. The highlighted index is held in mPosition: the
 * row at that index is drawn white and all others grey. Tapping a row calls MyDayClick.dayClick
 * with that row's position and then redraws every row. The adapter never changes mPosition itself,
 * so the highlight moves only if setmPosition is called, for example inside dayClick, which runs
 * before the redraw. setMyDayClick must be called before any tap, because the listener is used
 * without a null check.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.DeliveryTimeBean;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.MyHolder> {

    private Context mContext;
    private List<DeliveryTimeBean.DataBean.LeftListBean> list;
    private MyDayClick myDayClick;
    /**
     * Index of the highlighted day; as an int field it starts at 0, so the first day is
     * highlighted until set.
     */
    private int mPosition;

    public DayAdapter(Context mContext, List<DeliveryTimeBean.DataBean.LeftListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setMyDayClick(MyDayClick myDayClick) {
        this.myDayClick = myDayClick;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.day_item, parent, false);
        MyHolder holder = new MyHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The background set here is always overwritten by the selection check further down.
        if (position > 0) {
            holder.tv_day.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }
        // Only the "today" and "tomorrow" keys set text, as "Today(text)" or "Tomorrow(text)". Any
        // other key leaves the text from the layout or from the recycled view.
        if (list.get(position).getKey().equals("today")) {
            holder.tv_day.setText("今天(" + list.get(position).getText() + ")");
        } else if (list.get(position).getKey().equals("tomorrow")) {
            holder.tv_day.setText("明天(" + list.get(position).getText() + ")");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position used here is the one captured at bind time.
                myDayClick.dayClick(position);
                notifyDataSetChanged();
            }
        });
        if (position == getmPosition()) {
            holder.tv_day.setBackgroundColor(Color.WHITE);
        } else {
            holder.tv_day.setBackgroundColor(Color.parseColor("#F4F4F4"));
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

    public interface MyDayClick {
        void dayClick(int position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private TextView tv_day;

        public MyHolder(View itemView) {
            super(itemView);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
        }
    }
}
