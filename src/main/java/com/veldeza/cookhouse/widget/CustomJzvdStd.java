package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

/**
 * The standard JiaoZi player with a duration label over the lower right corner of the cover. The
 * label is shown while the video is not playing (before start and after it ends) and hidden while
 * it plays, pauses or fails.
 */
public class CustomJzvdStd extends JzvdStd {

    /**
     * Created in init, which JzvdStd calls from its constructor, so it is never null afterwards.
     */
    public TextView mTvDuration;

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mTvDuration = new TextView(context);
        mTvDuration.setTextColor(Color.WHITE);
        mTvDuration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvDuration.setShadowLayer(2f, 0f, 1f, Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        params.setMargins(margin, margin, margin, margin);
        addView(mTvDuration, params);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        setDurationVisible(true);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        setDurationVisible(false);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        setDurationVisible(false);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        setDurationVisible(false);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        setDurationVisible(false);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        setDurationVisible(true);
    }

    private void setDurationVisible(boolean visible) {
        if (mTvDuration != null) {
            mTvDuration.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
