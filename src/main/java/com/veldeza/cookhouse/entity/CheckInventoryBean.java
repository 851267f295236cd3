package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class CheckInventoryBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * enableNum 0: nothing in the checkout is at the new shop. isValidNum: how many items are
     * missing there.
     */
    public static class DataBean {

        private double enableNum;
        private double isValidNum;

        public double getEnableNum() {
            return enableNum;
        }

        public double getIsValidNum() {
            return isValidNum;
        }
    }
}
