/*
 * Holds the response for a single activity: the data field carries the activity's own fields plus
 * a list of shops, each given only as address, phone, hours and name text.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class ActivityDetailBean extends CommonResponse {

    public DataBean data;

    public static class DataBean {

        public int activity_id;
        public String activity_name;
        public String quoat;
        public int time;
        public int created_time;
        public String is_open;
        /**
         * has_list is its own flag; nothing here ties it to whether shopList is null or empty.
         */
        public boolean has_list;
        public int start_time;
        public int end_time;
        public String shop_num;
        /**
         * number is a long while the other counts and times are int or String, so arithmetic that
         * mixes them needs casts or parsing.
         */
        public long number;
        public String quoat_has;
        public String activity_desc;
        public String activity_images;
        public String date;
        public int cost;
        public String image;
        public String logo;
        public int is_all;
        public List<ShopListBean> shopList;

        public static class ShopListBean {

            public String shop_addr;
            public String mobile;
            public String worktime;
            public String shop_name;
        }
    }
}
