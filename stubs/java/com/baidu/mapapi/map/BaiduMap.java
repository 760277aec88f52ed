/** Stand-in for Baidu's map SDK (not served): keeps the overlays and map status it is given; reports loaded on the main looper. */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback { void onMapLoaded(); }

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> overlays = new ArrayList<>();
    private MapStatus status;

    BaiduMap() { }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMapLoadedCallback(OnMapLoadedCallback cb) {
        if (cb != null) new Handler(Looper.getMainLooper()).post(cb::onMapLoaded);
    }

    public void setMyLocationEnabled(boolean enabled) { }

    public void animateMapStatus(MapStatusUpdate update) { status = update.status; }
    public MapStatus getMapStatus() { return status; }

    public void clear() { overlays.clear(); }
    public void addOverlay(MarkerOptions options) { overlays.add(options); }

    /** The overlays added since the last clear (stand-in only). */
    public List<MarkerOptions> getOverlays() { return overlays; }
}
