/**
 * Stand-in for Baidu's map SDK (not served): keeps the application context and the one host
 * Geocoder that the location and geocoding stand-ins ask for addresses.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

public class SDKInitializer {
    private static Context context;
    private static Geocoder geocoder;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
        geocoder = new Geocoder(context);
    }

    public static void setCoordType(CoordType type) { }

    /** The context given to initialize (stand-in only). */
    public static Context getContext() { return context; }

    /** The host Geocoder asked for addresses (stand-in only; a test feeds it through ShadowGeocoder). */
    public static Geocoder getGeocoder() { return geocoder; }
}
