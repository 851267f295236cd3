/*
 * Holds a response with a list of type labels and a list of suggestions, each with its content,
 * id, praise count and whether it is praised.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class OptimizeAdviseResponse extends CommonResponse {

    public DataBean data;

    public static class DataBean {
        public List<String> type;
        public List<ListBean> list;

        public static class ListBean {

            public String content;
            public String id;
            public int praise_points;
            public boolean is_praise;
        }
    }
}
