package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * The coupon centre (promotion.coupon.list.get).
 */
public class CouponResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String id;
            public String content;
            public String coupon_logo;
            public String coupon_type_mix;
            /**
             * Set locally once the coupon is claimed; not sent by the server.
             */
            public boolean isReceived;
            private String coupon_id;
            private String coupon_name;
            private String deduct_money;
            /**
             * Claimed share, an integer 0-100 as text.
             */
            private String percent;
            /**
             * "1" when the coupon can be claimed.
             */
            private String is_draw;
            /**
             * Above 0 when the user already holds the coupon.
             */
            private int userCount;

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getDeduct_money() {
                return deduct_money;
            }

            public String getPercent() {
                return percent;
            }

            public String getIs_draw() {
                return is_draw;
            }

            public int getUserCount() {
                return userCount;
            }
        }
    }
}
