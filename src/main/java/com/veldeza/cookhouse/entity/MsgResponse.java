package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * Reply of calls whose data the app ignores; only shop.distance fills data.
 */
public class MsgResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * default_shop_id : 离当前位置最近的默认门店
         * distance : 距离，整公里数
         */

        private String default_shop_id;
        private String distance;

        public String getDefault_shop_id() {
            return default_shop_id;
        }

        public String getDistance() {
            return distance;
        }
    }
}
