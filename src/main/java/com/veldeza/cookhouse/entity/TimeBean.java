/*
 * Time label paired with a public flag that marks whether it is selected.
 */
package com.veldeza.cookhouse.entity;

public class TimeBean {
    public boolean isCheck;
    public String time;
}
