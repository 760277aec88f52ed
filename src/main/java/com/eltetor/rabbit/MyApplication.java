/*
 * Android application object that starts the crash-reporting, location, push and navigation SDKs
 * when the process starts, then holds shared session, location and push state for the rest of the
 * app. onCreate stores itself as the static instance and then runs initThirdSdk. That sets up
 * crash reporting, storage folders, the Baidu location client, Umeng push pre-init and init, the
 * push message and click handlers, and finally Baidu navigation, whose success callback starts TTS
 * and broadcasts readiness. Each location fix passes through MyLocationListener into point,
 * UserUtils and NotifyCenter. Push clicks are routed by their "opt" extra to BaseTextActivity or
 * TaskNotifyActivity, and the token kept by setUser or UserUtils feeds getToken and getAuth.
 */
package com.eltetor.rabbit;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.eltetor.rabbit.activity.BaseTextActivity;
import com.eltetor.rabbit.activity.TaskNotifyActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.eltetor.rabbit.core.LocationUtils;
import com.eltetor.rabbit.helper.PushHelper;
import com.eltetor.rabbit.map.LocationService;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.base.Constant;
import com.wayong.utils.control.HttpManager;
import com.wayong.utils.control.NotifyCenter;
import com.wayong.utils.util.FileUtils;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.MD5;
import com.wayong.utils.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides HBaseapp hooks (update-toast flag, exit, createFileDir) and adds the SDK setup and the
 * shared state that screens read through getInstance.
 */
public class MyApplication extends HBaseapp {
    private static String LOGTAG = "MyApplication";
    /**
     * Assigned in onCreate before anything else runs, so SDK callbacks and listeners that call
     * getInstance reach the running application.
     */
    private static MyApplication instance;
    // 友盟推送
    PushAgent mPushAgent;
    /**
     * Created in initPush on the thread that runs onCreate, so the custom-message Toasts posted
     * through it run on that thread rather than the push callback thread.
     */
    Handler handler;

    // 百度定位
    LocationClient mLocationClient;
    MyLocationListener mMyLocationListener;
    Vibrator mVibrator;

    /**
     * Cached session token, filled by setUser or setNativeUser, refilled from UserUtils by
     * getToken when empty, and hashed by getAuth.
     */
    String token;

    private BaseInfo user;

    /**
     * Latest location fix, overwritten on every callback of MyLocationListener; null until the
     * first fix arrives.
     */
    private LatLng point;


    /**
     * 广播接受者intent filter的action
     */
    public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";

    /**
     * 更新状态的action
     */
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";

    /**
     * 应用名
     */
    public static final String APP_FOLDER_NAME = LOGTAG;
    /**
     * Built once at class load from the shared external storage root plus getFileName(), so it
     * ends in the folder "rabbit"; createFileDir uses the Constant paths, not this field.
     */
    public static final String PAHT_ROOT = Environment.getExternalStorageDirectory() + File.separator + getFileName();

    /**
     * Backs the HBaseapp update-toast accessors below and starts false.
     */
    private boolean isShowUpdateToast = false;

    /**
     * Only stored and returned through setAllPoint and getAllPoint; nothing in this class fills
     * it.
     */
    List<BaseInfo> allPoint;

    @Override
    public boolean isShowUpdateToast() {
        return isShowUpdateToast;
    }

    @Override
    public void setShowUpdateToast(boolean showUpdateToast) {
        this.isShowUpdateToast = showUpdateToast;
    }

    public LatLng getPoint() {
        return point;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    /**
     * Records only what callers pass to saveGpsStatus; it is never read from the device.
     */
    boolean isGpsOpen = false; //记录GPS开启状态

    public boolean getGpsStatus() {
        return isGpsOpen;
    }

    public void saveGpsStatus(boolean is) {
        isGpsOpen = is;
    }

    /**
     * Returns the object stored by onCreate, so callers after application start get the live
     * application with its SDK state.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }

        return instance;
    }

    public BaseInfo getUserInfo() {
        return user;
    }

    /**
     * For a non-null user, the "token" entry goes to UserUtils when non-empty, and the whole info
     * map is saved there as a JSON string. A JSON conversion failure is printed, but the token is
     * already saved by then. A null user clears only this field and leaves the cached token as it
     * was.
     */
    public void setUser(BaseInfo user) {
        Log.d("setUser", String.valueOf(user));
        this.user = user;
        if (user != null) {
            token = (String) user.getInfo("token");
            if (!StringUtils.isEmpty(token)) UserUtils.getInstance().setToken(token);

            try {
                UserUtils.getInstance().setInfo(HttpManager.Map2JSON(user.getInfoMap()).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 供native调用
     *
     * @param user
     * @param token
     */
    public void setNativeUser(BaseInfo user, String token) {
        Log.d("setUser", user.toString());
        this.user = user;
        this.token = token;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that HBaseapp startup code and any SDK callback can already
        // reach this object.
        instance = this;
        super.onCreate();
        initThirdSdk();
    }

    public void initThirdSdk() {
        // UserUtils needs a context before setUser or the location listener can write to it.
        UserUtils.getInstance().setContext(this);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        createFileDir();

        /**
         * 百度地图初始化
         */
        initBaiDuLocation();

        //设置LOG开关，默认为false
        UMConfigure.setLogEnabled(true);

        //预初始化
        PushHelper.preInit(this);


        PushHelper.init(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushHelper.init(getApplicationContext());
            }
        }).start();


        // Push handlers are installed here, and navigation goes last because its result arrives
        // later through the listener in initNavi.
        initPush();
        initNavi();
    }

    public List<BaseInfo> getAllPoint() {
        return allPoint;
    }

    public void setAllPoint(List<BaseInfo> allPoint) {
        this.allPoint = allPoint;
    }

    /**
     * Stops the background LocationService and turns push off before HBaseapp's own exit, then
     * ends the process with System.exit(0), so nothing placed after these calls would run.
     */
    @Override
    public void exit() {
        LogUtil.d(LOGTAG, "exit");
        LocationUtils.stopLocationService(MyApplication.getInstance(), LocationService.class, LocationService.ACTION);
        disablePush();
        super.exit();
        System.exit(0);
    }

    /**
     * Does nothing if initPush never ran; the SDK reports the result asynchronously and it is only
     * logged.
     */
    private void disablePush() {
        LogUtil.d(LOGTAG, "disablePush");
        if (mPushAgent != null)
            mPushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.e(LOGTAG, "disablePush:onSuccess");
                }

                @Override
                public void onFailure(String s, String s1) {
                    LogUtil.e(LOGTAG, "disablePush:onFailure:s=" + s + ";s1=" + s1);
                }
            });
    }

    /**
     * Mirror of disablePush that turns push delivery back on; also a no-op when the agent is null.
     */
    private void enablePush() {
        LogUtil.d(LOGTAG, "enablePush");
        if (mPushAgent != null)
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.e(LOGTAG, "enablePush:onSuccess");
                }

                @Override
                public void onFailure(String s, String s1) {
                    LogUtil.e(LOGTAG, "enablePush:onFailure:s=" + s + ";s1=" + s1);
                }
            });
    }

    public String getAppVersionName() {
        String versionName = "1.0.0.0";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }

        return versionName;
    }

    /**
     * Same lookup as getAppVersionName for the integer version code, returning 1 if the package is
     * not found.
     */
    public int getAppVersionCode() {
        int versionCode = 1;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }

        return versionCode;
    }

    /**
     * Null until initBaiDuLocation has run in initThirdSdk.
     */
    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    /**
     * SDKInitializer must run before any map or location object is created. BD09LL is set here to
     * match setCoorType("bd09ll") below, so fixes and the map use the same coordinate system.
     */
    private void initBaiDuLocation() {
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener); // 注册定位监听函数
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // High accuracy, GPS on and address lookup on; the address lookup is what lets
        // MyLocationListener read getAddrStr.
        LocationClientOption option = new LocationClientOption();
        // 可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 可选，设置返回经纬度坐标类型，默认gcj02
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // From this call on, fixes are delivered to mMyLocationListener.
        mLocationClient.start();
    }

    /**
     * Returns early when the navigation manager is already initialized, so a second call does not
     * start it again. Otherwise it initializes it with the app's external files dir as root and
     * APP_FOLDER_NAME as its folder.
     */
    private void initNavi() {
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }

        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                getExternalFilesDir(null).getPath(),
                APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        // A status of 0 counts as successful key check; any other status is logged
                        // together with the SDK's message.
                        String result = null;
                        if (0 == status) {
                            result = "key校验成功!";
                        } else {
                            result = "key校验失败, " + msg;
                        }
                        Log.e(LOGTAG, result);
                    }

                    @Override
                    public void initStart() {
                        Log.e(LOGTAG, "initStart");
                    }

                    // TTS setup and the "com.navi.ready" broadcast happen only here, so receivers
                    // should wait for that action before starting navigation.
                    @Override
                    public void initSuccess() {
                        Log.e(LOGTAG, "initSuccess");
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                        String cuid = BaiduNaviManagerFactory.getBaiduNaviManager().getCUID();
                        Log.e(LOGTAG, "cuid = " + cuid);
                        initTTS();
                        sendBroadcast(new Intent("com.navi.ready"));
                    }

                    @Override
                    public void initFailed(int errCode) {
                        Log.e(LOGTAG, "initFailed-" + errCode);
                    }
                });
    }

    /**
     * Configures the built-in TTS engine with the same folder name as navigation and a root path
     * from getSdcardDir.
     */
    private void initTTS() {
        // 使用内置TTS
        BNTTsInitConfig config = new BNTTsInitConfig.Builder()
                .context(getApplicationContext())
                .sdcardRootPath(getSdcardDir())
                .appFolderName(APP_FOLDER_NAME)
                .appId("YOUR_TTS_APP_ID") //百度语音控制台获取
                .appKey("YOUR_TTS_APP_KEY") //百度语音控制台获取
                .secretKey("YOUR_TTS_SECRET_KEY") //百度语音控制台获取
                .build();
        BaiduNaviManagerFactory.getTTSManager().initTTS(config);
    }

    /**
     * On Android 10 (Q) and later, uses the app's external files dir if it exists, falling back to
     * internal storage. Earlier versions get the shared external storage root.
     */
    private String getSdcardDir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File d = getExternalFilesDir(null);
            if (d != null && d.exists()) {
                return d.getPath();
            }
            return getFilesDir().getPath();
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }


    /**
     * Returns a fixed fallback string while the push agent has not been created; otherwise returns
     * the SDK's registration id.
     */
    public String getPushId() {
        return mPushAgent == null ? "88888" : mPushAgent.getRegistrationId();
    }

    /**
     * Configures notification sound, lights and vibration, then installs the message handler and
     * the click handler on the shared PushAgent.
     */
    private void initPush() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);

        handler = new Handler();

        // 自定义消息与通知栏样式的处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            // Lets the SDK show the notification as usual, then only logs the "opt" extra when
            // present.
            @Override
            public void dealWithNotificationMessage(
                    Context context,
                    UMessage uMessage
            ) {
                super.dealWithNotificationMessage(context, uMessage);
                if (uMessage != null && uMessage.extra != null && uMessage.extra.containsKey("opt")) {
                    String opt = uMessage.extra.get("opt");
                    LogUtil.d(LOGTAG, "opt=" + opt);
                }
            }

            // Posted to handler so the Toast is shown from the thread that created it; it records
            // a click for the message and then shows msg.custom as the text.
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        //自定义消息的点击统计
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * 自定义通知栏样式的回调方法
             */
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // 通知点击的处理
        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                super.handleMessage(context, uMessage);
                LogUtil.d("凉城推送handle", uMessage.getRaw().toString());


                if (uMessage != null && uMessage.extra != null && uMessage.extra.containsKey("opt")) {
                    String opt = uMessage.extra.get("opt");
                    // Returns before building any screen when the application instance is not set.
                    if (null == instance) {
                        return;
                    }
                    BaseInfo baseInfo = new BaseInfo();
                    switch (opt) {
                        case "107":
                        case "108":
                        case "109":
                        case "110":
                        case "111":
                        case "112":
                            String title = uMessage.title;
                            String content = uMessage.text;
                            String message_id = uMessage.extra.get("messageId");
                            String time = uMessage.extra.get("publish_time");
                            String status = uMessage.extra.get("status");
                            baseInfo.saveInfo("title", title);
                            baseInfo.saveInfo("content", content);
                            baseInfo.saveInfo("message_id", message_id);
                            baseInfo.saveInfo("message_title", "系统消息");
                            baseInfo.saveInfo("time", time);
                            baseInfo.saveInfo("status", status);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a
                            // non-Activity context.
                            Intent to = new Intent(context, BaseTextActivity.class);
                            to.putExtra(getString(R.string.tag_key_obj), baseInfo);
                            to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(to);
                            break;
                        default:
                            break;
                    }
                }
            }

            // Custom-action clicks and app-launch clicks share the opt routing in pushClick.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                pushClick(context, msg);
                LogUtil.d("凉城推送dealWithCustomAction", msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                pushClick(context, msg);
                LogUtil.d("凉城推送launchApp", msg.getRaw().toString());
            }
        };
        //使用自定义的NotificationHandler，来结收通知
        mPushAgent.setNotificationClickHandler(clickHandler);
    }

    /**
     * Routes a clicked push by its "opt" extra; messages without extras or without "opt" are
     * ignored, as are unknown opt values. 100, 101 and 103 read their fields from the JSON in
     * msg.custom, and 104 and 105 read the JSON in the "result" extra.
     */
    private void pushClick(Context context, UMessage msg) {
        if (msg != null && msg.extra != null && msg.extra.containsKey("opt")) {
            String opt = msg.extra.get("opt");
            LogUtil.d(LOGTAG, "opt=" + opt);
            if (null == instance) {
                return;
            }
            BaseInfo baseInfo = new BaseInfo();
            switch (opt) {
                case "100":
                case "101":
                case "103":
                    // Fields are saved in order, so a missing key throws partway through and the
                    // activity still opens with only the fields read so far. A message_type of "1"
                    // or an empty one gives the system-message title; any other value, such as
                    // "2", gives the payment-message title.
                    try {
                        JSONObject result = new JSONObject(msg.custom);
                        String title = result.getString("title");
                        String content = result.getString("content");
                        String time = result.getString("publish_time");
                        String message_id = result.getString("message_id");
                        String status = result.getString("status");
                        String message_type = result.getString("message_type");
                        baseInfo.saveInfo("title", title);
                        baseInfo.saveInfo("content", content);
                        baseInfo.saveInfo("time", time);
                        baseInfo.saveInfo("message_id", message_id);
                        baseInfo.saveInfo("status", status);
                        if (TextUtils.isEmpty(message_type) || message_type.equals("1")) {
                            baseInfo.saveInfo("message_title", "系统消息");
                        } else {
                            baseInfo.saveInfo("message_title", "支付消息");
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    // This Intent variable is declared in the switch block, so the 104 and 105
                    // cases below reuse it.
                    Intent to = new Intent(context, BaseTextActivity.class);
                    to.putExtra(getString(R.string.tag_key_obj), baseInfo);
                    to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(to);
                    break;
                // The whole "result" JSON becomes the BaseInfo, plus task_no taken from the
                // "orderNo" extra. If parsing fails, the screen still opens with the empty
                // BaseInfo created above. This case passes 0 as the int extra.
                case "104":
                    try {
                        JSONObject result = new JSONObject(msg.extra.get("result"));
                        baseInfo = HttpManager.getInstance().JSON2Map(result);
                        baseInfo.saveInfo("task_no", msg.extra.get("orderNo"));
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    LogUtil.e(LOGTAG, "104");
                    to = new Intent(context, TaskNotifyActivity.class);
                    to.putExtra(getString(R.string.tag_key_int), 0);
                    to.putExtra(getString(R.string.tag_key_obj), baseInfo);
                    to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(to);
                    break;
                // Same as 104 except that TaskNotifyActivity receives 1 as the int extra, which is
                // the only thing telling the two kinds apart.
                case "105":
                    try {
                        JSONObject result = new JSONObject(msg.extra.get("result"));
                        baseInfo = HttpManager.getInstance().JSON2Map(result);
                        baseInfo.saveInfo("task_no", msg.extra.get("orderNo"));
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    LogUtil.e(LOGTAG, "105");
                    to = new Intent(context, TaskNotifyActivity.class);
                    to.putExtra(getString(R.string.tag_key_int), 1);
                    to.putExtra(getString(R.string.tag_key_obj), baseInfo);
                    to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(to);
                    break;
                default:
                    break;
            }
        }
    }

    //注册推送服务 的 注册结果回调
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onSuccess(String deviceToken) {
            Log.d(LOGTAG, "Pushid:" + mPushAgent.getRegistrationId());
            //注册成功会返回device token
        }

        @Override
        public void onFailure(String s, String s1) {
        }
    };

    @Override
    public void createFileDir() {
        FileUtils.creatDir(Constant.PAHT_ROOT);
        FileUtils.creatDir(Constant.PATH_APP_DOWNLOAD);
        FileUtils.creatDir(Constant.PATH_APP_PIC);
    }

    /**
     * The id is time-based, so two calls within the same millisecond return the same string.
     */
    public String getTranid() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        // The pattern gives 17 digits (year 4, then month, day, hour, minute and
        // second 2 each, then milliseconds 3), and 15 zeros are appended, for a 32-character id.
        date += "000000000000000";
        return date;
    }

    /**
     * Returns the cached token, reloading it from UserUtils whenever it is null or empty.
     */
    public String getToken(String tranid) {
        if (StringUtils.isEmpty(token))
            token = UserUtils.getInstance().getToken();
        return token;
    }

    /**
     * Returns "" only when token is null, and does not reload it from UserUtils, so getToken
     * should run first after a restart. Otherwise it returns the MD5 of tranid, token and the
     * fixed salt joined in that order.
     */
    public String getAuth(String tranid) {
        if (token == null)
            return "";
        String key = tranid + token + "YOUR_AUTH_SALT";
        return MD5.encode(key);
    }

    /**
     * Static because the static field PAHT_ROOT calls it while the class loads.
     */
    public static String getFileName() {
        return "rabbit";
    }

    /**
     * Always true; no state affects it.
     */
    public boolean isQuitDialogShow() {
        return true;
    }

    /**
     * Inner class so that it can pass MyApplication.this to UserUtils.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stored through getInstance, which is this object once onCreate has run.
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            MyApplication.getInstance().setPoint(point);

            // Coordinates are saved as decimal strings, such as "39.9", made by string
            // concatenation.
            String latitude = location.getLatitude() + "", longitude = location.getLongitude() + "";

            // The context is set again before the writes, so UserUtils has one even if this
            // callback comes before other code has set it.
            UserUtils.getInstance().setContext(MyApplication.this);
            UserUtils.getInstance().SetLat(latitude);
            UserUtils.getInstance().SetLon(longitude);
            // The address is available because initBaiDuLocation asked for it with
            // setIsNeedAddress(true).
            UserUtils.getInstance().setCurrentAddress(location.getAddrStr());

            // Sends the raw BDLocation to NotifyCenter subscribers after UserUtils has been
            // updated, so readers of UserUtils already see the new values.
            NotifyCenter.getInstance().sendNotify(location);


            BaseInfo baseInfo = new BaseInfo();
            LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
            baseInfo.saveInfo("latitude", latitude);
            baseInfo.saveInfo("longitude", longitude);

            LogUtil.d(LOGTAG, "onReceiveLocation:Latitude:" + latitude + ";" + "Longitude:" + longitude);
        }

    }


}
