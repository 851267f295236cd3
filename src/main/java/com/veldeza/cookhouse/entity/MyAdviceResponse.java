/*
 * Holds a feedback list response: a count and a list of entries, each with content, status, type,
 * shop name and times as strings.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class MyAdviceResponse extends CommonResponse {

    public DataBean data;

    public static class DataBean {

        /**
         * count arrives separately from list and is never derived from its size here.
         */
        public int count;
        public List<ListBean> list;

        public static class ListBean {

            public String description;
            public String modified_time;
            public String feedback_user;
            public String shop_name;
            public String create_time;
            public String content;
            public String status;
            public String type;
        }
    }
}
