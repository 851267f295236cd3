/*
 * Holds the review options: one entry for each rating level, each with its label, the hint for the
 * input box and the tags that can be picked.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 评价标签
 */
public class ReviewResponse extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * title : 评价等级文字
         * name : 输入框提示
         * tag : 可选的评价标签
         */

        private String title;
        private String name;
        /**
         * Null when not filled, so check it before iterating.
         */
        private List<String> tag;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public List<String> getTag() {
            return tag;
        }
    }
}
