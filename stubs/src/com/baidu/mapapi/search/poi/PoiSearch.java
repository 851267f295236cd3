// Stand-in for the Baidu search SDK's PoiSearch (com.baidu.mapapi.search.poi):
// keyword search in the place list, answered on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places of the city whose name, address or district holds the keyword, in list order. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        if (!TextUtils.isEmpty(option.keyword)) {
            String keyword = option.keyword.trim();
            for (PoiInfo place : PlaceList.all()) {
                if (found.size() >= option.pageCapacity) {
                    break;
                }
                if (PlaceList.sameCity(place.city, option.city) && (place.name.contains(keyword)
                        || place.address.contains(keyword) || place.area.contains(keyword))) {
                    found.add(place);
                }
            }
        }
        final PoiResult result = new PoiResult(found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.NO_ERROR, found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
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
