/*
 * Models the user's coupon list together with three per-state counts. The counts and a few list
 * fields are public and read directly, the rest through getters. State and amounts are text, and
 * the usable window is two epoch second values.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * The coupons the user holds (member.coupon.list).
 */
public class CouponListResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * count_0 used, count_1 unused, count_2 expired.
     */
    public static class DataBean {

        /**
         * Public counts read without getters; each is kept as sent and not checked against the
         * list length.
         */
        public int count_0;
        public int count_1;
        public int count_2;
        /**
         * Only the coupons of the requested state may be in it, so its size can differ from the
         * sum of the three counts.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * is_valid "1" unused, "0" used, "2" expired. coupon_type_mix "all", "online" or offline.
         */
        public static class ListBean {

            /**
             * id and coupon_type_mix are public and read directly.
             */
            public String id;
            public String coupon_type_mix;
            private String coupon_id;
            /**
             * Text, so compare with "1", not the int 1 used by CartCouponResponse.
             */
            private String is_valid;
            private String coupon_name;
            private String coupon_desc;
            /**
             * deduct_money and limit_money are text; parse before comparing with an amount.
             */
            private String deduct_money;
            private String limit_money;
            /**
             * Epoch seconds.
             */
            private long canuse_start_time;
            /**
             * Multiply by 1000 for millisecond APIs; start and end bound the usable window.
             */
            private long canuse_end_time;

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getIs_valid() {
                return is_valid;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getCoupon_desc() {
                return coupon_desc;
            }

            public String getDeduct_money() {
                return deduct_money;
            }

            public String getLimit_money() {
                return limit_money;
            }

            public long getCanuse_start_time() {
                return canuse_start_time;
            }

            public long getCanuse_end_time() {
                return canuse_end_time;
            }
        }
    }
}
