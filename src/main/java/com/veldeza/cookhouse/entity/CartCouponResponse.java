/*
 * The coupon list is the data itself, not wrapped in an object. Amounts are text, times are epoch
 * seconds, and is_checked is the one public, writable field, so a selection can be marked on the
 * object itself.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * The coupons of the user for the current checkout (cart.get.coupon). is_valid 1 is usable.
 */
public class CartCouponResponse extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coupon_code;
        /**
         * An int here, so compare with 1, unlike the text is_valid of CouponListResponse.
         */
        private int is_valid;
        /**
         * Also set locally when a coupon is chosen.
         */
        public boolean is_checked;
        /**
         * deduct_money and limit_money are text and must be parsed before being compared with a
         * cart total.
         */
        private String deduct_money;
        private String limit_money;
        private String coupon_name;
        private String coupon_desc;
        /**
         * Epoch seconds.
         */
        private long canuse_start_time;
        /**
         * Multiply by 1000 for millisecond APIs such as Date.
         */
        private long canuse_end_time;

        public String getCoupon_code() {
            return coupon_code;
        }

        public int getIs_valid() {
            return is_valid;
        }

        public String getDeduct_money() {
            return deduct_money;
        }

        public String getLimit_money() {
            return limit_money;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_desc() {
            return coupon_desc;
        }

        public long getCanuse_start_time() {
            return canuse_start_time;
        }

        public long getCanuse_end_time() {
            return canuse_end_time;
        }
    }
}
