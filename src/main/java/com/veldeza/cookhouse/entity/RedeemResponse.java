/*
 * Holds a redeem response with a money value and a balance, both as strings.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class RedeemResponse extends CommonResponse {

    public DataBean data;

    public static class DataBean {

        public String money;
        public String balance;
    }
}
