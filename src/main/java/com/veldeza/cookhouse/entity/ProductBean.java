package com.veldeza.cookhouse.entity;

/**
 * The item that a try-eat report or a participation activity is about.
 */
public class ProductBean {

    private String item_id;
    private String title;
    private String sub_title;
    private String price;
    private String image_default_id;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage_default_id() {
        return image_default_id;
    }
}
