/**
 * Stand-in for Baidu's navigation SDK (not served): planning from start to end always succeeds;
 * the caller's handler gets MSG_NAVI_ROUTE_PLAN_START, _SUCCESS, then _TO_NAVI (open the guide
 * screen now), or _FAILED when fewer than two nodes are given.
 */
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public class IBNRoutePlanManager {
    public static final int MSG_NAVI_ROUTE_PLAN_START = 1000;
    public static final int MSG_NAVI_ROUTE_PLAN_SUCCESS = 1002;
    public static final int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;
    public static final int MSG_NAVI_ROUTE_PLAN_TO_NAVI = 8000;

    public interface RoutePlanPreference {
        int ROUTE_PLAN_PREFERENCE_DEFAULT = 1;
    }

    private List<BNRoutePlanNode> planned;

    IBNRoutePlanManager() { }

    /** The nodes of the last plan asked for (stand-in only). */
    public List<BNRoutePlanNode> getPlannedNodes() { return planned; }

    public void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler) {
        planned = nodes;
        handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
        if (nodes == null || nodes.size() < 2) {
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
            return;
        }
        handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_SUCCESS);
        handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_TO_NAVI);
    }
}
