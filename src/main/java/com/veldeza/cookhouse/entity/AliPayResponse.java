package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * Reply of payment.pay.do and member.recharge for Alipay and for the balance payment. type 0 means
 * already paid (balance), 1 means orderInfo is to be handed to the Alipay SDK.
 */
public class AliPayResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private String orderInfo;

        public int getType() {
            return type;
        }

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
