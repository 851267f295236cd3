package com.veldeza.cookhouse.entity;

/**
 * A sub-category label of the sort screen. Built locally, not parsed from JSON.
 */
public class LevelDataBean {

    private int cat_id;
    private String cat_name;

    public LevelDataBean(int cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
