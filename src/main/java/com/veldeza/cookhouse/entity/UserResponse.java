/*
 * Profile page response. One DataBean holds the user's coupon, voucher and point counts, name,
 * avatar address, balance and order counts by status. It also holds a nested grade record with an
 * id, experience, name and logo. Most fields are private behind getters and setters, but is_cards
 * is a public field read directly.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 个人中心
 */

public class UserResponse extends CommonResponse {
    /**
     * Null until set. Every profile value is reached through getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Profile data. The sample comment below maps each key to its meaning.
     */
    public static class DataBean {
        /**
         * coupon_num : 优惠券数量
         * voucher_num : 代金券数量
         * point : 积分
         * username : 用户名
         * headimgurl : 头像
         * balance : 余额
         * gradeInfo : {"grade_id":1,"experience":1100,"grade_name":"搬肉小妹"}
         * wait_pay_num : 待支付的数量
         * wait_send_goods_num : 待发货的数量
         * wait_confirm_goods_num : 待收货的数量
         * trade_finished_num : 成交订单数量
         * canceled_num : 取消订单数量
         * notrate_num : 未评价订单数量
         */

        private int coupon_num;
        private int voucher_num;
        /**
         * Points are held as an int, unlike balance, which is text.
         */
        private int point;
        private String username;
        /**
         * Avatar image address, held as text.
         */
        private String headimgurl;
        /**
         * Balance is text, so it is shown as given and must be parsed before any arithmetic.
         */
        private String balance;
        /**
         * Nested grade record. Check it for null before reading any grade fields.
         */
        private GradeInfoBean gradeInfo;
        /**
         * Order counts by status, one int each: waiting to pay, waiting to ship, waiting to be
         * received, finished, canceled and not rated.
         */
        private int wait_pay_num;
        private int wait_send_goods_num;
        private int wait_confirm_goods_num;
        private int trade_finished_num;
        private int canceled_num;
        private int notrate_num;
        /**
         * Refund count. It is absent from the sample list above and has one-line accessors below.
         */
        private int refund_num;
        /**
         * Public with no accessors, unlike the other fields, so it is read and written directly.
         */
        public int is_cards;

        public int getRefund_num() {return refund_num;}

        public void setRefund_num(int refund_num) {this.refund_num = refund_num;}

        /**
         * Returns the nested grade object itself, so any change made through it shows up in this
         * DataBean.
         */
        public GradeInfoBean getGradeInfo() {
            return gradeInfo;
        }

        public void setGradeInfo(GradeInfoBean gradeInfo) {
            this.gradeInfo = gradeInfo;
        }

        public int getWait_pay_num() {
            return wait_pay_num;
        }

        public void setWait_pay_num(int wait_pay_num) {
            this.wait_pay_num = wait_pay_num;
        }

        public int getWait_send_goods_num() {
            return wait_send_goods_num;
        }

        public void setWait_send_goods_num(int wait_send_goods_num) {
            this.wait_send_goods_num = wait_send_goods_num;
        }

        public int getWait_confirm_goods_num() {
            return wait_confirm_goods_num;
        }

        public void setWait_confirm_goods_num(int wait_confirm_goods_num) {
            this.wait_confirm_goods_num = wait_confirm_goods_num;
        }

        public int getTrade_finished_num() {
            return trade_finished_num;
        }

        public void setTrade_finished_num(int trade_finished_num) {
            this.trade_finished_num = trade_finished_num;
        }

        public int getCanceled_num() {
            return canceled_num;
        }

        public void setCanceled_num(int canceled_num) {
            this.canceled_num = canceled_num;
        }

        public int getNotrate_num() {
            return notrate_num;
        }

        public void setNotrate_num(int notrate_num) {
            this.notrate_num = notrate_num;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public void setCoupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
        }

        public int getVoucher_num() {
            return voucher_num;
        }

        public void setVoucher_num(int voucher_num) {
            this.voucher_num = voucher_num;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        /**
         * Grade record: a numeric id and experience, plus name and logo text.
         */
        public static class GradeInfoBean {
            /**
             * grade_id : 1
             * experience : 1100
             * grade_name : 搬肉小妹
             */

            private int grade_id;
            /**
             * Experience points as an int. The sample shows 1100 for grade 1.
             */
            private int experience;
            private String grade_name;
            /**
             * Logo of the grade. It is not listed in the sample comment.
             */
            private String grade_logo;

            public int getGrade_id() {
                return grade_id;
            }

            public void setGrade_id(int grade_id) {
                this.grade_id = grade_id;
            }

            public int getExperience() {
                return experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getGrade_logo() {
                return grade_logo;
            }

            public void setGrade_logo(String grade_logo) {
                this.grade_logo = grade_logo;
            }
        }
    }
}
