/*
 * Typed reply of a notice text and the list of served city names, both plain strings under data.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * The cities with delivery service and a notice text.
 */
public class DispatchingAddressListBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String text;
        /**
         * Null when the key is absent, so check before iterating.
         */
        private List<String> cityList;

        public String getText() {
            return text;
        }

        public List<String> getCityList() {
            return cityList;
        }
    }
}
