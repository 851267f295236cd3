package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * The delivery addresses of the user (member.address.list, v2).
 */
public class AddressMessageListBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * A JSON number. It is shown with String.valueOf, so 12 reads "12.0", and is
             * passed on as a double extra.
             */
            private double addr_id;
            private String name;
            private String mobile;
            private String address;
            private String address_detail;
            private String house_number;
            private String lng;
            private String lat;
            /**
             * 0 home, 1 company, 2 parents. Gson gives a Double for a JSON number, and the
             * adapters cast it to Double.
             */
            private Object type;
            private int def_addr;

            public double getAddr_id() {
                return addr_id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public String getHouse_number() {
                return house_number;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }

            public Object getType() {
                return type;
            }

            public int getDef_addr() {
                return def_addr;
            }
        }
    }
}
