/*
 * Holds the profile reply: the envelope plus a data object of five string fields, each read
 * through a getter.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 个人资料
 */
public class UserSettingResponse extends CommonResponse {

    /**
     * This is null when the reply has no data key, so check it before reading any profile field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * headimgurl : 头像
         * sex : "0" 女, "1" 男, "2" 保密，不为 null
         * birthday : 生日
         * name : 昵称，为空时显示手机号
         * mobile : 手机号
         */

        private String headimgurl;
        /**
         * This is a String code, not an int, so compare it with equals against "0", "1" or "2".
         * Comparing with == would not match a parsed value.
         */
        private String sex;
        private String birthday;
        /**
         * The field is read as it is sent, so showing the mobile number when it is empty is left
         * to the caller.
         */
        private String name;
        private String mobile;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
