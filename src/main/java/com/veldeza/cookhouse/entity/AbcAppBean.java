package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * Reply of payment.pay.do for the ABC bank app. abcJsonData is the JSON text handed to the bank app.
 */
public class AbcAppBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String abcJsonData;

        public String getAbcJsonData() {
            return abcJsonData;
        }
    }
}
