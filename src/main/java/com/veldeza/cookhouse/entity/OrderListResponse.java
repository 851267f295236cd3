/*
 * Holds the reply with the user's orders: a data object wraps a list of orders, and each order
 * wraps its goods lines. None of the classes has a setter or a constructor, so each field keeps
 * its Java default (null, false or 0) unless reflection fills it. Callers walk getData(), then
 * getList(), then each order's getOrder(), and must check each step for null.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListResponse extends CommonResponse {

    /**
     * Null when nothing fills it, so check it before calling getList().
     */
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
             * tid : 订单号
             * status : 订单状态，如 WAIT_BUYER_PAY
             * status_desc : 状态文字
             * cancel_status : 取消/退款状态，如 NO_APPLY_CANCEL
             * refund_status : 退款状态
             * can_cancel : 能否取消
             * is_buyer_rate : 能否评价
             * payment : 实付金额
             * totalItem : 商品件数
             * created_time : 下单时间，秒
             * qrcode_url : 提货二维码内容
             * vcode : 提货码
             * order : 订单里的商品
             */

            private String tid;
            private String status;
            private String status_desc;
            private String cancel_status;
            private String refund_status;
            /**
             * These primitive flags keep the default false when not filled, so a missing value
             * reads the same as "no".
             */
            private boolean can_cancel;
            private boolean is_buyer_rate;
            /**
             * The amount and the item count are text, not numbers, so parse them before any
             * arithmetic.
             */
            private String payment;
            private String totalItem;
            /**
             * Seconds held in an int, so make milliseconds with long math, as getCreated_time() *
             * 1000L; in int math, 1,600,000,000 * 1000 overflows.
             */
            private int created_time;
            private String qrcode_url;
            private String vcode;
            private List<OrderBean> order;

            public String getTid() {
                return tid;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public String getCancel_status() {
                return cancel_status;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public boolean isCan_cancel() {
                return can_cancel;
            }

            public boolean isIs_buyer_rate() {
                return is_buyer_rate;
            }

            public String getPayment() {
                return payment;
            }

            public String getTotalItem() {
                return totalItem;
            }

            public int getCreated_time() {
                return created_time;
            }

            public String getQrcode_url() {
                return qrcode_url;
            }

            public String getVcode() {
                return vcode;
            }

            public List<OrderBean> getOrder() {
                return order;
            }

            public static class OrderBean {

                private String title;
                private String pic_path;
                private String num;

                public String getTitle() {
                    return title;
                }

                public String getPic_path() {
                    return pic_path;
                }

                public String getNum() {
                    return num;
                }
            }
        }
    }
}
