// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map):
// an empty frame in place of the rendered map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No zoom buttons are drawn. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing is rendered, so there is no drawing to restart. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is no drawing to stop. */
    public void onPause() {
    }

    /** The map and its state are let go. */
    public void onDestroy() {
        map = new BaiduMap();
    }
}
