package com.veldeza.cookhouse.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 商品可用的优惠券
 */
public class ShopDetailCouponResponse extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A coupon row of the item detail's coupon sheet. PopUtil also builds title rows and
     * promotion rows from this class; itemType, spanSize, tagName and tagDesc are set locally and
     * not sent by the server.
     */
    public static class DataBean implements MultiItemEntity {
        /**
         * coupon_id : 优惠券 id
         * coupon_name : 名称
         * coupon_desc : 说明
         * deduct_money : 减免金额
         * limit_money : 满多少可用
         * canuse_start_time, canuse_end_time : 有效期，秒
         * is_draw : "true" 可领取
         * userCount : 大于 0 为已领取
         * promotion_id : 促销 id
         */

        private String coupon_id;
        private String coupon_name;
        private String coupon_desc;
        private String deduct_money;
        private String limit_money;
        private int canuse_start_time;
        private int canuse_end_time;
        private String is_draw;
        private int userCount;
        public String promotion_id;
        public String tagName;
        public String tagDesc;
        private int itemType;
        private int spanSize;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_desc() {
            return coupon_desc;
        }

        public String getDeduct_money() {
            return deduct_money;
        }

        public String getLimit_money() {
            return limit_money;
        }

        public int getCanuse_start_time() {
            return canuse_start_time;
        }

        public int getCanuse_end_time() {
            return canuse_end_time;
        }

        /**
         * Returns the text "true" or "false", not a boolean.
         */
        public String isIs_draw() {
            return is_draw;
        }

        public int getUserCount() {
            return userCount;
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
