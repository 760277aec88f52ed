/**
 * Stand-in for Baidu's search SDK (not served): a city search answered on the main looper from the
 * host's Geocoder (SDKInitializer.getGeocoder()), looking up "city keyword": NO_ERROR with the
 * places found, else RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }

    public boolean searchInCity(final PoiCitySearchOption option) {
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult r = new PoiResult();
            try {
                List<Address> found = SDKInitializer.getGeocoder()
                        .getFromLocationName(option.city + " " + option.keyword, option.pageCapacity);
                if (found != null && !found.isEmpty()) {
                    r.pois = new ArrayList<>();
                    for (Address a : found) {
                        PoiInfo p = new PoiInfo();
                        p.name = a.getFeatureName();
                        p.city = a.getLocality();
                        p.address = a.getAddressLine(0);
                        if (a.hasLatitude() && a.hasLongitude()) p.location = new LatLng(a.getLatitude(), a.getLongitude());
                        r.pois.add(p);
                    }
                    r.error = SearchResult.ERRORNO.NO_ERROR;
                }
            } catch (Exception e) {
                // nothing found
            }
            if (listener != null) listener.onGetPoiResult(r);
        });
        // Always true, whatever the Geocoder later does, whereas Baidu's SDK sends the query to
        // its own search service; the result comes only through the listener on the main looper,
        // and is RESULT_NOT_FOUND when the Geocoder throws.
        return true;
    }

    public void destroy() { listener = null; }
}
