// Stand-in for the Baidu search SDK's PoiInfo (com.baidu.mapapi.search.core):
// one place of the search answers.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    /** District, e.g. "江宁区". */
    public String area;
    private final LatLng location;

    public PoiInfo(String name, String address, String city, String area, LatLng location) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.area = area;
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
