/*
 * Holds what the current user has posted in a participation activity: the text and its review
 * state.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 我在参与活动中发布的内容
 */
public class PartakeListMy extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * content : 发布的内容
         * status : "1" 为已通过审核
         */

        private String content;
        /**
         * status is text, so compare it with "1" as a string, e.g. "1".equals(status), which also
         * copes with null.
         */
        private String status;

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }
    }
}
