/** Stand-in for Baidu's search SDK (not served): one point of interest. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public LatLng location;
    public String name;
    public String city;
    public String address;
}
