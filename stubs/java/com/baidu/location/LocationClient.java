/**
 * Stand-in for Baidu's location SDK (not served): while started, takes GPS fixes from the host's
 * LocationManager (main looper, scan span as interval) and addresses from SDKInitializer's Geocoder,
 * and hands each to every listener as a BDLocation with locType 61. Coordinates pass as given.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener gps = this::deliver;
    private boolean started;

    public LocationClient(Context context) { this.context = context.getApplicationContext(); }

    public void registerLocationListener(BDLocationListener l) { listeners.add(l); }
    public void unRegisterLocationListener(BDLocationListener l) { listeners.remove(l); }
    public void setLocOption(LocationClientOption o) { option = o; }
    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        try {
            manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0f, gps, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
    }

    /** Hands on the last fix again, if any. */
    public int requestLocation() {
        try {
            Location l = manager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (l != null) deliver(l);
        } catch (SecurityException e) {
            // no location permission
        }
        return 0;
    }

    public void stop() {
        manager().removeUpdates(gps);
        started = false;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void deliver(Location l) {
        BDLocation b = new BDLocation();
        b.locType = BDLocation.TypeGpsLocation;
        b.latitude = l.getLatitude();
        b.longitude = l.getLongitude();
        b.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l.getTime()));
        b.hasRadius = l.hasAccuracy();
        b.radius = l.getAccuracy();
        b.speed = l.getSpeed() * 3.6f; // km/h
        b.direction = l.getBearing();
        if (option.needAddress) {
            try {
                List<Address> a = SDKInitializer.getGeocoder().getFromLocation(b.latitude, b.longitude, 1);
                if (a != null && !a.isEmpty()) {
                    b.addrStr = a.get(0).getAddressLine(0);
                    b.city = a.get(0).getLocality();
                }
            } catch (Exception e) {
                // no address
            }
        }
        for (BDLocationListener x : new ArrayList<>(listeners)) x.onReceiveLocation(b);
    }
}
