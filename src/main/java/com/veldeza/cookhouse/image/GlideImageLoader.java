/*
 * Lets the banner library draw each slide through GlideImageUtil, casting the path to String (any
 * other type throws ClassCastException) and passing a fixed drawable.
 */
package com.veldeza.cookhouse.image;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.util.GlideImageUtil;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        GlideImageUtil.loadImage((String)path, R.drawable.img_errorimg_chang,imageView);
    }
}
