/*
 * Adapts the Baidu location SDK's BDLocationListener to the app's LocationListener. Each
 * BDLocation received is copied field by field into a MapLocationInfoBean and forwarded to the
 * wrapped listener. That listener is fixed at construction, and when it is null, incoming
 * locations are ignored without being parsed.
 */
package com.eltetor.rabbit.map.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eltetor.rabbit.map.bean.MapLocationInfoBean;

public class MyLocationListener implements BDLocationListener{

    private LocationListener mLocationListener;

    public MyLocationListener(LocationListener listener){
        mLocationListener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (mLocationListener != null) {
            MapLocationInfoBean bean = parseLocation(location);
            // parseLocation returns a new bean even for a null location, so the listener then
            // receives a bean holding only default values.
            if (bean != null) {
                mLocationListener.onReceiveLocation(bean);
            }
        }
    }

    /**
     * BDLocation转为MapLocationInfoBean
     */
    private MapLocationInfoBean parseLocation(BDLocation location){
        MapLocationInfoBean bean = new MapLocationInfoBean();
        if (location == null) {
            return bean;
        }
        int locType = location.getLocType();
        bean.setLocType(locType);
        // 61、65、161 视为定位成功
        boolean locateSuccess = (locType == 61 || locType == 65 || locType == 161);
        bean.setLocateSuccess(locateSuccess);
        bean.setAddrStr(location.getAddrStr());
        bean.setCity(location.getCity());
        bean.setLatitude(location.getLatitude());
        bean.setLongitude(location.getLongitude());
        bean.setTime(location.getTime());

        bean.setHasRadius(location.hasRadius());
        bean.setRadius(location.getRadius());
        bean.setSatelliteNumber(location.getSatelliteNumber());

        bean.setSpeed(location.getSpeed());
        bean.setDirection(location.getDirection());

        return bean;
    }
}
