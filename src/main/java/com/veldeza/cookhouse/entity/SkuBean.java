package com.veldeza.cookhouse.entity;

/**
 * One sku of a "match" item in the item detail.
 */
public class SkuBean {

    private String sku_id;

    public String getSku_id() {
        return sku_id;
    }
}
