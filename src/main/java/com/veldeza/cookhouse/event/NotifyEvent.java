package com.veldeza.cookhouse.event;

/**
 * The one event the app posts on EventBus. value says what happened; the other fields carry what
 * that value needs (object is cast by the receiver to the type it expects).
 */
public class NotifyEvent extends BaseEvent {
    private int value;
    private Object object;
    private String name;
    private int shopId;
    private String title;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
