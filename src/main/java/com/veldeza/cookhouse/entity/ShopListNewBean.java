/*
 * Holds the nearby-stores reply: a data object with a list of stores, each with id, name, address,
 * phone, hours, distance, coordinates and whether it delivers. The store objects have setters for
 * id, name, address, phone and is_ps, so they can be built or changed in the app; the hours,
 * distance and coordinates have getters only.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 附近门店
 */
public class ShopListNewBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ShoplistBean> shoplist;

        public List<ShoplistBean> getShoplist() {
            return shoplist;
        }

        public static class ShoplistBean {
            /**
             * shop_id : 门店 id
             * distance : 距离文字
             * lat, lng : 百度坐标
             * is_ps : 0 只能自提，1 可自提和配送
             */

            private int shop_id;
            private String shop_name;
            private String shop_addr;
            private String mobile;
            private String worktime;
            private String distance;
            /**
             * The coordinates are text in Baidu's coordinate system, so parse them to double and
             * convert them before using them with a map in another system.
             */
            private String lat;
            private String lng;
            /**
             * is_ps is 0 for pick-up only and 1 for delivery as well; when not filled it keeps 0,
             * so the store reads as pick-up only.
             */
            private int is_ps;

            public int getShop_id() {
                return shop_id;
            }

            public void setShop_id(int shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getShop_addr() {
                return shop_addr;
            }

            public void setShop_addr(String shop_addr) {
                this.shop_addr = shop_addr;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getWorktime() {
                return worktime;
            }

            public String getDistance() {
                return distance;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public int getIs_ps() {
                return is_ps;
            }

            public void setIs_ps(int is_ps) {
                this.is_ps = is_ps;
            }
        }
    }
}
