// Stand-in for the Baidu search SDK's GeoCodeResult (com.baidu.mapapi.search.geocode):
// whether an address was found.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
