/*
 * Holds the detail of a try-eat report activity: its images, name and description, the product
 * tried, the scoring projects, and whether the current user has already published.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.ArrayList;

/**
 * 试吃报告详情
 */
public class ReportDetailResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * has_public : 当前用户是否已发布
         * product : 试吃商品，不为 null
         * projects : 评分项目
         */

        private boolean has_public;
        private String images;
        private String name;
        private String desc;
        private ProductBean product;
        /**
         * Declared as ArrayList, the same type as projects in PublishReportResponse.
         */
        private ArrayList<ProjectsBean> projects;

        /**
         * Stays false when not filled, which reads the same as not yet published.
         */
        public boolean isHas_public() {
            return has_public;
        }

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

        public ArrayList<ProjectsBean> getProjects() {
            return projects;
        }
    }
}
