/*
 * Wraps Glide loads into ImageViews with a few fixed option sets: placeholder and error images,
 * automatic disk caching, cross-fade, and center, round or circle cropping. Every loader starts
 * its request from BaseApplication.getInstance() rather than from the caller's view or activity,
 * and takes either a URL string or a resource id. bitmap2Bytes is separate: it re-encodes a
 * bitmap, lowering JPEG quality until the bytes fit a size limit.
 */
package com.veldeza.cookhouse.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.util.glide.GlideCircleTransform;
import com.veldeza.cookhouse.widget.GlideRoundTransform;

import java.io.ByteArrayOutputStream;

public class GlideImageUtil {
    /**
     * Loads a resource id as an animated GIF; the same square error image serves as placeholder
     * while loading and on failure.
     */
    public static void loadGifImage(int id, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .asGif()
                .load(id)
                .apply(new RequestOptions().placeholder(R.drawable.img_errorimg_fang)
                        .error(R.drawable.img_errorimg_fang)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView);
    }

    /**
     * The square error image is shown both while loading and on failure.
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.img_errorimg_fang).error(R.drawable.img_errorimg_fang).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
    /**
     * Same as loadImage(String, ImageView) but with no placeholder, so the view shows nothing
     * until the image or the error image arrives.
     */
    public static void loadImageWithoutPlaceholder(String url, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions().error(R.drawable.img_errorimg_fang).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
    /**
     * Resource-id variant of loadImage, with the same placeholder and error image.
     */
    public static void loadImage(int id, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(id)
                .apply(new RequestOptions().placeholder(R.drawable.img_errorimg_fang).error(R.drawable.img_errorimg_fang).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Caller picks the error image; with no placeholder and no crop option, Glide derives scaling
     * from the ImageView's own scale type.
     */
    public static void loadImage(String url, int errorResId, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions().error(errorResId).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Same as the three-argument loadImage, but center-crops to fill the view whatever its scale
     * type.
     */
    public static void loadImage2(String url, int errorResId, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions().error(errorResId).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Returns PNG bytes when the lossless encoding already fits maxLength; otherwise re-encodes as
     * JPEG at quality 100, 90 and so on down to 20, stopping at the first that fits. At most nine
     * JPEG passes run, so the result can still exceed maxLength, and callers get PNG or JPEG bytes
     * depending on where the loop ended.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxLength) {

        byte[] localByte = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Quality for the next JPEG pass; the loop exits once this reaches 10, so the lowest
        // quality ever used is 20.
        int options = 100;
        while (baos.toByteArray().length > maxLength && options != 10) { //循环判断压缩后图片是否大于maxLength
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        // For maxLength of 0 or less every pass fails the size check, and the quality-20 JPEG is
        // returned.
        localByte = baos.toByteArray();
        return localByte;
    }

    /**
     * Fetches at the screen width from AppConfig by 80 pixels, center-crops, then rounds corners
     * by radius through GlideRoundTransform; R.drawable.img_errorimg_chang is the placeholder and,
     * with no error image set, Glide keeps showing it on failure.
     */
    public static void loadRoundImage(String url, int radius, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_errorimg_chang)
                        .centerCrop()
                        .override(AppConfig.SCREENWITH, 80)
                        .transform(new GlideRoundTransform(BaseApplication.getInstance(), radius))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Same fixed size as the overload above, rounded by 8, but with no placeholder. The square
     * error image is shown on failure.
     */
    public static void loadRoundImage(String url, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions()
                        .error(R.drawable.img_errorimg_fang)
                        .centerCrop()
                        .override(AppConfig.SCREENWITH, 80)
                        .transform(new GlideRoundTransform(BaseApplication.getInstance(), 8))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
    /**
     * Rounds by value with no size override, so Glide sizes the load to the view instead of the
     * screen width by 80 used by the other two overloads.
     */
    public static void loadRoundImage(String url,ImageView imageView,int value) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions()
                        .error(R.drawable.img_errorimg_fang)
                        .centerCrop()
                        .transform(new GlideRoundTransform(BaseApplication.getInstance(), value))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Circle-cropped load with no placeholder; the square error image appears on failure.
     */
    public static void loadCicleImage(String url, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions().error(R.drawable.img_errorimg_fang).circleCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * As above, with an error image chosen by the caller.
     */
    public static void loadCicleImage(String url, int errorResId, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .apply(new RequestOptions().error(errorResId).circleCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Resource-id variant; GlideCircleTransform is added to the options after circleCrop, and with
     * no placeholder the view is blank until the load finishes.
     */
    public static void loadCicleImage(int imageId, ImageView imageView) {
        Glide.with(BaseApplication.getInstance())
                .load(imageId)
                .apply(new RequestOptions().error(R.drawable.img_errorimg_fang).circleCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideCircleTransform(BaseApplication.getInstance())))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
