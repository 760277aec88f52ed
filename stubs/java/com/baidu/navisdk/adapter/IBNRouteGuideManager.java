/** Stand-in for Baidu's navigation SDK (not served): the guidance view is a plain View; lifecycle and key calls are accepted. */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNaviResultInfo;

public class IBNRouteGuideManager {
    private IBNaviListener naviListener;
    private IBNaviViewListener naviViewListener;

    IBNRouteGuideManager() { }

    public View onCreate(Activity activity, BNGuideConfig config) { return new View(activity); }

    public void setNaviListener(IBNaviListener l) { naviListener = l; }
    public void setNaviViewListener(IBNaviViewListener l) { naviViewListener = l; }

    /** The listeners last set, so a test can play the navigator's part (stand-in only). */
    public IBNaviListener getNaviListener() { return naviListener; }
    public IBNaviViewListener getNaviViewListener() { return naviViewListener; }

    public BNaviResultInfo getNaviResultInfo() { return new BNaviResultInfo(); }

    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroy(boolean force) { }
    public void onBackPressed(boolean isFromMultiWindow, boolean isFromKey) { }
    public void onConfigurationChanged(Configuration c) { }
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
