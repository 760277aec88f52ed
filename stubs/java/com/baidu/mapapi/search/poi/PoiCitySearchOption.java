/** Stand-in for Baidu's search SDK (not served): a POI search within a city. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city = "";
    String keyword = "";
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) { this.city = city; return this; }
    public PoiCitySearchOption keyword(String keyword) { this.keyword = keyword; return this; }
    public PoiCitySearchOption pageNum(int n) { return this; }
    public PoiCitySearchOption pageCapacity(int n) { pageCapacity = n; return this; }
}
