/*
 * Callback for a picture tap, passing its index, URL, the whole URL list and the image view.
 */
package com.veldeza.cookhouse.listener;

import com.veldeza.cookhouse.image.RoundedImageView;

import java.util.List;

public interface OnItemPictureClickListener {

    public void onItemPictureClick(int what, int index, String url, List<String> list, RoundedImageView imageView);
}
