/*
 * Plain holder of three text fields for an activity: an amount, a detail and a description.
 */
package com.veldeza.cookhouse.entity;

public class AbcActivityInfoBean {

    public String money;
    public String activity_detail;
    public String activity_desc;
}
