package com.veldeza.cookhouse.http;

/**
 * A reply whose errorcode is not 0, with the server's msg.
 */
public class DataResultException extends RuntimeException {
    private String msg;
    private int code;

    public DataResultException(String msg, int code) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
