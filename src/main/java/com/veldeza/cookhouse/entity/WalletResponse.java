package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 钱包：余额、充值金额选项和收支明细
 */
public class WalletResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * balance : 余额
         * wxpayment : passed on as it is to the recharge screen
         * config : 充值金额选项
         * list : 收支明细
         */

        private String balance;
        public String wxpayment;
        private List<ConfigBean> config;
        private List<ListBean> list;

        public String getBalance() {
            return balance;
        }

        public List<ConfigBean> getConfig() {
            return config;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ConfigBean {
            /**
             * price : 充值金额，整元
             * describe : 活动说明，可为空
             */

            private String price;
            private String describe;
            /**
             * Not sent by the server; set locally for the amount that is chosen.
             */
            public boolean isCheck;

            public String getPrice() {
                return price;
            }

            public String getDescribe() {
                return describe;
            }
        }

        public static class ListBean {
            /**
             * changeType : 1 收入, -1 支出
             * eventIntro : 说明
             * addDatetime : 时间
             * event : 事件
             * changeValue : 变动金额
             */

            private int changeType;
            private String eventIntro;
            private String addDatetime;
            private String event;
            private String changeValue;

            public int getChangeType() {
                return changeType;
            }

            public String getEventIntro() {
                return eventIntro;
            }

            public String getAddDatetime() {
                return addDatetime;
            }

            public String getEvent() {
                return event;
            }

            public String getChangeValue() {
                return changeValue;
            }
        }
    }
}
