// Stand-in for youth Banner 1.4.x (com.youth.banner.loader.ImageLoader): loads one page's image
// into the ImageView that the Banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
