// Stand-in for the Baidu search SDK's PoiCitySearchOption (com.baidu.mapapi.search.poi):
// a keyword searched in one city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    /** How much detail each answer carries; the place list has one level only. */
    public PoiCitySearchOption scope(int scope) {
        return this;
    }
}
