/*
 * Holds one rush-buy session: info with its start and end times, status and remaining-second
 * counters, and itemList with each item's prices, stock, sales and percent.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class RushBuyGoodsResponse extends CommonResponse {

    public DataBean data;

    public static class DataBean {

        public InfoBean info;
        public List<ItemListBean> itemList;

        public static class InfoBean {

            public int start_time;
            public int end_time;
            public String status;
            /**
             * The two remind counters are long while start_time and end_time are int, so
             * arithmetic across them widens to long.
             */
            public long remind_sec_start;
            public String start_timex;
            public long remind_sec;
            public int time;
        }

        public static class ItemListBean {

            public String title;
            public int percent;
            public int sales;
            public String price;
            public int realStore;
            public String image_default_id;
            public String item_id;
            public String seckill_price;
            public boolean seckill_status;
            public int store;
            public String sub_title;
        }
    }
}
