/*
 * Response after applying a coupon: a list of cart rows, each with the cart id, total quantity,
 * selected promotion and checked flag, all held as ints.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class UseCouponResponse extends CommonResponse {

    /**
     * One DataBean per cart row. The field is null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int cart_id;
        private int totalQuantity;
        private int selected_promotion;
        /**
         * The checked flag is an int here, while ShopCartUpdateResponse holds the same key as a
         * String.
         */
        private int is_checked;

        public int getCart_id() {
            return cart_id;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public int getSelected_promotion() {
            return selected_promotion;
        }

        public void setSelected_promotion(int selected_promotion) {
            this.selected_promotion = selected_promotion;
        }

        public int getIs_checked() {
            return is_checked;
        }

        public void setIs_checked(int is_checked) {
            this.is_checked = is_checked;
        }
    }
}
