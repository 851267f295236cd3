package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class TryEatAddBean extends CommonResponse {
    /**
     * code : 0
     * data : {"status":"success"}
     * msg : 操作成功
     */

    public DataBean data;

    /**
     * data is a single object whose status string reports the outcome.
     */
    public static class DataBean {
        /**
         * status : success
         */

        public String status;
    }
}
