/*
 * Wraps a cart total response: data holds a single total block of four amounts (payment, postage,
 * discount and item price), each a string.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class BuyerTotalResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * getTotal returns null until setTotal has been called, so a chain like
         * getData().getTotal().getAllPayment() fails if data or total was never set.
         */
        private TotalBean total;

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public static class TotalBean {

            /**
             * Amounts are strings, so any sum or comparison needs parsing first, and the caller
             * has to deal with blank or null values.
             */
            private String allPayment;
            private String allPostfee;
            private String disCountfee;
            private String catItemPrice;

            public String getAllPayment() {
                return allPayment;
            }

            public void setAllPayment(String allPayment) {
                this.allPayment = allPayment;
            }

            public String getAllPostfee() {
                return allPostfee;
            }

            public void setAllPostfee(String allPostfee) {
                this.allPostfee = allPostfee;
            }

            public String getDisCountfee() {
                return disCountfee;
            }

            public void setDisCountfee(String disCountfee) {
                this.disCountfee = disCountfee;
            }

            public String getCatItemPrice() {
                return catItemPrice;
            }

            public void setCatItemPrice(String catItemPrice) {
                this.catItemPrice = catItemPrice;
            }
        }
    }
}
