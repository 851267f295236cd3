package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * Points history of the user.
 */
public class HistoryIntegralBean extends CommonResponse {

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
             * 1 is a gain.
             */
            private int changeType;
            private String eventIntro;
            private String addDatetime;
            private String event;
            private String changePoint;

            public int getChangeType() {
                return changeType;
            }

            public String getEventIntro() {
                return eventIntro;
            }

            public String getAddDatetime() {
                return addDatetime;
            }

            public String getEvent() {
                return event;
            }

            public String getChangePoint() {
                return changePoint;
            }
        }
    }
}
