/*
 * Announcement reply whose data is the list itself, each entry carrying only a content text.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class AnnouncementBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
