/*
 * Holds the most money that can be refunded for a chosen quantity.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 可退款金额
 */
public class RefundAmountBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total_price : 该数量下最多可退的金额
         */

        private double total_price;

        /**
         * A double that stays 0.0 when not filled; format it before showing it, since binary
         * fractions such as 0.1 are not exact.
         */
        public double getTotal_price() {
            return total_price;
        }
    }
}
