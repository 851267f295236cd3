/*
 * Holds the goods categories: a top-level list of categories, each with its id, its name and its
 * list of sub-categories.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * 商品分类
 */
public class SortResponse extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * cat_id : 分类 id
         * cat_name : 分类名
         * lv3 : 子分类
         */

        private int cat_id;
        private String cat_name;
        /**
         * Lv3Bean has the same cat_id and cat_name fields, so a sub-category is read the same way
         * as its parent.
         */
        private List<Lv3Bean> lv3;
        /**
         * Not sent by the server; marks the category chosen in the left column.
         */
        public boolean isChecked;

        /**
         * Ids are ints here and stay 0 when not filled.
         */
        public int getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public List<Lv3Bean> getLv3() {
            return lv3;
        }

        public static class Lv3Bean {

            private int cat_id;
            private String cat_name;

            public int getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }
        }
    }
}
