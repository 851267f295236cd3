/*
 * Row type for a sectioned cart list: built with a title it is a header row, built with one cart
 * item it is an item row, following the SectionEntity convention of that adapter library.
 */
package com.veldeza.cookhouse.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BuyerSetion extends SectionEntity<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean> {

    public BuyerSetion(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BuyerSetion(ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean
                               cartitemlistBean) {
        super(cartitemlistBean);
    }
}
