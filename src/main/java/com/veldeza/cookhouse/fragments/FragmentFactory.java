/*
 * Hands out tab fragments for the order, wallet, coupon, credits, coupon-choice and address-choice
 * screens. Each fragment is created the first time its position is asked for and then cached. Each
 * create method owns its own static map from position to fragment, so a given method and position
 * return the same instance on every later call while the class is loaded. Positions outside a
 * method's switch produce null, and nothing is cached for them, so callers must pass only the
 * listed indexes.
 */
package com.veldeza.cookhouse.fragments;

import android.support.v4.app.Fragment;

import com.veldeza.cookhouse.fragments.citychioce.AreaChioceFragment;
import com.veldeza.cookhouse.fragments.citychioce.CityChioceFragment;
import com.veldeza.cookhouse.fragments.citychioce.ShopChioceFragment;
import com.veldeza.cookhouse.fragments.coupon.CouponDisabledFragment;
import com.veldeza.cookhouse.fragments.coupon.CouponUsableFragment;
import com.veldeza.cookhouse.fragments.coupon.PastCouponFragment;
import com.veldeza.cookhouse.fragments.coupon.UnUseCouponFragment;
import com.veldeza.cookhouse.fragments.coupon.UsedCouponFragment;
import com.veldeza.cookhouse.fragments.order.AllOrderFragment;
import com.veldeza.cookhouse.fragments.order.CancleOrderFragment;
import com.veldeza.cookhouse.fragments.order.UnEvaluateOrderFragment;
import com.veldeza.cookhouse.fragments.order.UnpayOrderFragment;
import com.veldeza.cookhouse.fragments.order.UntakeOrderFragment;
import com.veldeza.cookhouse.fragments.wallet.WalletIncomeFragment;
import com.veldeza.cookhouse.fragments.wallet.WalletPayFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    /**
     * Order tab cache. It is static, so every caller in the process shares it, and this class
     * never clears it.
     */
    private static Map<Integer, Fragment> mFragments = new HashMap<>();

    private static Map<Integer, Fragment> mWalletFragments = new HashMap<>();

    /**
     * Each create method has its own cache, so the same position number in different methods maps
     * to different fragments.
     */
    private static Map<Integer, Fragment> mCouponFragments = new HashMap<>();

    private static Map<Integer, Fragment> mCreditsFragments = new HashMap<>();

    private static Map<Integer, Fragment> mUseCouponFragments = new HashMap<>();

    private static Map<Integer, Fragment> mAddressChioceFragments = new HashMap<>();

    // 0 全部订单     1 待支付     2 待取货     3 待评价    4 已取消订单
    public static Fragment createFragment(int position) {
        // Worked case: the first createFragment(3) misses the map, builds an
        // UnEvaluateOrderFragment and stores it under 3. A second call finds it and returns the
        // same object without building another.
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            // Only 0 to 4 match. A call such as createFragment(5) leaves fragment null, skips the
            // put and returns null, so each such call repeats the miss.
            switch (position) {
                case 0:
                    fragment = new AllOrderFragment();
                    break;
                case 1:
                    fragment = new UnpayOrderFragment();
                    break;
                case 2:
                    fragment = new UntakeOrderFragment();
                    break;
                case 3:
                    fragment = new UnEvaluateOrderFragment();
                    break;
                case 4:
                    fragment = new CancleOrderFragment();
                    break;
            }
            // The null check keeps unmatched positions out of the map. The instance has just been
            // built, so the containsValue test does not find it and the put goes ahead.
            if (fragment != null && !mFragments.containsValue(fragment)) {
                mFragments.put(position, fragment);
            }
        }
        return fragment;
    }

    /**
     * Wallet tabs: 0 builds a WalletIncomeFragment and 1 a WalletPayFragment. Any other position
     * returns null and is not cached.
     */
    public static Fragment createWalletFragment(int position){
        Fragment fragment = mWalletFragments.get(position);
        if (fragment == null){
            switch (position){
                case 0:
                    fragment = new WalletIncomeFragment();
                    break;
                case 1:
                    fragment = new WalletPayFragment();
                    break;
            }
            if (fragment != null && !mWalletFragments.containsValue(fragment)){
                mWalletFragments.put(position,fragment);
            }
        }
        return fragment;
    }

    /**
     * Coupon list tabs: 0 builds an UnUseCouponFragment, 1 a UsedCouponFragment and 2 a
     * PastCouponFragment, using the same lookup, build and cache steps as createFragment.
     */
    public static Fragment createCouponFragment(int position){
        Fragment fragment = mCouponFragments.get(position);
        if (fragment == null){
            switch (position){
                case 0:
                    fragment = new UnUseCouponFragment();
                    break;
                case 1:
                    fragment = new UsedCouponFragment();
                    break;
                case 2:
                    fragment = new PastCouponFragment();
                    break;
            }
            if (fragment != null && !mCouponFragments.containsValue(fragment)){
                mCouponFragments.put(position,fragment);
            }
        }
        return fragment;
    }

    /**
     * Credits tabs: 0 builds a BonusCreditsFragment and 1 a UsedCreditsFragment, both from this
     * package.
     */
    public static Fragment createCreditsFragment(int position){
        Fragment fragment = mCreditsFragments.get(position);
        if (fragment == null){
            switch (position){
                case 0:
                    fragment = new BonusCreditsFragment();
                    break;
                case 1:
                    fragment = new UsedCreditsFragment();
                    break;
            }
            if (fragment != null && !mCreditsFragments.containsValue(fragment)){
                mCreditsFragments.put(position,fragment);
            }
        }
        return fragment;
    }

    /**
     * Coupon choice tabs: 0 builds a CouponUsableFragment and 1 a CouponDisabledFragment. The
     * result goes back to the caller even when the position matched nothing, in which case it is
     * null.
     */
    public static Fragment createUseCouponFragment(int position){
        Fragment coupouFragment = mUseCouponFragments.get(position);
        if (coupouFragment == null){
            switch (position){
                case 0:
                    coupouFragment = new CouponUsableFragment();
                    break;
                case 1:
                    coupouFragment = new CouponDisabledFragment();
                    break;
            }
            if (coupouFragment != null && !mUseCouponFragments.containsValue(coupouFragment)){
                mUseCouponFragments.put(position,coupouFragment);
            }
        }
        return coupouFragment;
    }

    /**
     * Address choice steps: 0 builds a CityChioceFragment, 1 an AreaChioceFragment and 2 a
     * ShopChioceFragment. A later call for the same step returns the fragment built first, so any
     * state it holds carries over.
     */
    public static Fragment createAddressChioceFragment(int position) {

        Fragment fragment = mAddressChioceFragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new CityChioceFragment();
                    break;
                case 1:
                    fragment = new AreaChioceFragment();
                    break;
                case 2:
                    fragment = new ShopChioceFragment();
                    break;
            }
            if (fragment != null && !mAddressChioceFragments.containsValue(fragment)) {
                mAddressChioceFragments.put(position, fragment);
            }
        }
        return fragment;
    }
}
