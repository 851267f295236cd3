/*
 * Typed reply of the goods detail screen. data nests the item (prices, stock, images, presale
 * state, parameters, specs and two lists of other items) beside the shop, seckill state, share
 * data, page address, promotion and coupon tags, discount, arrival-notice flag and shop hours.
 * Most numeric values arrive as strings while a few are ints and is_subscribe is a boolean, so
 * each field is compared by its own type. Variant choice goes through SpecBean: ids picked from
 * its spec groups form a key into specSku, whose entry carries that sku's id, prices, stock and
 * notice flag.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 */
public class OrderDetialResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Seckill state of the item, read through DataBean.getSeckill_info(). All values are text.
     */
    public static class SeckillInfoBean {
        /**
         * remind_sec : 距抢购结束的秒数
         * price : 抢购价
         * can_buy : "0" 为已达限购
         * ulimit : 每人限购数量
         * user_limit : 还能以抢购价买的数量
         * start_date : 开抢时间
         * num : 抢购份数
         */

        public String remind_sec;
        /**
         * Public strings without getters; remind_sec parsed as a long gives the countdown, for
         * example "3725" is 1 h 2 min 5 s.
         */
        public String price;
        /**
         * Text; "0".equals(can_buy) is false when can_buy is null, so a null value does not match
         * the limit case.
         */
        public String can_buy;
        /**
         * ulimit and user_limit are separate strings; parse both before comparing them, for
         * example "3" and "1" as 3 and 1.
         */
        public String ulimit;
        public String user_limit;
        public String start_date;
        /**
         * Text count of seckill portions; parse before arithmetic.
         */
        public String num;
    }

    /**
     * Root of the detail payload: item describes the goods, the other fields how and where they
     * sell.
     */
    public static class DataBean {
        /**
         * has_seckill : "true" 为抢购商品
         * seckill_info : 抢购信息，可为 null
         * webview : 图文详情页地址，不为 null
         * promotionTag : 满减活动，可为 null
         * couponTag : 可用的优惠券
         * discount : 折扣，"0" 为无
         * is_subscribe : 是否已设到货通知
         * worktime : 门店营业时间
         */

        private ItemBean item;
        private ShopBean shop;
        /**
         * A string, not a boolean: "true".equals(has_seckill) tests it and gives false on null.
         */
        private String has_seckill;
        private SeckillInfoBean seckill_info;
        private ShareBean share;
        private String webview;
        private PromotionTagBean promotionTag;
        /**
         * Null when the key is absent; an empty array gives an empty list.
         */
        private List<CouponTagBean> couponTag;
        /**
         * Text; null and "0" are different cases, as "0".equals(null) is false.
         */
        private String discount;
        private boolean is_subscribe;
        private String worktime;

        public ItemBean getItem() {
            return item;
        }

        public ShopBean getShop() {
            return shop;
        }

        public String getHas_seckill() {
            return has_seckill;
        }

        public SeckillInfoBean getSeckill_info() {
            return seckill_info;
        }

        public ShareBean getShare() {
            return share;
        }

        public String getWebview() {
            return webview;
        }

        public PromotionTagBean getPromotionTag() {
            return promotionTag;
        }

        public List<CouponTagBean> getCouponTag() {
            return couponTag;
        }

        public String getDiscount() {
            return discount;
        }

        /**
         * The getter keeps the field's name; an absent key and a JSON false both give false.
         */
        public boolean is_subscribe() {
            return is_subscribe;
        }

        public String getWorktime() {
            return worktime;
        }

        /**
         * Numbers mostly arrive as strings; is_normal and sales are ints, so parse the strings
         * before arithmetic.
         */
        public static class ItemBean {
            /**
             * images : 轮播图，不为 null
             * price, mkt_price : 会员价和市场价，数字
             * is_normal : 1 只显示价格
             * goods_type : "1" 为称重商品，显示折合价
             * convert_type : "0" 按斤，"1" 按克
             * convert, convert_vip : 折合价和会员折合价
             * realStore : 库存，数字
             * sales : 销量
             * goods_spec : 规格文字
             * default_sku_id : 默认 sku
             * is_make : "1" 为预售商品
             * deliverys : 预售信息
             * parameter : 商品参数
             * spec : 规格，单规格商品为 null
             * stock_item : 推荐商品
             * commend_item : 搭配商品
             */

            private String item_id;
            private List<String> images;
            private String title;
            private String sub_title;
            private String unit;
            /**
             * Numeric strings per the note; Double.parseDouble("15.00") minus
             * Double.parseDouble("12.50") gives a 2.5 saving.
             */
            private String price;
            private String mkt_price;
            /**
             * An int, while goods_type, convert_type and is_make are text, so compare is_normal
             * with == and the others with equals.
             */
            private int is_normal;
            private String goods_type;
            /**
             * Text: "0" and "1" select the unit of the converted price; other values or null match
             * neither.
             */
            private String convert_type;
            private String convert;
            private String convert_vip;
            /**
             * Numeric text: Integer.parseInt("0") gives 0, while null or a decimal such as "3.0"
             * throws NumberFormatException.
             */
            private String realStore;
            /**
             * An int; an absent key reads as 0 sales.
             */
            private int sales;
            private String goods_spec;
            private String default_sku_id;
            private String image_default_id;
            private String is_make;
            /**
             * Null when the key is absent; its fields are public and read directly.
             */
            private DeliveryBean deliverys;
            private List<ParameterBean> parameter;
            /**
             * getSpec().getSpecs() throws NullPointerException on a single-spec item, so test
             * getSpec() first.
             */
            private SpecBean spec;
            private List<StockItemBean> stock_item;
            private List<CommendItemBean> commend_item;

            public String getItem_id() {
                return item_id;
            }

            public List<String> getImages() {
                return images;
            }

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getUnit() {
                return unit;
            }

            public String getPrice() {
                return price;
            }

            public String getMkt_price() {
                return mkt_price;
            }

            public int getIs_normal() {
                return is_normal;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getConvert_type() {
                return convert_type;
            }

            public String getConvert() {
                return convert;
            }

            public String getConvert_vip() {
                return convert_vip;
            }

            public String getRealStore() {
                return realStore;
            }

            public int getSales() {
                return sales;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public String getDefault_sku_id() {
                return default_sku_id;
            }

            public String getImage_default_id() {
                return image_default_id;
            }

            public String getIs_make() {
                return is_make;
            }

            public DeliveryBean getDeliverys() {
                return deliverys;
            }

            public List<ParameterBean> getParameter() {
                return parameter;
            }

            public SpecBean getSpec() {
                return spec;
            }

            public List<StockItemBean> getStock_item() {
                return stock_item;
            }

            public List<CommendItemBean> getCommend_item() {
                return commend_item;
            }

            /**
             * Presale state. The times are epoch seconds as text.
             */
            public static class DeliveryBean {
                /**
                 * deliverys_status : "0" 未开售，"1" 可售，"2" 已结束
                 * times : 可选的提货时间
                 */

                public String deliverys_status;
                /**
                 * Text entries; an absent key leaves the list null, so check before offering
                 * choices.
                 */
                public List<String> times;
                /**
                 * Epoch seconds as text; Long.parseLong("1700000000") * 1000 gives the millisecond
                 * value 1700000000000.
                 */
                public String start_time;
                public String end_time;
                public String time;
            }

            public static class ParameterBean {

                /**
                 * One name and value row of the item's parameter table, both as text.
                 */
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }

            public static class SpecBean {
                /**
                 * specs : 规格组
                 * specSku : 规格值 id（多组时用 "_" 连接）-> sku
                 */

                private List<SpecsBeanInner> specs;
                /**
                 * Keys are spec_value_id strings: one group gives a key like "12", two groups a
                 * key like "12_30" built from one id per group; HashMap.get returns null for a
                 * combination with no sku, so test before reading price or store.
                 */
                private HashMap<String, SpecSkuInnerBean> specSku;

                public List<SpecsBeanInner> getSpecs() {
                    return specs;
                }

                public HashMap<String, SpecSkuInnerBean> getSpecSku() {
                    return specSku;
                }

                /**
                 * One spec group; each value's spec_value_id supplies that group's piece of a
                 * specSku key.
                 */
                public static class SpecsBeanInner {

                    public String spec_name;
                    /**
                     * Public list, kept in the order the server sends it.
                     */
                    public List<SpecValuesBean> spec_values;

                    public static class SpecValuesBean {

                        private String spec_value;
                        private String spec_value_id;

                        public String getSpec_value() {
                            return spec_value;
                        }

                        public String getSpec_value_id() {
                            return spec_value_id;
                        }
                    }
                }

                /**
                 * One sku. is_subscribe is also set locally once an arrival notice is asked for.
                 */
                public static class SpecSkuInnerBean {

                    /**
                     * Public mutable fields; prices are text, store an int and is_subscribe a
                     * boolean.
                     */
                    public String sku_id;
                    public String price;
                    public String mkt_price;
                    /**
                     * An int, unlike ItemBean's text realStore, so store == 0 needs no parsing; an
                     * absent key gives 0.
                     */
                    public int store;
                    public boolean is_subscribe;
                }
            }

            /**
             * A recommended item.
             */
            public static class StockItemBean {
                /**
                 * store : 库存
                 * is_make : "1" 为预约商品
                 * is_normal : 1 只显示价格
                 */

                private String item_id;
                private String sku_id;
                private String title;
                private String price;
                private String mkt_price;
                private String unit;
                private String image_default_id;
                /**
                 * Int stock and is_normal but text is_make; compare each by its own type.
                 */
                private int store;
                private String is_make;
                private int is_normal;

                public String getItem_id() {
                    return item_id;
                }

                public String getSku_id() {
                    return sku_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPrice() {
                    return price;
                }

                public String getMkt_price() {
                    return mkt_price;
                }

                public String getUnit() {
                    return unit;
                }

                public String getImage_default_id() {
                    return image_default_id;
                }

                public int getStore() {
                    return store;
                }

                public String getIs_make() {
                    return is_make;
                }

                public int getIs_normal() {
                    return is_normal;
                }
            }

            /**
             * A "match" item shown with the detail.
             */
            public static class CommendItemBean {
                /**
                 * store : 库存
                 * is_make : "1" 为预约商品
                 * sku : 第一个 sku 用于加入购物车
                 */

                private String item_id;
                private String title;
                private String price;
                private String unit;
                private String image_default_id;
                private int store;
                private String is_make;
                /**
                 * get(0) throws IndexOutOfBoundsException on an empty list and
                 * NullPointerException on a null one, so check before taking the first sku.
                 */
                private List<SkuBean> sku;

                public String getItem_id() {
                    return item_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPrice() {
                    return price;
                }

                public String getUnit() {
                    return unit;
                }

                public String getImage_default_id() {
                    return image_default_id;
                }

                public int getStore() {
                    return store;
                }

                public String getIs_make() {
                    return is_make;
                }

                public List<SkuBean> getSku() {
                    return sku;
                }
            }
        }

        public static class ShopBean {

            private String shop_name;

            public String getShop_name() {
                return shop_name;
            }
        }

        public static class ShareBean {
            /**
             * image : 分享图片
             * h5href : 分享链接
             */

            private String image;
            private String h5href;

            public String getImage() {
                return image;
            }

            public String getH5href() {
                return h5href;
            }
        }

        public static class PromotionTagBean {

            /**
             * Only full-reduction entries are modelled; other keys under promotionTag are dropped
             * when parsing.
             */
            private List<FullminusBean> fullminus;

            public List<FullminusBean> getFullminus() {
                return fullminus;
            }

            /**
             * A full-reduction (满减) promotion of the item.
             */
            public static class FullminusBean {

                /**
                 * All three are text; promotion_id is a string even when it looks numeric.
                 */
                private String promotion_tag;
                private String promotion_name;
                private String promotion_id;

                public String getPromotion_tag() {
                    return promotion_tag;
                }

                public String getPromotion_name() {
                    return promotion_name;
                }

                public String getPromotion_id() {
                    return promotion_id;
                }
            }
        }

        public static class CouponTagBean {
            /**
             * limit_money : 满多少
             * deduct_money : 减多少
             */

            private String limit_money;
            /**
             * By the note, limit_money "100" with deduct_money "20" lets an order of 120 pay 100,
             * while one of 99 gets no reduction.
             */
            private String deduct_money;

            public String getLimit_money() {
                return limit_money;
            }

            public String getDeduct_money() {
                return deduct_money;
            }
        }
    }
}
