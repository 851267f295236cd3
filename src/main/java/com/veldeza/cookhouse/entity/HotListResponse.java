/*
 * Reply whose data is a bare JSON array of ShopItemBean rows, not an object.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class HotListResponse extends CommonResponse {

    private List<ShopItemBean> data;

    public List<ShopItemBean> getData() {
        return data;
    }
}
