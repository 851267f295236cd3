/*
 * Callback taking an item id and an isCollection value, both strings.
 */
package com.veldeza.cookhouse.listener;

public interface OnItemStarbarClickListener {

    public void onItemPictureClick(String itemId, String isCollection);
}
