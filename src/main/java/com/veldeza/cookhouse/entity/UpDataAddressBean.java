/*
 * Holds the reply to an address edit: the envelope plus a data object with one status flag.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 修改配送地址
 */
public class UpDataAddressBean extends CommonResponse {

    /**
     * This is null when the reply has no data key, so check it before calling isStatus().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * status : 是否保存成功
         */

        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
