/*
 * Holds the refund reasons as a list of plain strings.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 退款原因，data 为原因文字的列表
 */
public class RefundCauseBean extends CommonResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
