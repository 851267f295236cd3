/*
 * Wraps the pickup slot texts and a default slot.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * Pickup time slots of the basket.
 */
public class AddressTimeResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> delivery_time;
        /**
         * Public and read directly, with no getter, unlike delivery_time.
         */
        public String delivery_time_default;

        public List<String> getDelivery_time() {
            return delivery_time;
        }
    }
}
