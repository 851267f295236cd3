/*
 * Holds a response carrying a timestamp string, an int time and a card number value.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class QrCodeResponse extends CommonResponse {

    public DataBean data;

    public static class DataBean {

        public String timestamp;
        public int time;
        public String cardNoX;
    }
}
