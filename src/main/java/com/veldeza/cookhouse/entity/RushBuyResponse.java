/*
 * Holds a list of rush-buy sessions, each with an id, a start time and a status, all as strings.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class RushBuyResponse extends CommonResponse {

    public List<DataBean> data;

    public static class DataBean {
        public String seckill_id;
        public String start_time;
        public String status;
    }
}
