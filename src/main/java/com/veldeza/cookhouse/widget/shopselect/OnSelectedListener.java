package com.veldeza.cookhouse.widget.shopselect;

/**
 * Hears a tapped option of ShoppingSelectView: bigCode is the row's title, bigName the option's
 * name, smallCode its nameCode and smallName its pickTime (either may be null).
 */
public interface OnSelectedListener {

    void onSelected(String bigCode, String bigName, String smallCode, String smallName);
}
