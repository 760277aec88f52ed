package com.eltetor.rabbit.map;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.eltetor.rabbit.map.listener.LocationListener;
import com.eltetor.rabbit.map.listener.MyLocationListener;

/**
 * 定位客户端: a Baidu LocationClient (bd09ll, GPS on, with address) that locates every scanSpan
 * milliseconds and hands each fix to the listener as a MapLocationInfoBean.
 */
public class MapLocation {
    private LocationClient mClient;

    public MapLocation(Context context, LocationListener listener, int scanSpan) {
        mClient = new LocationClient(context.getApplicationContext());
        mClient.registerLocationListener(new MyLocationListener(listener));
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        mClient.setLocOption(option);
    }

    /**
     * Starts locating; when already started, asks for a fresh fix.
     */
    public void startLocation() {
        if (mClient.isStarted()) {
            mClient.requestLocation();
        } else {
            mClient.start();
        }
    }

    public void stopLocation() {
        mClient.stop();
    }
}
