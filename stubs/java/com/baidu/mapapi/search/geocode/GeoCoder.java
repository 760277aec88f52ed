/**
 * Stand-in for Baidu's search SDK (not served): reverse geocoding answered on the main looper from
 * the host's Geocoder (SDKInitializer.getGeocoder()): NO_ERROR with the address, else RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) { listener = l; }

    /**
     * Only the first address line is asked for; the real result also carries the point's location
     * and nearby places, which this stub never fills.
     */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ReverseGeoCodeResult r = new ReverseGeoCodeResult();
            try {
                List<Address> a = SDKInitializer.getGeocoder()
                        .getFromLocation(option.location.latitude, option.location.longitude, 1);
                if (a != null && !a.isEmpty() && a.get(0).getAddressLine(0) != null) {
                    r.address = a.get(0).getAddressLine(0);
                    r.error = SearchResult.ERRORNO.NO_ERROR;
                }
            } catch (Exception e) {
                // no address
            }
            if (listener != null) listener.onGetReverseGeoCodeResult(r);
        });
        return true;
    }

    public void destroy() { listener = null; }
}
