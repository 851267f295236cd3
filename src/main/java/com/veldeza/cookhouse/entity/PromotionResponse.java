/*
 * Holds the goods of a full-reduction promotion: a data object with a list of items, each with
 * title, promotion tag, price, unit, stock and picture, plus a flag for pre-order goods.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 满减活动商品
 */
public class PromotionResponse extends CommonResponse {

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
             * is_make : "1" 为预约商品
             * store : 库存，"0" 为售罄
             */

            private String title;
            /**
             * is_make and store are text flags, so compare them as strings, e.g. "0".equals(store)
             * for sold out, so that a null store reads as not sold out instead of throwing.
             */
            private String is_make;
            private String promotion_tag;
            private String price;
            private String unit;
            private String store;
            private String image_default_id;

            public String getTitle() {
                return title;
            }

            public String getIs_make() {
                return is_make;
            }

            public String getPromotion_tag() {
                return promotion_tag;
            }

            public String getPrice() {
                return price;
            }

            public String getUnit() {
                return unit;
            }

            public String getStore() {
                return store;
            }

            public String getImage_default_id() {
                return image_default_id;
            }
        }
    }
}
