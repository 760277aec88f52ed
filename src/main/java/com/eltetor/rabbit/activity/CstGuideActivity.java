/*
 * Hosts the turn-by-turn navigation screen. onCreate asks the SDK's route-guide manager to build
 * the guidance view from a config bundle, sets that view as content, then registers the TTS,
 * navigation and navigation-view listeners. Every lifecycle, key, back, permission,
 * activity-result and configuration callback is forwarded to the same manager held in
 * mRouteGuideManager, so it must be obtained in onCreate before any of them fire, and onDestroy
 * releases it. supportFullScreen runs before the view is built because its result travels in the
 * config bundle, and it reads mMode, which starts as DAY and is only read here, to pick status bar
 * icon colours.
 */
package com.eltetor.rabbit.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.adapter.struct.BNaviResultInfo;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;
import com.eltetor.rabbit.views.GuidePop;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CstGuideActivity extends Activity{

    /**
     * Full class name, used as the log tag by the listener callbacks.
     */
    private static final String TAG = CstGuideActivity.class.getName();
    /**
     * Popup shown from onMainInfoPanCLick, anchored to the guidance view.
     */
    GuidePop guidePop;
    /**
     * Guidance view returned by the SDK; used as content and as the popup anchor, and it stays
     * null if the SDK returned none.
     */
    View view;

    private IBNRouteGuideManager mRouteGuideManager;
    // mMode记录了导航view的模式, 白天还是黑夜模式,
    private IBNaviListener.DayNightMode mMode = IBNaviListener.DayNightMode.DAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called first because it also styles the window; its boolean is then handed to the SDK
        // with the other flag.
        boolean isFullScreen = supportFullScreen();
        Bundle extras = new Bundle();
        extras.putBoolean("is_support_full_screen", isFullScreen);
        extras.putBoolean("is_realnavi", true);

        // Kept in a field because every forwarding method below uses it.
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();

        BNGuideConfig guideConfig = new BNGuideConfig.Builder().params(extras).build();
        // The manager builds the guidance view bound to this activity from the bundled flags.
        view =mRouteGuideManager.onCreate(this,guideConfig);

        // Content is set only when a view came back; otherwise the activity keeps no content view.
        if (view != null) {
            setContentView(view);
        }

        guidePop = new GuidePop(this);
        initTTSListener();
        routeGuideEvent();
    }

    /**
     * Registers a playback listener and a message Handler with the TTS manager; only playback
     * errors and handler messages are logged, start and end are ignored.
     */
    private void initTTSListener() {
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayEnd(String speechId) {

            }

            @Override
            public void onPlayError(int code, String message) {
                Log.e("导航","ttsCallback.onPlayError：" + message);
            }
        });

        // Handler is bound to the main looper, so handleMessage runs on the UI thread whatever
        // thread posts to it.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        Log.e("BNSDKDemo", "ttsHandler.msg.what=" + msg.what);
                    }
                }
        );
    }

    /**
     * Registers the navigation and navigation-view listeners. Most callbacks are empty; those that
     * act are arrival (toast), heavy traffic and notifications (log), back click (finish), float
     * view click (relaunch) and main info panel click (popup).
     */
    private void routeGuideEvent(){
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {
            @Override
            public void onLaneInfoUpdate(Action mode, List<RGLineItem> targetList) {
                if (targetList != null){
                    int size = targetList.size();
                }
            }

            @Override
            public void onArriveDestination() {
                // Result info is fetched when the destination is reached and shown through its
                // toString in a short toast.
                BNaviResultInfo naviResultInfo = BaiduNaviManagerFactory.getRouteGuideManager().getNaviResultInfo();
                Toast.makeText(CstGuideActivity.this,"导航结算数据: "+naviResultInfo.toString(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMapStateChange(MapStateMode state) {

            }

            @Override
            public void onDayNightChanged(DayNightMode mode) {

            }

            @Override
            public void onSpeedUpdate(String speed, boolean matched) {

            }

            @Override
            public void onRemainInfoUpdate(int remainDsToDest, int remainTimeToDest) {

            }

            @Override
            public void onGuideInfoUpdate(BNaviInfo naviInfo) {

            }

            @Override
            public void onLocationChange(BNaviLocation location) {

            }

            @Override
            public void onEnlargeMapUpdate(IBNaviListener.Action mode, View mapView, String curRoadName, int imgLevel, String nextRoadName, Bitmap enlargeMap) {

            }

            @Override
            public void onFastExitWayInfoUpdate(Action mode, String picUri, int picLen, String description) {

            }

            @Override
            public void onRoadConditionInfoUpdate(double distanceDividerVisibleWidth, List<BNRoadCondition> roadConditionList) {

            }

            @Override
            public void onViaListRemainInfoUpdate(Message msg) {

            }

            @Override
            public void onYawingSuccess() {

            }

            @Override
            public void onYawingArriveViaPoint(int arrivedPointIndex) {

            }

            @Override
            public void onStartYawing(String requestPayload) {

            }

            @Override
            public void onHighWayInfoUpdate(Action mode, BNHighwayInfo highwayInfo) {

            }

            @Override
            public void onMainSideBridgeUpdate(int status) {

            }

            @Override
            public void onRoadNameUpdate(String mainRoadName) {

            }

            @Override
            public void onArrivedWayPoint(int indexOfWayPoint) {

            }

            @Override
            public void onHeavyTraffic() {
                Log.e(TAG,"onHeavyTraffic");
            }

            @Override
            public void onNaviGuideEnd() {

            }

            @Override
            public void onNotificationShow(String previewText) {
                Log.e(TAG,previewText);
            }
        });

        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new IBNaviViewListener() {
            @Override
            public void onRefreshBtnClick() {

            }

            @Override
            public void onNaviSettingClick() {
                Log.e(TAG,"onNaviSettingClick");
            }

            @Override
            public void onFullViewButtonClick(boolean isFullView) {

            }

            @Override
            public void onMapMoved() {
                Log.e(TAG,"onMapMoved");
            }

            @Override
            public void onMapClicked(double x, double y) {

            }

            @Override
            public void onFullViewWindowClick(boolean isFull) {
            }

            @Override
            public void onZoomLevelChange(int zoom) {

            }

            @Override
            public void onNaviTurnClick() {

            }

            @Override
            public void onNaviBackClick() {
                Log.e(TAG,"onNaviBackClick");
                // finish leads to onDestroy, which destroys the route-guide manager.
                finish();
            }

            @Override
            public void onBottomBarClick(Action action) {

            }

            @Override
            public void onFloatViewClicked() {
                // Relaunches this same activity by class name; Class.forName throws the checked
                // ClassNotFoundException, which is only printed.
                try {
                    Intent intent = new Intent();
                    intent.setPackage(CstGuideActivity.this.getPackageName());
                    intent.setClass(CstGuideActivity.this,Class.forName(CstGuideActivity.class.getName()));
                    // NEW_TASK with RESET_TASK_IF_NEEDED brings the task holding this activity
                    // forward rather than stacking a plain copy inside the current one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    CstGuideActivity.this.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMainInfoPanCLick() {
                // Popup sits at the bottom centre of the guidance view with zero offsets.
                guidePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            }

        });
    }


    // 判断是否支持全面屏
    private boolean supportFullScreen() {
        // Returns true only on API 21 and above, after letting the layout draw behind a
        // see-through status bar; below 21 the window is left untouched and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Before API 23 light status bar icons do not exist, so a mostly transparent black
            // keeps the white icons readable; from 23 the bar is fully transparent.
            window.setStatusBarColor(
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0x2D000000 : Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // Flags are read back after being set so the light-status flag is OR-ed onto the
                // layout flags instead of replacing them.
                int flag = window.getDecorView().getSystemUiVisibility();
                if (mMode == IBNaviListener.DayNightMode.DAY) {
                    // 白天模式使用浅色状态栏
                    flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                window.getDecorView().setSystemUiVisibility(flag);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            return true;
        }
        return false;
    }


    /**
     * Each lifecycle method calls super first and then passes the same event to the route-guide
     * manager.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mRouteGuideManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRouteGuideManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRouteGuideManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRouteGuideManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRouteGuideManager.onDestroy(false);
        // Field is cleared so the destroyed manager is no longer referenced by this activity.
        mRouteGuideManager = null;
    }

    @Override
    public void onBackPressed() {
        // super runs first (which finishes the activity) and the manager is then told about the
        // back press.
        super.onBackPressed();
        mRouteGuideManager.onBackPressed(false, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRouteGuideManager.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager gets the key first; only keys it does not consume reach the default
        // handling.
        if (mRouteGuideManager.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty body, so requests to change this activity's orientation have no effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        // Passed straight to the manager without calling super.
        mRouteGuideManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRouteGuideManager.onActivityResult(requestCode, resultCode, data);
    }
}
