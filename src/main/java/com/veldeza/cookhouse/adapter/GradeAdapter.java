/*
 * Renders rating projects as a name plus a StarBar, with behaviour picked by type. Type 0 shows
 * the stored score with no listener, type 1 starts at five stars and reports changes, and type 2
 * shows the stored score and reports changes. Changes reach the OnItemStarbarClickListener with
 * the project id and the new rating string. setType switches the mode and rebinds every row.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.ProjectsBean;
import com.veldeza.cookhouse.listener.OnItemStarbarClickListener;
import com.veldeza.cookhouse.widget.StarBar;

import java.util.List;

public class GradeAdapter extends BaseQuickAdapter<ProjectsBean, BaseViewHolder> {
    /**
     * Left at 0 by the two-argument constructor, which also leaves listener null; modes 1 and 2
     * need the four-argument constructor.
     */
    private int type;
    private OnItemStarbarClickListener listener;

    public GradeAdapter(@LayoutRes int layoutResId, @Nullable List<ProjectsBean> data) {
        super(layoutResId, data);
    }

    public GradeAdapter(@LayoutRes int layoutResId, @Nullable List<ProjectsBean> data, int type, OnItemStarbarClickListener listener) {
        super(layoutResId, data);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProjectsBean item) {

        helper.setText(R.id.tv_name, item.getProject_name());
        StarBar bar = helper.getView(R.id.starBar);
        // Any type other than 0, 1 or 2 leaves the bar's rating and listener as the recycled row
        // had them.
        switch (type) {
            case 0:
                // Clearing the listener matters because rows are recycled. A row bound earlier in
                // mode 1 or 2 would otherwise keep reporting changes.
                bar.setOnStarChangeListener(null);
                // getNum must be an integer string: "4" gives four stars, and a non-numeric value
                // throws NumberFormatException.
                bar.setRating(Integer.parseInt(item.getNum()));
                break;
            case 1:
                bar.setRating(5);
                bar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                    @Override
                    public void onStarChange(String rating) {
                        listener.onItemPictureClick(item.getProject_id(), rating);
                    }
                });
                break;

            case 2:
                bar.setRating(Integer.parseInt(item.getNum()));
                bar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                    @Override
                    public void onStarChange(String rating) {
                        listener.onItemPictureClick(item.getProject_id(), rating);
                    }
                });
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
