/*
 * Callback contract through which parsed location fixes are delivered as MapLocationInfoBean
 * objects.
 */
package com.eltetor.rabbit.map.listener;

import com.eltetor.rabbit.map.bean.MapLocationInfoBean;

/**
 * BDLocationListener的回调接口
 */

public interface LocationListener {
    void onReceiveLocation(MapLocationInfoBean bean);
}
