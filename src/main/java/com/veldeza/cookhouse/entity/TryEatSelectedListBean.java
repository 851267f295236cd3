/*
 * Response for a trial activity's selected list: activity and product names with their image
 * fields, plus the list of chosen users.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class TryEatSelectedListBean extends CommonResponse {

    public DataBean data;

    public static class DataBean {

        public String activity_images;
        public String activity_name;
        public String name;
        public String images;
        public String logo;
        public List<ListBean> list;

        public static class ListBean {

            public int user_id;
            public String name;
            public String headimgurl;
            /**
             * Creation time is held as a long number, while the acknowledgement time beside it is
             * text.
             */
            public long created_time;
            public String ack_time;
        }
    }
}
