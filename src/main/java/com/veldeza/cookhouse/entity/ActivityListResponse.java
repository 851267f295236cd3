/*
 * Wraps a response whose data payload describes a category page: link fields, a logo, an info
 * block with coupon and promotion text, and a list of ShopItemBean items. Every field is private
 * behind a getter and setter except cat_name.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class ActivityListResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String cat_url;
        private String linktype;
        private String cat_logo;
        private InfoBean info;
        private List<ShopItemBean> list;
        /**
         * The one public field, with no getter or setter, so callers read and write it directly
         * while every other field goes through its accessor.
         */
        public String cat_name;

        public String getCat_url() {
            return cat_url;
        }

        public void setCat_url(String cat_url) {
            this.cat_url = cat_url;
        }

        public String getLinktype() {
            return linktype;
        }

        public void setLinktype(String linktype) {
            this.linktype = linktype;
        }

        public String getCat_logo() {
            return cat_logo;
        }

        public void setCat_logo(String cat_logo) {
            this.cat_logo = cat_logo;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Returns the stored list reference, so changes the caller makes to it are changes to the
         * list this bean holds.
         */
        public List<ShopItemBean> getList() {
            return list;
        }

        public void setList(List<ShopItemBean> list) {
            this.list = list;
        }

        public static class InfoBean {

            private String coupon_desc;
            private String promotion_name;

            public String getCoupon_desc() {
                return coupon_desc;
            }

            public void setCoupon_desc(String coupon_desc) {
                this.coupon_desc = coupon_desc;
            }

            public String getPromotion_name() {
                return promotion_name;
            }

            public void setPromotion_name(String promotion_name) {
                this.promotion_name = promotion_name;
            }
        }
    }
}
