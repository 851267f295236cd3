/*
 * Holds the membership-check reply: the envelope plus a data object with one boolean flag.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 是否为会员
 */
public class UserMembersBean extends CommonResponse {

    /**
     * This is null without a data key. A data object that lacks the flag reads as false.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * isTiantianding : 是否持有会员卡
         */

        private boolean isTiantianding;

        /**
         * The getter repeats the is prefix because the field name already begins with is.
         */
        public boolean isIsTiantianding() {
            return isTiantianding;
        }
    }
}
