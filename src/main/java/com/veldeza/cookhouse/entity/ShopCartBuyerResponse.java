/*
 * Holds the shopping-cart reply: a data object with a list of carts and the totals for the checked
 * lines. Each cart groups its lines by promotion, and each group has an optional promotion header
 * and the lines under it; the same PromotionBean type also tags each line with its current and its
 * possible promotions. Some public fields are set by the app, not the reply, so the objects also
 * carry the cart screen's local state. Read in order getData(), getCartlist().get(0),
 * getPromotion_cartitems(), then each group's getCartitemlist().
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 购物车
 */
public class ShopCartBuyerResponse extends CommonResponse {

    /**
     * Null when not filled, so check it before reading the cart.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * cartlist : null 为购物车为空，只用第一项
         * totalCart : 选中的有效商品合计
         */

        private List<CartlistBean> cartlist;
        /**
         * The totals come as sent for the checked lines, and nothing links them to the local
         * isCbCheck marks, so changing those marks leaves the totals as they are.
         */
        private TotalCartBean totalCart;

        /**
         * Check for null before calling get(0): a null list means an empty cart, and an empty list
         * would throw IndexOutOfBoundsException on get(0).
         */
        public List<CartlistBean> getCartlist() {
            return cartlist;
        }

        public TotalCartBean getTotalCart() {
            return totalCart;
        }

        public static class CartlistBean {
            /**
             * promotion_cartitems : 按促销分组的商品
             * cartCount : 数量
             */

            private List<PromotionCartitemsBean> promotion_cartitems;
            private CartCountBean cartCount;

            public List<PromotionCartitemsBean> getPromotion_cartitems() {
                return promotion_cartitems;
            }

            public CartCountBean getCartCount() {
                return cartCount;
            }

            public static class CartCountBean {
                /**
                 * total_count : 购物车商品总数
                 * itemnum_checked : 选中的商品数
                 */

                public int total_count;
                /**
                 * Unlike total_count, a public field with no getter, itemnum_checked is private
                 * and read through getItemnum_checked().
                 */
                private int itemnum_checked;

                public int getItemnum_checked() {
                    return itemnum_checked;
                }
            }

            public static class PromotionCartitemsBean {
                /**
                 * promotion : 满减活动，null 为没有
                 * cartitemlist : 该组的商品
                 */

                private PromotionBean promotion;
                /**
                 * These are the lines of one group; when the group's promotion is null, the lines
                 * fall under no full-reduction offer.
                 */
                private List<CartitemlistBean> cartitemlist;

                public PromotionBean getPromotion() {
                    return promotion;
                }

                public List<CartitemlistBean> getCartitemlist() {
                    return cartitemlist;
                }

                /**
                 * A promotion: a group header, or a tag of a cart line. isSelect is set locally
                 * for the choice in the promotion popup.
                 */
                public static class PromotionBean {

                    /**
                     * Public fields, read and written directly; promotion_id is text, the same
                     * type as a line's selected_promotion.
                     */
                    public String promotion_id;
                    public String promotion_name;
                    public boolean isSelect;
                }

                /**
                 * One cart line. isCbCheck (edit-mode check) and itemState (place in its group)
                 * are set locally and not sent by the server.
                 */
                public static class CartitemlistBean {
                    /**
                     * cart_id : 购物车行 id，数字
                     * weight : 重量，公斤
                     * price : {"price":"会员价","mkt_price":"市场价"}
                     * store : 库存
                     * status : "onsale" 在售，"instock" 暂不销售
                     * is_checked : 1 选中，0 未选中
                     * is_normal : 1 只显示价格
                     * selected_promotion : 当前使用的促销 id
                     * promotiontag : 当前使用的促销
                     * promotiontags : 可选的促销
                     */

                    private String cart_id;
                    private String item_id;
                    private String sku_id;
                    private String title;
                    private String unit;
                    private String goods_spec;
                    private String image_default_id;
                    /**
                     * Text in kilograms, e.g. "0.5" for half a kilo, so parse it before summing.
                     */
                    private String weight;
                    private PriceBean price;
                    /**
                     * quantity and store are ints, so they compare directly with no parsing, e.g.
                     * quantity 3 against store 2; both are 0 when not filled.
                     */
                    private int quantity;
                    private int store;
                    /**
                     * Compare status as a string, e.g. "onsale".equals(status), which also copes
                     * with null.
                     */
                    private String status;
                    /**
                     * An int, not a boolean, so test is_checked == 1; when not filled it stays 0,
                     * which means unchecked.
                     */
                    private int is_checked;
                    /**
                     * Only 1 means "price only"; a missing value keeps the default 0 and so shows
                     * both prices.
                     */
                    private int is_normal;
                    private String selected_promotion;
                    /**
                     * Public lists with no getters; either one is null when not filled.
                     */
                    public List<PromotionBean> promotiontag;
                    public List<PromotionBean> promotiontags;
                    /**
                     * Objects built from a new reply start with isCbCheck false and itemState 0,
                     * so local marks do not carry over to them.
                     */
                    public boolean isCbCheck;
                    public int itemState;

                    public String getCart_id() {
                        return cart_id;
                    }

                    public String getItem_id() {
                        return item_id;
                    }

                    public String getSku_id() {
                        return sku_id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public String getGoods_spec() {
                        return goods_spec;
                    }

                    public String getImage_default_id() {
                        return image_default_id;
                    }

                    public String getWeight() {
                        return weight;
                    }

                    public PriceBean getPrice() {
                        return price;
                    }

                    public int getQuantity() {
                        return quantity;
                    }

                    public int getStore() {
                        return store;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public int getIs_checked() {
                        return is_checked;
                    }

                    public int getIs_normal() {
                        return is_normal;
                    }

                    public String getSelected_promotion() {
                        return selected_promotion;
                    }

                    public static class PriceBean {

                        /**
                         * Both prices are text, e.g. price "8.80" and mkt_price "10.00", so parse
                         * them before comparing.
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
            }
        }

        /**
         * Both totals are text; totalRealDiscount holds a number such as "5.00", so parse it
         * before comparing it with zero.
         */
        public static class TotalCartBean {
            /**
             * totalAfterDiscount : 优惠后合计
             * totalRealDiscount : 已优惠金额，数字
             */

            private String totalAfterDiscount;
            private String totalRealDiscount;

            public String getTotalAfterDiscount() {
                return totalAfterDiscount;
            }

            public String getTotalRealDiscount() {
                return totalRealDiscount;
            }
        }
    }
}
