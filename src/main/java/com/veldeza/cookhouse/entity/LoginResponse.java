/*
 * Typed login reply: data carries the access token, the user id and the is_fresh flag, each behind
 * a getter.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class LoginResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String accessToken;
        /**
         * An int while the other two are strings; compare is_fresh with "0".equals, not as a
         * number.
         */
        private int user_id;
        /**
         * "0" when the user is not new.
         */
        private String is_fresh;

        public String getAccessToken() {
            return accessToken;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getIs_fresh() {
            return is_fresh;
        }
    }
}
