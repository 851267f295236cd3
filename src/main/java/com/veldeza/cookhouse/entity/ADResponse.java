package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

public class ADResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * An empty pic means there is no advert. linktype, name and value go to JumpUtil.
     */
    public static class DataBean {

        private String pic;
        private String linktype;
        private String value;
        private String name;

        public String getPic() {
            return pic;
        }

        public String getLinktype() {
            return linktype;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
