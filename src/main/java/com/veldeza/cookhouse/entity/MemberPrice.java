/*
 * Typed reply of the membership card fee and the rule for charging it; data holds one object, not
 * a list.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 会员卡费用
 */
public class MemberPrice extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * activity : 1 充值活动期间，免卡费
         * balance : 会员卡费用
         * overBalance : 充值低于此金额时扣除卡费
         * message : 会员说明
         */

        private int activity;
        /**
         * Doubles, so a JSON 20 reads as 20.0; by the note above, with overBalance 100 a recharge
         * of 50 falls below the threshold and one of 100 does not.
         */
        private double balance;
        private double overBalance;
        private String message;

        public int getActivity() {
            return activity;
        }

        public double getBalance() {
            return balance;
        }

        public double getOverBalance() {
            return overBalance;
        }

        public String getMessage() {
            return message;
        }
    }
}
