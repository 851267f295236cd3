package com.veldeza.cookhouse.entity;

import java.util.List;

/**
 * One item row in the goods lists (search, category, hot list, favourites, coupon and promotion
 * items).
 */
public class ShopItemBean {
    /**
     * sku_id : 为空时是多规格商品，需进详情页选规格
     * store : 库存，"0" 为售罄
     * is_make : "1" 为预约商品
     * is_normal : 1 只显示价格，否则显示会员价和市场价
     * discount : 折扣，null 或 "0" 为无
     * approve_status : "onsale" 在售，"instock" 暂不销售
     * is_subscribe : 是否已设到货通知
     * nospec : 到货通知时和 item_id 一起传
     * promotion : 促销，不为空时显示促销标签
     * goods_name, goods_price : 收藏列表用它们代替 title, price
     */

    private String item_id;
    private String sku_id;
    private String title;
    private String sub_title;
    private String price;
    private String mkt_price;
    private String unit;
    private String image_default_id;
    private String store;
    private String is_make;
    private int is_normal;
    private String discount;
    private String approve_status;
    private boolean is_subscribe;
    private String nospec;
    private String goods_name;
    private String goods_price;
    public List<PromotionBean> promotion;

    public String getItem_id() {
        return item_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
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

    public String getDiscount() {
        return discount;
    }

    public String getApprove_status() {
        return approve_status;
    }

    public boolean is_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getNospec() {
        return nospec;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public static class PromotionBean {
        /**
         * condition_value : 促销条件文字，如满减说明
         */

        public String condition_value;
    }
}
