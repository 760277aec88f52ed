/** Stand-in for Baidu's map SDK (not served): a marker's title, icon and position. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    private String title;
    private BitmapDescriptor icon;
    private LatLng position;

    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
    public MarkerOptions position(LatLng p) { position = p; return this; }

    public String getTitle() { return title; }
    public BitmapDescriptor getIcon() { return icon; }
    public LatLng getPosition() { return position; }
}
