/*
 * Callback contract for POI search: a list of result beans, plus a detail notification carrying no
 * data.
 */
package com.eltetor.rabbit.map.listener;

import com.eltetor.rabbit.map.bean.MapPoiInfoBean;

import java.util.List;

public interface GetPoiSearchResultListener {
    void onGetPoiResult(List<MapPoiInfoBean> list);

    void onGetPoiDetailResult();
}
