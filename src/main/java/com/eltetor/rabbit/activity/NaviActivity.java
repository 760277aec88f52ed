/*
 * Navigation screen that needs a MapNavigateBean in the launching Intent and closes at once
 * without one. When the bean is present, it makes sure an app folder exists on mounted external
 * storage. Then, on Android M and above, it asks for the storage and fine-location permissions if
 * any of them is missing. onRequestPermissionsResult continues the flow: for the base request it
 * runs initNavi again only if every result was granted, and for the phone-state request it calls
 * routeplanToNavi again with the bean saved in mapBean. The hasRequestComAuth flag limits the
 * phone-state request to one per screen instance.
 */
package com.eltetor.rabbit.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.map.bean.MapNavigateBean;
import com.wayong.utils.base.BaseActivity;
import com.wayong.utils.util.ToastUtil;

import java.io.File;

/**
 * 导航界面
 */
public class NaviActivity extends BaseActivity {
    public static final String KEY = "com.eltetor.rabbit.activity.NaviActivity";
    private MapNavigateBean bean;
    private static final int MSG_SHOW = 1;
    private static final int MSG_ROUT = 2;
    private static final int MSG_RESET_NODE = 3;

    private static final String RET_COMMON_MODULE = "module.ret";

    /**
     * Bean given to the last routeplanToNavi call, kept so the phone-state permission callback can
     * call it again with the same value.
     */
    private MapNavigateBean mapBean;


    // 声明RouteGuideModule 类以及methodType ，事件类型
    private interface RouteGuideModuleConstants {
        String KEY_TYPE_EVENT = "event";
        String KEY_TYPE_KEYCODE = "keyCode";
        int METHOD_TYPE_ON_KEY_DOWN = 1;
    }


    private BNRoutePlanNode mBNRoutePlanNode = null;

    private String mSDCardPath = null;

    private static final String APP_FOLDER_NAME = "BNSDKSimple";

    private boolean hasInitSuccess = false;
    private boolean hasRequestComAuth = false;
    private boolean useCommonInterface = false; // 是否使用了同航线导航相同的brn接口

    /**
     * The two request codes must differ, because onRequestPermissionsResult uses them to tell
     * which permission array a result belongs to.
     */
    private static final int authBaseRequestCode = 1;
    private static final int authComRequestCode = 2;

    /**
     * hasBasePhoneAuth needs all of these granted; initNavi requests the whole array when any one
     * is missing.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Checked by hasCompletePhoneAuth and requested at most once, from routeplanToNavi.
     */
    private static final String[] authComArr = {Manifest.permission.READ_PHONE_STATE};

    String authinfo = null;
    private Handler hd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHandler();

        // The bean is read as a Parcelable under the string value of R.string.tag_key_obj; if the
        // extras or that key are missing, bean stays null and the screen finishes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bean = getIntent().getExtras().getParcelable(this.getString(R.string.tag_key_obj));
        }
        if (bean == null) {
            finish();
        } else {
            // initNavi runs only when the folder step succeeds, so with no mounted external
            // storage no permission is requested.
            if (initDirs()) {
                initNavi();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns false when external storage is not mounted or when creating the folder throws; a
     * folder that already exists counts as success.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        // Returns false at the first permission that is not granted; the loop is the same in
        // hasCompletePhoneAuth for the phone-state array.
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean hasCompletePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authComArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initNavi() {
        // Runtime permission requests exist only from Android M on; on older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasBasePhoneAuth()) {

                this.requestPermissions(authBaseArr, authBaseRequestCode);
                // Returns early so that setup continues only from onRequestPermissionsResult,
                // after the user answers.
                return;

            }
        }

    }

    private String getSdcardDir() {
        // Only the MEDIA_MOUNTED state counts; any other state, such as read-only or removed
        // storage, gives null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private void routeplanToNavi(MapNavigateBean bean) {
        if (!hasInitSuccess) {
            ToastUtil.showMessage(this, "导航还未初始化!");
        }
        this.mapBean = bean;
        // 权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 保证导航功能完备
            if (!hasCompletePhoneAuth()) {
                // On the first pass with the permission missing, this requests phone state and
                // returns, and the callback calls this method again. On that second pass the flag
                // is already set, so a message is shown instead of a new request, which prevents a
                // request loop.
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    this.requestPermissions(authComArr, authComRequestCode);
                    return;
                } else {
                    ToastUtil.showMessage(this, "没有完备的导航权限");
                }
            }
        }
    }

    private void initSetting() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == authBaseRequestCode) {
            for (int ret : grantResults) {
                // The first denied permission shows a message and stops setup.
                if (ret == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {
                    ToastUtil.showMessage(this, "缺少导航基本的权限!");
                    return;
                }
            }
            // Reached only when no result was denied, and it rechecks the permissions through
            // initNavi.
            initNavi();
        } else if (requestCode == authComRequestCode) {
            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
            }
            // Retries with the bean saved before the request; on this pass hasRequestComAuth is
            // already true, so a permission that is still missing leads to a message rather than
            // another request.
            routeplanToNavi(mapBean);
        }

    }

    private void createHandler() {
        if (hd == null) {
            // Built on the main looper so that messages sent to hd are handled on the UI thread;
            // the null check keeps one handler per instance.
            hd = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                }

            };
        }
    }

    private void addCustomizedLayerItems() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {
    }


}
