/*
 * Holds a response with two lists: cards with number, balance, image and expiry, and coupons with
 * deduction and minimum amounts.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class CardListResponse extends CommonResponse {

    public DataBean data;

    public static class DataBean {

        public List<CardlistBean> cardlist;
        public List<CouponBean> couponList;

        public static class CardlistBean {

            public String cardNo;
            public int isRecharge;
            public int typeId;
            public String balance;
            public String cardImage;
            public String exDatetime;
        }

        public static class CouponBean {
            public String coupon_id;
            public String deduct_money;
            public String limit_money;
            public String date;
            /**
             * Local selection flag; it starts false on each new CouponBean.
             */
            public boolean isChecked;
        }
    }
}
