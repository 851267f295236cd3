package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * Bank payment state of a payment. stt "0000" means paid.
 */
public class ABCPayMessage extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String stt;

        public String getStt() {
            return stt;
        }
    }
}
