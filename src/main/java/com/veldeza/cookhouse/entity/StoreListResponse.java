/*
 * Holds the store-list reply, parsed from JSON whose keys must match these field names: the
 * CommonResponse envelope, then a data object with the delivery-range note, the server's chosen
 * city and area, a city-to-areas map and the shop rows. ShoplistBean also implements
 * MultiItemEntity, so one list can mix parsed shop rows with locally built entries. The adapter
 * reads each entry's getItemType to pick its layout, and the code sets itemType and spanSize per
 * entry after parsing.
 */
package com.veldeza.cookhouse.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;
import java.util.TreeMap;

/**
 * 门店列表
 */
public class StoreListResponse extends CommonResponse {

    /**
     * Gson leaves this null when the reply has no data key, so check it before calling
     * getData().getShoplist().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * distribution_km : 配送范围说明
         * params : 服务器选定的城市和区域
         * area : 城市 -> 区域列表
         * shoplist : 门店
         */

        private String distribution_km;
        private ParamsBean params;
        /**
         * Declared as a TreeMap, so Gson builds a TreeMap and the cities come out sorted by their
         * String keys, not in the order the server sent them.
         */
        private TreeMap<String, List<String>> area;
        private List<ShoplistBean> shoplist;

        public String getDistribution_km() {
            return distribution_km;
        }

        public ParamsBean getParams() {
            return params;
        }

        public TreeMap<String, List<String>> getArea() {
            return area;
        }

        public List<ShoplistBean> getShoplist() {
            return shoplist;
        }

        public static class ParamsBean {

            private String city;
            private String area;

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }
        }

        /**
         * A shop row, or a title, city or area chip that UIStoreList builds itself. itemType,
         * spanSize, imgRes and isChecked are not sent by the server.
         */
        public static class ShoplistBean implements MultiItemEntity {
            /**
             * shop_id : 门店 id
             * distance : 距离文字
             * lat, lng : 百度坐标
             * is_ps : 0 只能自提，1 可自提和配送
             * item_status : 所查商品在该门店的状态，"onsale" 为在售，可为空
             * has_activity : 是否参加所查的试吃活动
             * has_stock : 所查商品是否有库存
             */

            private int shop_id;
            private String shop_name;
            private String shop_addr;
            private String mobile;
            private String worktime;
            private String distance;
            private String lat;
            private String lng;
            private int is_ps;
            private String item_status;
            public boolean has_activity;
            private boolean has_stock;
            /**
             * Always 0 on a row fresh from parsing; nothing here sets it except setItemType.
             */
            private int itemType;
            /**
             * Also 0 after parsing, and only setSpanSize changes it.
             */
            private int spanSize;
            /**
             * Public and written directly, with no getter or setter. It is 0 after parsing.
             */
            public int imgRes;
            /**
             * Public like imgRes and false after parsing, so any checked state exists only on the
             * device.
             */
            public boolean isChecked;

            public int getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            /**
             * This is the only setter among the server's fields, so shop_name is the one parsed
             * value that can be overwritten after parsing.
             */
            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getShop_addr() {
                return shop_addr;
            }

            public String getMobile() {
                return mobile;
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

            public String getItem_status() {
                return item_status;
            }

            public boolean isHas_stock() {
                return has_stock;
            }

            @Override
            public int getItemType() {
                // Returns the value set locally, never a server field, so a row that was never
                // given a type reports 0 to the adapter.
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getSpanSize() {
                return spanSize;
            }

            public void setSpanSize(int spanSize) {
                this.spanSize = spanSize;
            }
        }
    }
}
