/*
 * Typed reply of the home screen: data holds the member-code flag and the modules, each a widget
 * kind with header fields and a list of ParamsBean rows. One row class serves every widget kind,
 * so the fields a row fills depend on its module, and absent keys leave strings null, ints 0 and
 * promotion false. Rows implement MultiItemEntity so a multi-type list adapter can show them
 * directly.
 */
package com.veldeza.cookhouse.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 首页
 */
public class NewHomeResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * is_cards : 1 显示会员码入口
         * modules : 首页模块，按顺序显示
         */

        public int is_cards;
        /**
         * Private with a getter, while is_cards and most module header fields are public; the
         * parser fills both kinds the same way.
         */
        private List<ModulesBean> modules;

        public List<ModulesBean> getModules() {
            return modules;
        }

        public static class ModulesBean {
            /**
             * widget : slider, icons_nav, floor, single_pic, panic_buying, goods_list, bespeak_list
             * image : 模块头图或抢购背景
             * styletag : goods_list 的样式，"2" 两列，"3" 横向一排
             * start_time : 抢购时间
             */

            private String widget;
            /**
             * Null when a module sends no params key; check before iterating.
             */
            private List<ParamsBean> params;
            /**
             * Public header fields read directly; linktype, webparam and texttag share names with
             * ParamsBean's jump fields but belong to the module header, not to a row.
             */
            public String linktype;
            public String image;
            public String webparam;
            public String texttag;
            /**
             * Text, so compare styletag with "2" or "3" via equals; any other value, or null,
             * matches neither style.
             */
            public String styletag;
            public String start_time;

            public String getWidget() {
                return widget;
            }

            public List<ParamsBean> getParams() {
                return params;
            }

            /**
             * One home row: a picture, a nav icon or an item. itemType and spanSize are not sent by
             * the server; HomeFragment sets them to pick the row layout and its width on the
             * 4-span grid.
             */
            public static class ParamsBean implements MultiItemEntity {
                /**
                 * imagesrc : 图片
                 * linktype, texttag, webparam : 点击后 JumpUtil 的参数
                 * tag : 导航图标文字
                 * store : 库存，"0" 为售罄
                 * is_make : "1" 为预约商品
                 * is_normal : 1 只显示价格，否则显示会员价和市场价
                 * promotion : 是否有促销
                 * discount : 折扣，null 或 "0" 为无
                 * nums : 预约进度 0-100
                 * order_count : 已预约份数
                 */

                private String imagesrc;
                /**
                 * Private with a getter and a setter, while its partners webparam and texttag are
                 * public fields.
                 */
                private String linktype;
                public String webparam;
                public String texttag;
                public String tag;
                private String webview;
                private String item_id;
                private String sku_id;
                private String title;
                private String price;
                private String mkt_price;
                private String unit;
                private String image_default_id;
                /**
                 * Text: a sold-out test is "0".equals(store), which gives false for a null store
                 * rather than throwing.
                 */
                private String store;
                private String is_make;
                /**
                 * An int here while is_make is text, so test is_normal == 1 but
                 * "1".equals(is_make).
                 */
                private int is_normal;
                private boolean promotion;
                /**
                 * Both null and "0" mean no discount, so a check must handle the two apart;
                 * "0".equals(null) is false.
                 */
                private String discount;
                /**
                 * Progress as text; Integer.parseInt("45") gives 45, that is 45 of a 0-100 bar,
                 * and parseInt throws on null or an empty string.
                 */
                private String nums;
                private String order_count;
                /**
                 * Stays 0 until setItemType runs, so a row never typed reports type 0 to the
                 * adapter.
                 */
                private int itemType;
                /**
                 * Stays 0 until set; on the 4-span grid a full-width row needs 4 and a half-width
                 * cell 2.
                 */
                private int spanSize;

                public String getImagesrc() {
                    return imagesrc;
                }

                public void setImagesrc(String imagesrc) {
                    this.imagesrc = imagesrc;
                }

                public String getLinktype() {
                    return linktype;
                }

                public void setLinktype(String linktype) {
                    this.linktype = linktype;
                }

                public void setWebview(String webview) {
                    this.webview = webview;
                }

                public String getItem_id() {
                    return item_id;
                }

                public String getSku_id() {
                    return sku_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPrice() {
                    return price;
                }

                public String getMkt_price() {
                    return mkt_price;
                }

                public String getUnit() {
                    return unit;
                }

                public String getImage_default_id() {
                    return image_default_id;
                }

                public String getStore() {
                    return store;
                }

                public String getIs_make() {
                    return is_make;
                }

                public int getIs_normal() {
                    return is_normal;
                }

                public boolean isPromotion() {
                    return promotion;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getNums() {
                    return nums;
                }

                public String getOrder_count() {
                    return order_count;
                }

                @Override
                public int getItemType() {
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
}
