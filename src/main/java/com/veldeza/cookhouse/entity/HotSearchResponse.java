package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * def_key[0] is the search hint; all entries are hot-search tags.
 */
public class HotSearchResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> def_key;

        public List<String> getDef_key() {
            return def_key;
        }
    }
}
