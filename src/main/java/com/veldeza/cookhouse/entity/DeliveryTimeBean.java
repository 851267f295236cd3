/*
 * Typed reply of delivery days and time slots. leftList gives the selectable days, and rightList
 * holds one slot list per day, under names that match each day's key. A day's key therefore picks
 * whether getToday() or getTomorrow() supplies its slots.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * Home-delivery days and slots (cart.getDeliveryTime). type and id are sent back in
 * trade.create as String.valueOf of the double, such as "1.0".
 */
public class DeliveryTimeBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<LeftListBean> leftList;
        private RightListBean rightList;

        public List<LeftListBean> getLeftList() {
            return leftList;
        }

        public RightListBean getRightList() {
            return rightList;
        }

        public static class LeftListBean {

            /**
             * "today" or "tomorrow".
             */
            private String key;
            private String text;
            /**
             * A double, so a JSON 1 reads as 1.0; compare with == 1 or cast to int rather than
             * matching text.
             */
            private double type;

            public String getKey() {
                return key;
            }

            public String getText() {
                return text;
            }

            public double getType() {
                return type;
            }
        }

        public static class RightListBean {

            /**
             * TodayBean and TomorrowBean have the same shape but are distinct classes, so code
             * handling both lists needs two branches or a shared mapping.
             */
            private List<TodayBean> today;
            private List<TomorrowBean> tomorrow;

            public List<TodayBean> getToday() {
                return today;
            }

            public List<TomorrowBean> getTomorrow() {
                return tomorrow;
            }

            public static class TodayBean {

                /**
                 * Parsed as a double like type, so an id of 3 is held as 3.0.
                 */
                private double id;
                private String text;

                public double getId() {
                    return id;
                }

                public String getText() {
                    return text;
                }
            }

            public static class TomorrowBean {

                private double id;
                private String text;

                public double getId() {
                    return id;
                }

                public String getText() {
                    return text;
                }
            }
        }
    }
}
