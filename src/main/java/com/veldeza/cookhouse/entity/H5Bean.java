/*
 * Page share info that AndroidtoJs fills and sends as JSON inside a NotifyEvent.
 */
package com.veldeza.cookhouse.entity;

public class H5Bean {

    public String image;
    public String title;
    public String url;
    public boolean showShareBtn;
}
