/*
 * Holds the unread-message reply, whose data field is a bare count.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 未读消息数，data 为数量
 */
public class UnReadMessageResponse extends CommonResponse {

    /**
     * This stays 0 when the key is missing, which looks the same as a real count of zero.
     */
    private int data;

    public int getData() {
        return data;
    }
}
