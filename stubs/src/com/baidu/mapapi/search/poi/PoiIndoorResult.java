// Stand-in for the Baidu search SDK's PoiIndoorResult (com.baidu.mapapi.search.poi):
// named by the listener; these searches are not made here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
    PoiIndoorResult(ERRORNO error) {
        super(error);
    }
}
