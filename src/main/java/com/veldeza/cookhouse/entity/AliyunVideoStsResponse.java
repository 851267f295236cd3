/*
 * Wraps the response to a temporary credentials request: data holds the assumed role details, a
 * credentials block and a request id. The credentials block carries an access key id, key secret,
 * expiry and security token, all kept as strings; nothing here checks, parses or refreshes them.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class AliyunVideoStsResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Field names use leading capitals, matching the accessor names after the get prefix; keep
         * them as written if any mapping relies on field names.
         */
        private AssumedRoleUserBean AssumedRoleUser;
        private CredentialsBean Credentials;
        private String RequestId;

        public AssumedRoleUserBean getAssumedRoleUser() {
            return AssumedRoleUser;
        }

        public void setAssumedRoleUser(AssumedRoleUserBean AssumedRoleUser) {
            this.AssumedRoleUser = AssumedRoleUser;
        }

        public CredentialsBean getCredentials() {
            return Credentials;
        }

        public void setCredentials(CredentialsBean Credentials) {
            this.Credentials = Credentials;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public static class AssumedRoleUserBean {

            private String Arn;
            private String AssumedRoleId;

            public String getArn() {
                return Arn;
            }

            public void setArn(String Arn) {
                this.Arn = Arn;
            }

            public String getAssumedRoleId() {
                return AssumedRoleId;
            }

            public void setAssumedRoleId(String AssumedRoleId) {
                this.AssumedRoleId = AssumedRoleId;
            }
        }

        /**
         * Plain holder for the four credential strings; each getter returns exactly what its
         * setter stored, with no trimming or validation.
         */
        public static class CredentialsBean {

            private String AccessKeyId;
            private String AccessKeySecret;
            /**
             * Expiration is raw text; a caller that compares it with the clock has to parse it
             * itself, since this class does not.
             */
            private String Expiration;
            private String SecurityToken;

            public String getAccessKeyId() {
                return AccessKeyId;
            }

            public void setAccessKeyId(String AccessKeyId) {
                this.AccessKeyId = AccessKeyId;
            }

            public String getAccessKeySecret() {
                return AccessKeySecret;
            }

            public void setAccessKeySecret(String AccessKeySecret) {
                this.AccessKeySecret = AccessKeySecret;
            }

            public String getExpiration() {
                return Expiration;
            }

            public void setExpiration(String Expiration) {
                this.Expiration = Expiration;
            }

            public String getSecurityToken() {
                return SecurityToken;
            }

            public void setSecurityToken(String SecurityToken) {
                this.SecurityToken = SecurityToken;
            }
        }
    }
}
