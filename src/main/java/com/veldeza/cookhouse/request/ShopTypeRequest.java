package com.veldeza.cookhouse.request;

/**
 * Both fields are strings. Type takes the codes 0 to 4 listed.
 */
public class ShopTypeRequest  {

    public String shop_id;// "shop_id"=>"店铺id"
    public String type;// "type"=>"订单类型 0：非预约 1：预约 2：外卖 3：线上购物 4：试吃"
}
