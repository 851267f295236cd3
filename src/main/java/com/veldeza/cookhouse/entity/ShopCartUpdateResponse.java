/*
 * Response for a customer's cart change. On top of the shared CommonResponse fields it carries a
 * list of cart rows, each with the cart id, total quantity, chosen promotion and checked flag,
 * read through plain getters and setters.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 客户修改购物车
 */

public class ShopCartUpdateResponse extends CommonResponse {
    /**
     * One entry per cart row returned. The field stays null until something sets it, so callers
     * check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * cart_id : 95
         * totalQuantity : 4
         * selected_promotion : 12
         * is_checked : false
         */

        private int cart_id;
        private int totalQuantity;
        private int selected_promotion;
        /**
         * The checked flag is held as text here, so callers compare strings rather than booleans
         * or numbers.
         */
        private String is_checked;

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

        public String getIs_checked() {
            return is_checked;
        }

        public void setIs_checked(String is_checked) {
            this.is_checked = is_checked;
        }
    }
}
