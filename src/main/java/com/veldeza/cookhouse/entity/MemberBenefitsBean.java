/*
 * Typed reply whose data is a JSON array of title and content pairs; the list keeps them in the
 * order sent, and absent keys leave null strings.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 会员权益
 */
public class MemberBenefitsBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
