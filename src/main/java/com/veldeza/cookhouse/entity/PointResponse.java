/*
 * Holds the user's points history: a data object with a list of entries, each telling how many
 * points changed, which way, when and why.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 积分明细
 */
public class PointResponse extends CommonResponse {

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
             * changeType : 1 增加，其他为减少
             * eventIntro : 说明
             * addDatetime : 时间
             * event : 事件，可能为 null
             * changePoint : 变动积分
             */

            private int changeType;
            private String eventIntro;
            private String addDatetime;
            /**
             * Guard string calls on event, such as equals, with a null check, or call them on a
             * literal instead.
             */
            private String event;
            /**
             * Kept as text; read the direction from changeType, e.g. changeType 1 with "20" is a
             * gain of 20, and changeType 0 with "20" is a loss of 20.
             */
            private String changePoint;

            /**
             * A missing changeType keeps the default 0, and 0 counts as a decrease.
             */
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
