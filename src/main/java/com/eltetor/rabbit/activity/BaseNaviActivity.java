/*
 * Plans a driving route for a MapNavigateBean and opens the guidance screen. routeplanToNavi
 * stores the bean and asks once for READ_PHONE_STATE on Android 6 and later.
 * onRequestPermissionsResult then calls routeplanToNavi again with the stored bean, whatever the
 * user chose. On that second pass the request flag is already set, so a still-missing permission
 * only shows a toast and planning goes ahead. The route has two BD09LL nodes, start then end, and
 * the SDK's reply arrives at a Handler on the main looper.
 */
package com.eltetor.rabbit.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.eltetor.rabbit.map.bean.MapNavigateBean;
import com.wayong.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo screens that can navigate: routeplanToNavi asks for the phone-state permission once (as
 * NaviActivity does), plans the route from start to end through the navigation SDK and opens
 * CstGuideActivity when the route is ready.
 */
public class BaseNaviActivity extends MyBasePhotoActivity {
    private static final int authComRequestCode = 2;
    private static final String[] authComArr = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Set before the first request, so the permission dialog is shown at most once per activity
     * instance; without it a denial would lead from onRequestPermissionsResult straight back into
     * another request.
     */
    private boolean hasRequestComAuth = false;
    /**
     * Kept so onRequestPermissionsResult can retry with the same trip; it is null until
     * routeplanToNavi has run once.
     */
    private MapNavigateBean mapBean;

    public void routeplanToNavi(MapNavigateBean bean) {
        this.mapBean = bean;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(authComArr[0]) != PackageManager.PERMISSION_GRANTED) {
            if (!hasRequestComAuth) {
                hasRequestComAuth = true;
                requestPermissions(authComArr, authComRequestCode);
                return;
            }
            ToastUtil.showMessage(this, "没有完备的导航权限");
        }
        // Planning needs the navigation SDK to be initialised elsewhere; here a missing
        // initialisation is only reported, and nothing is planned.
        if (!BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            ToastUtil.showMessage(this, "导航还未初始化!");
            return;
        }
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(new BNRoutePlanNode.Builder().latitude(bean.getStartLat()).longitude(bean.getStartLng())
                .name(bean.getStartName()).coordinateType(BNRoutePlanNode.CoordinateType.BD09LL).build());
        list.add(new BNRoutePlanNode.Builder().latitude(bean.getEndLat()).longitude(bean.getEndLng())
                .name(bean.getDesName()).coordinateType(BNRoutePlanNode.CoordinateType.BD09LL).build());
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(list,
                IBNRoutePlanManager.RoutePlanPreference.ROUTE_PLAN_PREFERENCE_DEFAULT, null,
                new Handler(getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_TO_NAVI) {
                            startActivity(new Intent(BaseNaviActivity.this, CstGuideActivity.class));
                        } else if (msg.what == IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED) {
                            ToastUtil.showMessage(BaseNaviActivity.this, "算路失败");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == authComRequestCode && mapBean != null) {
            routeplanToNavi(mapBean);
        }
    }
}
