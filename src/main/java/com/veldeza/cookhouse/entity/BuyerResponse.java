/*
 * Models the checkout summary as nested beans: per-shop cart groups with their items, a block of
 * totals, a default pickup contact and a phone. Every money figure is kept as text exactly as
 * sent, so any arithmetic must parse it first. Mixed field kinds (int, boolean, String flags) mean
 * each flag must be compared in its own type.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * Checkout summary (cart.orderconfirm). has_coupon is "true" or "false".
 */
public class BuyerResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * One group per shop in resultCartData, each with its own items and coupon entries.
         */
        private CartInfoBean cartInfo;
        private TotalBean total;
        /**
         * Public and read directly; it has no getter, unlike its private neighbours.
         */
        public String make_time;
        private String md5_cart_info;
        /**
         * Being text, it is null when absent, so compare it as "true".equals(getHas_coupon())
         * instead of parsing.
         */
        private String has_coupon;
        /**
         * May be null when the reply has no default contact; its addr_id is text, like
         * AddressResponse and unlike the double addr_id of the address list.
         */
        private DefaultAddressBean default_address;
        private String phone;

        public CartInfoBean getCartInfo() {
            return cartInfo;
        }

        public TotalBean getTotal() {
            return total;
        }

        public String getMd5_cart_info() {
            return md5_cart_info;
        }

        public String getHas_coupon() {
            return has_coupon;
        }

        public DefaultAddressBean getDefault_address() {
            return default_address;
        }

        public String getPhone() {
            return phone;
        }

        public static class CartInfoBean {

            private List<ResultCartDataBean> resultCartData;

            public List<ResultCartDataBean> getResultCartData() {
                return resultCartData;
            }

            public static class ResultCartDataBean {

                private String shop_name;
                /**
                 * shop_addr and couponlist are public and read without getters.
                 */
                public String shop_addr;
                private int totalItemCount;
                private int totalValidCount;
                /**
                 * Each JSON entry becomes an empty CouponBean, so the list size is right while
                 * every coupon field is dropped; e.g. three coupons give size 3.
                 */
                public List<CouponBean> couponlist;
                private List<ItemsBean> items;

                public String getShop_name() {
                    return shop_name;
                }

                public int getTotalItemCount() {
                    return totalItemCount;
                }

                public int getTotalValidCount() {
                    return totalValidCount;
                }

                public List<ItemsBean> getItems() {
                    return items;
                }

                public static class ItemsBean {

                    private String title;
                    private String image_default_id;
                    /**
                     * An int count, while the order detail line gives its quantity as the text
                     * num.
                     */
                    private int quantity;
                    private String spec_info;
                    private PriceBean price;
                    /**
                     * is_normal is an int, while is_make and is_checked are strings, so each must
                     * be compared in its own type.
                     */
                    private int is_normal;
                    private String is_make;
                    private String is_checked;
                    /**
                     * Read through isValid, not getValid.
                     */
                    private boolean valid;

                    public String getTitle() {
                        return title;
                    }

                    public String getImage_default_id() {
                        return image_default_id;
                    }

                    public int getQuantity() {
                        return quantity;
                    }

                    public String getSpec_info() {
                        return spec_info;
                    }

                    public PriceBean getPrice() {
                        return price;
                    }

                    public int getIs_normal() {
                        return is_normal;
                    }

                    public String getIs_make() {
                        return is_make;
                    }

                    public String getIs_checked() {
                        return is_checked;
                    }

                    public boolean isValid() {
                        return valid;
                    }

                    public static class PriceBean {

                        /**
                         * Both prices are text; parse before any sum, e.g. "12.50" times quantity
                         * 2 gives 25.00.
                         */
                        private String price;
                        private String mkt_price;

                        public String getPrice() {
                            return price;
                        }

                        public String getMkt_price() {
                            return mkt_price;
                        }
                    }
                }

                /**
                 * Only the number of coupons is used.
                 */
                public static class CouponBean {
                }
            }
        }

        /**
         * allPriceFax is the delivery fee, allPriceFreight the packing fee.
         */
        public static class TotalBean {

            /**
             * All totals are text as sent, so they can be shown unchanged but must be parsed
             * before being added or compared.
             */
            private String total_mkt_fee;
            private String allPaymentDiscount;
            private String allPriceFax;
            private String allPriceFreight;
            private String allPayment;
            private String fullDiscount;

            public String getTotal_mkt_fee() {
                return total_mkt_fee;
            }

            public String getAllPaymentDiscount() {
                return allPaymentDiscount;
            }

            public String getAllPriceFax() {
                return allPriceFax;
            }

            public String getAllPriceFreight() {
                return allPriceFreight;
            }

            public String getAllPayment() {
                return allPayment;
            }

            public String getFullDiscount() {
                return fullDiscount;
            }
        }

        public static class DefaultAddressBean {

            private String name;
            private String mobile;
            private String addr_id;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddr_id() {
                return addr_id;
            }
        }
    }
}
