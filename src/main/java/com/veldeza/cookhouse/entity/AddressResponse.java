/*
 * Holds the single text addr_id returned for a pickup contact, unlike the double addr_id of the
 * address list.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * Pickup contact reply (member.address.*, v1).
 */
public class AddressResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String addr_id;

        public String getAddr_id() {
            return addr_id;
        }
    }
}
