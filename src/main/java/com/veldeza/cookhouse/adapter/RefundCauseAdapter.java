/*
 * Lists refund reasons as plain strings in a RecyclerView and reports the tapped reason to a
 * listener. Each row inflates rv_cause_item, shows its string in tv_issue, and on click passes
 * that same string to the MyClickIncident registered through setClickIncident.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldeza.cookhouse.R;

import java.util.List;

/*
 * 退款原因
 * */
public class RefundCauseAdapter extends RecyclerView.Adapter<RefundCauseAdapter.MyHolder> {

    private Context mContext;
    private List<String> list;
    /**
     * Has to be set before any row is tapped, because onClick calls it without a null check.
     */
    private MyClickIncident clickIncident;

    public void setClickIncident(MyClickIncident clickIncident) {
        this.clickIncident = clickIncident;
    }

    public RefundCauseAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RefundCauseAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.rv_cause_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.issueText.setText(list.get(position));
        // The handler captures the position it was bound with, so the reason delivered is the one
        // at that index when the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickIncident.itemClick(list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface MyClickIncident {
        void itemClick(String cause);
    }

    class MyHolder extends RecyclerView.ViewHolder{

        TextView issueText;
        public MyHolder(View view) {
            super(view);
            issueText =view.findViewById(R.id.tv_issue);
        }
    }
}
