/*
 * Typed reply of order creation: the CommonResponse fields plus a data object carrying the trade
 * id, the payment id, the wallet balance and two public fields read without getters.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * The payment record of an order (trade.create, payment.pay.create).
 */
public class CreateOrderResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tid;
        private String payment_id;
        /**
         * The wallet balance of the user.
         */
        private String all_balance;
        /**
         * Public and without a getter, unlike the three private fields above; callers read it
         * directly, and it is null when the key is absent.
         */
        public String wxpayment;
        public AbcActivityInfoBean abcActivityInfo;

        public String getTid() {
            return tid;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public String getAll_balance() {
            return all_balance;
        }
    }
}
