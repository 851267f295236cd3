/*
 * Shows a set of images full screen in a swipeable pager and runs the shared element transitions
 * into and out of it. doBusiness reads the image list, the list item index and the first page from
 * the intent, then gives them to ImagePreviewAdapter and the pager. The enter callback asks the
 * adapter for the page's current photo view, so the adapter and this activity share that view.
 * finishAfterTransition sets isReturning before the callback runs for the exit, so the same
 * callback handles both directions.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.adapter.ImagePreviewAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.PrefConst;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 大图浏览：列表图片点击后以共享元素"img"进入，返回时把当前浏览位置交给列表页的onActivityReenter
 */
public class UIImagePreviewActivity extends BaseActivity {
    @BindView(R.id.imageBrowseViewPager)
    ViewPager viewPager;
    @BindView(R.id.main_linear)
    LinearLayout mMainLinear;
    /**
     * Besides filling the pages, it supplies the currently shown photo view that the shared
     * element callback maps.
     */
    private ImagePreviewAdapter mAdapter;
    /**
     * Index of the list item the images belong to, 0 when the extra is missing; it goes to the
     * adapter and is returned unchanged as CURRENT_ITEM_POSITION.
     */
    private int mItemPosition;
    /**
     * First page shown, 0 when missing; on return it is compared with the current page to decide
     * how the shared element is named.
     */
    private int mStartImagePosition;
    /**
     * Set in finishAfterTransition, so the callback maps the return instead of the enter.
     */
    private boolean isReturning;

    @Override
    protected int getLayoutId() {
        steepEnabled = false;
        return R.layout.activity_image_preview;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        ArrayList<String> imageList = intent.getStringArrayListExtra(AppConfig.IMAGELIST);
        mItemPosition = intent.getIntExtra(PrefConst.START_ITEM_POSITION, 0);
        mStartImagePosition = intent.getIntExtra(PrefConst.START_IAMGE_POSITION, 0);
        mAdapter = new ImagePreviewAdapter(this, imageList, mItemPosition);
        viewPager.setAdapter(mAdapter);
        // Must come after setAdapter so the pager has pages to select; e.g. a start position of 2
        // in a list of 5 opens on the third image.
        viewPager.setCurrentItem(mStartImagePosition);
        // Below Lollipop no shared element transition is set up and the pager just shows the start
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shared element is the page view, which exists only after the pager's first
            // layout.
            postponeEnterTransition();
            // On entering, "img" is mapped to the page shown. On returning from another image,
            // that image's own transition name is used, which the list page maps to its view.
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    ImageView photoView = mAdapter.getPhotoView();
                    // With no photo view yet, nothing is mapped and the transition runs without a
                    // shared element.
                    if (photoView == null) {
                        return;
                    }
                    // Example: opened at image 1, swiped to 3, then back: isReturning is true and
                    // 3 differs from 1, so the current view is mapped under its own name; still on
                    // 1, the "img" mapping is kept.
                    if (isReturning && viewPager.getCurrentItem() != mStartImagePosition) {
                        String name = photoView.getTransitionName();
                        // Clearing names and sharedElements first drops the old "img" entry, so
                        // only the page now on screen takes part in the transition.
                        names.clear();
                        names.add(name);
                        sharedElements.clear();
                        sharedElements.put(name, photoView);
                    } else {
                        sharedElements.put("img", photoView);
                    }
                }
            });
            viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the transition starts once, on the first frame; returning
                    // true lets that frame draw.
                    viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    startPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    @Override
    public void finishAfterTransition() {
        // Must be set before super.finishAfterTransition, which runs the shared element callback
        // for the exit.
        isReturning = true;
        Intent data = new Intent();
        data.putExtra(PrefConst.START_IAMGE_POSITION, mStartImagePosition);
        data.putExtra(PrefConst.CURRENT_IAMGE_POSITION, viewPager.getCurrentItem());
        data.putExtra(PrefConst.CURRENT_ITEM_POSITION, mItemPosition);
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }
}
