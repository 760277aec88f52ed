/*
 * Bridges the Baidu search SDK's geocoder callback to the app's GetGeoCoderResultListener. Only
 * reverse-geocode results are handled: each non-null ReverseGeoCodeResult becomes a
 * MapSearchResultBean holding its address and is passed on, while forward geocode results are
 * dropped here.
 */
package com.eltetor.rabbit.map.listener;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eltetor.rabbit.map.bean.MapSearchResultBean;

/**
 * 把逆地理编码结果解析为MapSearchResultBean后回调给设置的监听
 */

public class MyOnGetGeoCoderResultListener implements OnGetGeoCoderResultListener {
    private GetGeoCoderResultListener mGetGeoCoderResultListener;

    public MyOnGetGeoCoderResultListener(GetGeoCoderResultListener listener){
        mGetGeoCoderResultListener = listener;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (mGetGeoCoderResultListener != null) {
            MapSearchResultBean bean = parseSearchResult(result);
            if (bean != null) {
                mGetGeoCoderResultListener.onGetReverseGeoCodeResult(bean);
            }
        }
    }

    /**
     * Returns null for a null result, which the caller treats as nothing to deliver; otherwise
     * only the address string is carried into the bean, and any other fields of the result are
     * discarded.
     */
    private MapSearchResultBean parseSearchResult(ReverseGeoCodeResult result){
        if (result != null) {
            MapSearchResultBean bean = new MapSearchResultBean(result.getAddress());
            return bean;
        }
        return null;
    }
}
