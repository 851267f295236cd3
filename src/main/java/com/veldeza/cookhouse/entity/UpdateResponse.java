/*
 * Response for the version-update check. Its single DataBean carries the version code, number,
 * note, state, type and download address, together with flags and a list of coupons. Each coupon
 * has a name, deduction, threshold, active period, id and description. Every field is private with
 * a matching getter and setter, so reading a coupon takes getData(), then getList(), then an
 * index.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 版本更新
 */

public class UpdateResponse extends CommonResponse {
    /**
     * Null until set, so callers check it before calling getData().getList() or any other nested
     * getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * is_cards : 0
         * modified_time : 1533823732
         * version_code : 1533823732
         * version_id : 2
         * version_note : 2.是否更新
         3.商城版本
         4.版本更新说明
         5.
         * version_number : 1.0.0
         * version_state : 0
         * version_type : 1
         * list : [{"coupon_name":"20元满减券","deduct_money":20,"limit_money":500000,"active_day":"2018/08/22-01/01","coupon_id":7}]
         */

        private int is_cards;
        private int modified_time;
        /**
         * Numeric version code, kept separate from the dotted version_number text.
         */
        private int version_code;
        private int version_id;
        /**
         * Release note text. In the sample it runs over several numbered lines.
         */
        private String version_note;
        private String version_number;
        private int version_state;
        /**
         * Version type is held as text, even though version_state beside it is an int.
         */
        private String version_type;
        /**
         * Download address. It has no key in the sample comment above.
         */
        private String version_url;
        /**
         * Coupon entries, one ListBean per coupon.
         */
        private List<ListBean> list;

        /**
         * Coupon price is kept as text. Like version_url, it has no key in the sample comment.
         */
        private String coupon_price;

        /**
         * Int flag whose key is not in the sample comment. It is stored and returned exactly as
         * given.
         */
        private int is_fresh;

        public int getIs_fresh() {
            return is_fresh;
        }

        public void setIs_fresh(int is_fresh) {
            this.is_fresh = is_fresh;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public int getIs_cards() {
            return is_cards;
        }

        public void setIs_cards(int is_cards) {
            this.is_cards = is_cards;
        }

        public int getModified_time() {
            return modified_time;
        }

        public void setModified_time(int modified_time) {
            this.modified_time = modified_time;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public int getVersion_id() {
            return version_id;
        }

        public void setVersion_id(int version_id) {
            this.version_id = version_id;
        }

        public String getVersion_note() {
            return version_note;
        }

        public void setVersion_note(String version_note) {
            this.version_note = version_note;
        }

        public String getVersion_number() {
            return version_number;
        }

        public void setVersion_number(String version_number) {
            this.version_number = version_number;
        }

        public int getVersion_state() {
            return version_state;
        }

        public void setVersion_state(int version_state) {
            this.version_state = version_state;
        }

        public String getVersion_type() {
            return version_type;
        }

        public void setVersion_type(String version_type) {
            this.version_type = version_type;
        }

        public String getVersion_url() {
            return version_url;
        }

        public void setVersion_url(String version_url) {
            this.version_url = version_url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coupon. The money amounts, id and active period are all held as strings, so callers
         * parse them before doing arithmetic.
         */
        public static class ListBean {
            /**
             * coupon_name : 20元满减券
             * deduct_money : 20.0
             * limit_money : 5000.0
             * active_day : 2018/08/22-01/01
             * coupon_id : 7
             */

            private String coupon_name;
            /**
             * Deduction and spending threshold are both text, so comparing them needs parsing
             * first. Comparing the strings directly orders them by characters rather than by
             * value, which puts "500" before "60".
             */
            private String deduct_money;
            private String limit_money;
            /**
             * Active period held as a single text range, as in the sample.
             */
            private String active_day;
            private String coupon_id;
            /**
             * Description, with no key in the sample comment.
             */
            private String coupon_desc;

            public String getCoupon_desc() {
                return coupon_desc;
            }

            public void setCoupon_desc(String coupon_desc) {
                this.coupon_desc = coupon_desc;
            }

            public String getActive_day() {
                return active_day;
            }

            public void setActive_day(String active_day) {
                this.active_day = active_day;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public String getDeduct_money() {
                return deduct_money;
            }

            public void setDeduct_money(String deduct_money) {
                this.deduct_money = deduct_money;
            }

            public String getLimit_money() {
                return limit_money;
            }

            public void setLimit_money(String limit_money) {
                this.limit_money = limit_money;
            }
        }
    }
}
