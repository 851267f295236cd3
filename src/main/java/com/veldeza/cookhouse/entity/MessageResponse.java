/*
 * Typed reply of the message list: data wraps one list of rows, each with a title, a date, the
 * message text, a jump type with its parameter and an optional item summary. Every row field is a
 * string, including price, so any arithmetic needs parsing first.
 */
package com.veldeza.cookhouse.entity;

import com.google.gson.annotations.SerializedName;
import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 消息列表
 */
public class MessageResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Rows sit under data.list, one level below data; a missing list key leaves it null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * title : 标题
             * date : 时间
             * msg : 消息内容
             * linktype : 跳转类型
             * value : 跳转参数
             * item : 商品，linktype 为 item 时才有
             */

            private String title;
            /**
             * Text as sent; no date type is parsed, so ordering by it compares strings.
             */
            private String date;
            /**
             * The key is msg; the field is renamed so it does not read like the envelope's msg.
             */
            @SerializedName("msg")
            private String msgX;
            private String linktype;
            private String value;
            /**
             * The parser leaves this null on rows without an item key, so getItem() can return
             * null.
             */
            private ItemBean item;

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getMsgX() {
                return msgX;
            }

            public String getLinktype() {
                return linktype;
            }

            public String getValue() {
                return value;
            }

            public ItemBean getItem() {
                return item;
            }

            public static class ItemBean {

                private String title;
                /**
                 * Text such as "12.50"; Double.parseDouble gives 12.5 and throws on null.
                 */
                private String price;
                private String unit;
                private String image_default_id;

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
            }
        }
    }
}
