/** Stand-in for Baidu's navigation SDK (not served): guidance events (none are sent here). */
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;

import java.util.List;

/**
 * Nothing in these stubs calls these methods; a test gets the app's implementation from
 * IBNRouteGuideManager.getNaviListener and calls them itself, in place of Baidu's navigator during
 * guidance.
 */
public interface IBNaviListener {
    enum Action { SHOW, HIDE, UPDATE }

    enum MapStateMode { BROWSE, NAVI }

    enum DayNightMode { DAY, NIGHT }

    void onLaneInfoUpdate(Action mode, List<RGLineItem> targetList);
    void onArriveDestination();
    void onMapStateChange(MapStateMode state);
    void onDayNightChanged(DayNightMode mode);
    void onSpeedUpdate(String speed, boolean matched);
    void onRemainInfoUpdate(int remainDsToDest, int remainTimeToDest);
    void onGuideInfoUpdate(BNaviInfo naviInfo);
    void onLocationChange(BNaviLocation location);
    void onEnlargeMapUpdate(Action mode, View mapView, String curRoadName, int imgLevel, String nextRoadName, Bitmap enlargeMap);
    void onFastExitWayInfoUpdate(Action mode, String picUri, int picLen, String description);
    void onRoadConditionInfoUpdate(double distanceDividerVisibleWidth, List<BNRoadCondition> roadConditionList);
    void onViaListRemainInfoUpdate(Message msg);
    void onYawingSuccess();
    void onYawingArriveViaPoint(int arrivedPointIndex);
    void onStartYawing(String requestPayload);
    void onHighWayInfoUpdate(Action mode, BNHighwayInfo highwayInfo);
    void onMainSideBridgeUpdate(int status);
    void onRoadNameUpdate(String mainRoadName);
    void onArrivedWayPoint(int indexOfWayPoint);
    void onHeavyTraffic();
    void onNaviGuideEnd();
    void onNotificationShow(String previewText);
}
