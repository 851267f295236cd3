package com.veldeza.cookhouse.http;

/**
 * The envelope of every reply: errorcode 0 is success, anything else comes with msg.
 */
public class CommonResponse {
    private int errorcode;
    private String msg;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }
}
