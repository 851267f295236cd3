/*
 * Models a single order with its shop, receiver, dates, money breakdown, pay deadline and order
 * lines. Dates and money are plain text as sent, flags mix booleans, strings and ints, and each
 * line carries its own refund state. Nothing is computed here; every getter returns the field as
 * it was filled.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * Order detail (trade.get).
 */
public class CreateOrderDetailResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tid;
        /**
         * status is the raw state text and status_desc its display text; the two are kept
         * separately.
         */
        private String status;
        private String status_desc;
        private String cancel_status;
        /**
         * Boolean getters are named isX, e.g. isCan_cancel, isExpire24, isIs_buyer_rate.
         */
        private boolean can_cancel;
        private boolean expire24;
        private boolean is_buyer_rate;
        private String trade_type;
        private String shop_id;
        private String shopname;
        private String shopaddr;
        private String shopmobile;
        /**
         * shopLat and shopLng are text and must be parsed to double before any map or distance
         * use.
         */
        private String shopLat;
        private String shopLng;
        private String receiver_name;
        private String receiver_mobile;
        private String receiver_address;
        private String shipping_type_name;
        private String make_time;
        /**
         * Dates arrive as ready text and are not parsed here.
         */
        private String create_date;
        private String pay_date;
        private String paid_type;
        private String consign_date;
        private String trade_memo;
        /**
         * payment and the fee and discount fields below are text; parse before any arithmetic,
         * e.g. "30.00" minus "5.00" gives 25.00.
         */
        private String payment;
        private String total_fee;
        private String discount_fee;
        private String price_fax;
        private String price_freight;
        private String full_discount_fee;
        private String coupon_discount_fee;
        private String member_discount_fee;
        /**
         * Epoch seconds; end of the time to pay.
         */
        private long end_time;
        private String vcode;
        private String qrcode_url;
        private String shop_reject_reason;
        /**
         * One entry per order line; it may be null when the reply has no lines.
         */
        private List<OrdersBean> orders;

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

        public boolean isCan_cancel() {
            return can_cancel;
        }

        public boolean isExpire24() {
            return expire24;
        }

        public boolean isIs_buyer_rate() {
            return is_buyer_rate;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShopaddr() {
            return shopaddr;
        }

        public String getShopmobile() {
            return shopmobile;
        }

        public String getShopLat() {
            return shopLat;
        }

        public String getShopLng() {
            return shopLng;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public String getShipping_type_name() {
            return shipping_type_name;
        }

        public String getMake_time() {
            return make_time;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getPay_date() {
            return pay_date;
        }

        public String getPaid_type() {
            return paid_type;
        }

        public String getConsign_date() {
            return consign_date;
        }

        public String getTrade_memo() {
            return trade_memo;
        }

        public String getPayment() {
            return payment;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getDiscount_fee() {
            return discount_fee;
        }

        public String getPrice_fax() {
            return price_fax;
        }

        public String getPrice_freight() {
            return price_freight;
        }

        public String getFull_discount_fee() {
            return full_discount_fee;
        }

        public String getCoupon_discount_fee() {
            return coupon_discount_fee;
        }

        public String getMember_discount_fee() {
            return member_discount_fee;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getVcode() {
            return vcode;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public String getShop_reject_reason() {
            return shop_reject_reason;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {

            private String oid;
            private String item_id;
            private String title;
            private String goods_spec;
            private String pic_path;
            private String price;
            private String real_price;
            /**
             * Text, unlike the int quantity of the checkout items, so parse before counting.
             */
            private String num;
            /**
             * 1/4/7/10 may apply, 2/5/8 under review, 3/6/9 refunded.
             */
            private int refund_status;
            /**
             * "0" is refund only.
             */
            private String refunds_type;
            /**
             * apply_fee and return_price are text amounts, read as sent.
             */
            private String apply_fee;
            private String return_price;
            private boolean has_fax;
            private String refund_return;
            /**
             * Rating flag of this line, separate from the order-level is_buyer_rate.
             */
            private boolean is_buyer_rate;

            public String getOid() {
                return oid;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getTitle() {
                return title;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public String getPic_path() {
                return pic_path;
            }

            public String getPrice() {
                return price;
            }

            public String getReal_price() {
                return real_price;
            }

            public String getNum() {
                return num;
            }

            public int getRefund_status() {
                return refund_status;
            }

            public String getRefunds_type() {
                return refunds_type;
            }

            public String getApply_fee() {
                return apply_fee;
            }

            public String getReturn_price() {
                return return_price;
            }

            public boolean isHas_fax() {
                return has_fax;
            }

            public String getRefund_return() {
                return refund_return;
            }

            public boolean isIs_buyer_rate() {
                return is_buyer_rate;
            }
        }
    }
}
