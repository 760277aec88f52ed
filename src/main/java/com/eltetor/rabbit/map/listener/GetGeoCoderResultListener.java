/*
 * Callback contract that receives geocoding and reverse-geocoding results already converted into
 * MapSearchResultBean objects.
 */
package com.eltetor.rabbit.map.listener;

import com.eltetor.rabbit.map.bean.MapSearchResultBean;

public interface GetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(MapSearchResultBean bean);
    void onGetGeoCodeResult(MapSearchResultBean bean);
}
