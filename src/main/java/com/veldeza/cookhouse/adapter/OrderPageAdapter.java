/*
 * Supplies the pages of a tabbed pager: the title array fixes the page count and titles, while the
 * type given at construction picks which factory method builds each page's fragment.
 */
package com.veldeza.cookhouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldeza.cookhouse.fragments.FragmentFactory;

public class OrderPageAdapter extends FragmentPagerAdapter {
    /**
     * Selects the fragment family, 0 through 5; any other value makes getItem return null.
     */
    private int type;
    private String[] mTitles;
    public OrderPageAdapter(FragmentManager fm,String[] titles,int type) {
        super(fm);
        this.type=type;
        mTitles=titles;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        // The page index is passed straight to the factory, so the order of the title array has to
        // match the order of the pages that factory builds.
        switch (type){
            case 0:
                fragment = FragmentFactory.createFragment(position);
                break;
            case 1:
                fragment = FragmentFactory.createWalletFragment(position);
                break;
            case 2:
                fragment = FragmentFactory.createCouponFragment(position);
                break;
            case 3:
                fragment = FragmentFactory.createCreditsFragment(position);
                break;
            case 4:
                fragment = FragmentFactory.createUseCouponFragment(position);
                break;
            case 5:
                fragment = FragmentFactory.createAddressChioceFragment(position);
                break;
        }
        return fragment;
    }
}
