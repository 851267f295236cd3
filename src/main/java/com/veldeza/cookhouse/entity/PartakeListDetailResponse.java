/*
 * Holds the detail of one participation activity: its images, name and description, and the
 * product it is about, which is the same ProductBean type other replies use.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 参与活动详情
 */
public class PartakeListDetailResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A single string, not a list.
         */
        private String images;
        private String name;
        private String desc;
        private ProductBean product;

        public String getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public ProductBean getProduct() {
            return product;
        }
    }
}
