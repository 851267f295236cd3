/*
 * Holds a delivery-tracking reply: a data object with a list of status entries, each a status text
 * and its time.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 配送物流信息
 */
public class OrderStatusBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * status_text : 配送状态
             * timestamp : 时间
             */

            private String status_text;
            /**
             * The time is text as sent, so the caller shows or parses it; nothing here sorts the
             * entries.
             */
            private String timestamp;

            public String getStatus_text() {
                return status_text;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
