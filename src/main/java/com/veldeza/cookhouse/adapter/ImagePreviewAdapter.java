/*
 * Pager adapter for a full-screen photo preview that builds one ImageView per URL and loads it
 * through the shared Glide helper. Tapping any page triggers the hosting activity's back action,
 * so the context passed in must be an Activity. On each primary-page change, the current view gets
 * a tag and a transition name built from the list position it was opened from (itemPosition) and
 * the page index. The view is also stored, so a caller can read it through getPhotoView() as the
 * shared-element target.
 */
package com.veldeza.cookhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

/**
 * Photo预览界面适配器
 */

public class ImagePreviewAdapter extends PagerAdapter {

    private List<String> imageList;
    private Context context;
    /**
     * Index of the item that opened the preview, combined with the page index to name the current
     * view.
     */
    private int itemPosition;
    /**
     * The page view most recently made primary. It is null until the pager first calls
     * setPrimaryItem.
     */
    private ImageView photoView;

    public ImagePreviewAdapter(Context context, List<String> datas, int itemPosition) {
        this.context = context;
        imageList = datas;
        this.itemPosition = itemPosition;
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(context);
        GlideImageUtil.loadImage(imageList.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the view before leaving, so further taps on the same page do not call
                // onBackPressed again.
                imageView.setEnabled(false);
                ((Activity) context).onBackPressed();
            }
        });

        container.addView(imageView);
        return imageView;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        photoView = (ImageView) object;
        // The tag and the transition name use the same derived string, so code can find the view
        // by tag and match it to the entering transition.
        photoView.setTag(UIUtils.getNameByPosition(itemPosition, position));
        photoView.setTransitionName(UIUtils.getNameByPosition(itemPosition, position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    public ImageView getPhotoView() {
        return photoView;
    }
}
