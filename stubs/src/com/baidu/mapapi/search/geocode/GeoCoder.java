// Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi.search.geocode):
// answers from the place list, on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Finds a place whose address or name matches. The city narrows the search when it is one the
     * list knows.
     */
    public boolean geocode(GeoCodeOption option) {
        boolean found = false;
        if (!TextUtils.isEmpty(option.address)) {
            boolean byCity = PlaceList.knowsCity(option.city);
            String address = option.address.trim();
            for (PoiInfo place : PlaceList.all()) {
                if (byCity && !PlaceList.sameCity(place.city, option.city)) {
                    continue;
                }
                if (place.address.equals(address) || place.name.equals(address)
                        || place.address.contains(address) || address.contains(place.address)) {
                    found = true;
                    break;
                }
            }
        }
        // Only found or not found is carried here, from a match against the local place list. The
        // SDK's GeoCodeResult also gives the point and address that Baidu's service found.
        final GeoCodeResult result = new GeoCodeResult(found ? SearchResult.ERRORNO.NO_ERROR
                : SearchResult.ERRORNO.RESULT_NOT_FOUND);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** The places near the point, nearest first, one page of them. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> page = new ArrayList<>();
        if (option.location != null) {
            List<PoiInfo> near = PlaceList.near(option.location, Integer.MAX_VALUE);
            int from = option.pageNum * option.pageSize;
            for (int i = from; i < near.size() && i < from + option.pageSize; i++) {
                page.add(near.get(i));
            }
        }
        // This result holds just one page of nearby places, with RESULT_NOT_FOUND when the page is
        // empty. The SDK's ReverseGeoCodeResult also describes the point itself, such as its
        // address.
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(page.isEmpty()
                ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, page);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Answers not yet delivered are dropped. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
