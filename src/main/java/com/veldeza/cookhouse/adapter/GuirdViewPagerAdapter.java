/*
 * Pages a fixed list of prebuilt ImageViews in a ViewPager. Each view is added to the container
 * when its page is instantiated and removed when destroyed, and the view itself serves as the page
 * key. A null list yields zero pages.
 */
package com.veldeza.cookhouse.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class GuirdViewPagerAdapter extends PagerAdapter {

    private List<ImageView> mList;

    public GuirdViewPagerAdapter(List<ImageView> list) {

        this.mList = list;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the page view itself as the key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each view can have only one parent, so it must be removed here before it can be added
        // again.
        container.removeView(mList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mList.get(position);
        container.addView(imageView);
        return imageView;
    }

}
