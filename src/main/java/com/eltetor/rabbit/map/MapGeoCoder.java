/*
 * Runs Baidu reverse geocoding through a lazily created shared instance. reverseGeoCode wraps the
 * stored listener in a MyOnGetGeoCoderResultListener, attaches it to one reused GeoCoder and sends
 * the query, and the results reach the caller through that listener.
 */
package com.eltetor.rabbit.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.eltetor.rabbit.map.listener.GetGeoCoderResultListener;
import com.eltetor.rabbit.map.listener.MyOnGetGeoCoderResultListener;

public class MapGeoCoder {

    private static MapGeoCoder sMapGeoCoder;
    private GetGeoCoderResultListener mlistener;
    private GeoCoder tmpGeoCoder;
    private MyOnGetGeoCoderResultListener geoListener;

    private MapGeoCoder (GetGeoCoderResultListener rListener){
        mlistener=rListener;
    }

    /**
     * The listener is used only when the instance is first created; later calls return the
     * existing instance with its original listener.
     */
    public static MapGeoCoder getInstance(GetGeoCoderResultListener rListener){
        if(sMapGeoCoder==null){
            sMapGeoCoder=new MapGeoCoder(rListener);
        }
        return sMapGeoCoder;
    }

    public void reverseGeoCode(double latitude,double longitude) {
        // With no listener no query is sent, since the result would have nowhere to go.
        if(mlistener==null){
            return;
        }
        // A new wrapper is made and set on the shared GeoCoder for each query, replacing the
        // previous one.
        geoListener =new MyOnGetGeoCoderResultListener(mlistener);
        if(tmpGeoCoder==null){
            tmpGeoCoder=GeoCoder.newInstance();
        }
        tmpGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        tmpGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude,longitude)));
    }
}
