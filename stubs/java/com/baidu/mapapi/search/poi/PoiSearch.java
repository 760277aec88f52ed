/** Stand-in for Baidu's search SDK (not served): the app sets no result listener, so searches are accepted and answer nothing. */
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    public static PoiSearch newInstance() { return new PoiSearch(); }

    public boolean searchInCity(PoiCitySearchOption option) { return false; }

    public void destroy() { }
}
