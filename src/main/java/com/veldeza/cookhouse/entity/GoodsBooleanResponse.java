package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * data is 1 when the item is a favourite, 0 when not.
 */
public class GoodsBooleanResponse extends CommonResponse {

    private int data;

    public int getData() {
        return data;
    }
}
