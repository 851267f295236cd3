/*
 * Pages a fixed list of pre-built views in a ViewPager. instantiateItem adds the view at the
 * position to the container and returns that view as the page key. destroyItem removes it again,
 * and isViewFromObject matches the two by identity. Because the same view objects are reused, a
 * view must be detached before it is added again.
 */
package com.veldeza.cookhouse.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class DetailMatchPageAdapter extends PagerAdapter {
    private List<View> views = null;

    public DetailMatchPageAdapter(List<View> views) {
        this.views = views;

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself.
        return view == (object);
    }

}
