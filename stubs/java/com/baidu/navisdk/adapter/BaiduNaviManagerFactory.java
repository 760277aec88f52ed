/** Stand-in for Baidu's navigation SDK (not served): navigation is a device, so plain managers. */
package com.baidu.navisdk.adapter;

public class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI = new IBaiduNaviManager();
    private static final IBNTTSManager TTS = new IBNTTSManager();
    private static final IBNRouteGuideManager GUIDE = new IBNRouteGuideManager();
    private static final IBNRoutePlanManager PLAN = new IBNRoutePlanManager();

    public static IBaiduNaviManager getBaiduNaviManager() { return NAVI; }
    public static IBNTTSManager getTTSManager() { return TTS; }
    public static IBNRouteGuideManager getRouteGuideManager() { return GUIDE; }
    public static IBNRoutePlanManager getRoutePlanManager() { return PLAN; }
}
