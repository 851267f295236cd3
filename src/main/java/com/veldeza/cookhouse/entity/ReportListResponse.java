/*
 * Wraps a response whose data is a bare list of ReportAndPartResponse items; PartakeListResponse
 * has the same shape.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class ReportListResponse extends CommonResponse {

    private List<ReportAndPartResponse> data;

    public List<ReportAndPartResponse> getData() {
        return data;
    }

    public void setData(List<ReportAndPartResponse> data) {
        this.data = data;
    }
}
