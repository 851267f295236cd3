/*
 * Holds the try-eat report the user has published: its id, its review state, its text and the
 * score given for each project.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.ArrayList;

/**
 * 我发布的试吃报告
 */
public class PublishReportResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id : 我的报告 id，再次发布时传回
         * status : "1" 为已通过审核
         * content : 报告内容
         * projects : 评分项目和我的评分
         */

        private String id;
        private String status;
        private String content;
        /**
         * Declared as ArrayList, the same type as projects in ReportDetailResponse, so code can
         * take the list from either reply without a cast.
         */
        private ArrayList<ProjectsBean> projects;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<ProjectsBean> getProjects() {
            return projects;
        }
    }
}
