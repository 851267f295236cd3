/*
 * Holds the reply to an avatar upload: the envelope plus a data object carrying the new image
 * address.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 上传头像
 */
public class UserIconUploadResponse extends CommonResponse {

    /**
     * This is null when the reply has no data key, and then there is no address to read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * headimgurl : 上传后的头像地址
         */

        private String headimgurl;

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
