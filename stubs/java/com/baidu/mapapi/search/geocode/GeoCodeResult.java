/** Stand-in for Baidu's search SDK (not served): a forward geocoding result (never produced here). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    public String getAddress() { return null; }
}
