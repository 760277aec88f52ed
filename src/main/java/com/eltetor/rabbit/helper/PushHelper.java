/*
 * Sets up Umeng push for the app. preInit first configures the ACCS client with the app key and
 * message secret under the tag "default", then pre-initialises Umeng; in a non-main process it
 * goes straight on to init, while in the main process init is left for the caller to run. init
 * starts Umeng, registers the device with PushAgent and, once registration succeeds, binds an
 * alias; only in the main process does it also register the phone-vendor channels.
 * pushAdvancedFunction installs message and notification-click handlers on the same PushAgent, and
 * they log each raw message after the default handling.
 */
package com.eltetor.rabbit.helper;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * 初始化umeng和ACCS模块
     *
     * @param context
     */
    public static void preInit(Context context) {
        // ACCS setup sits in its own try, so a failure there only prints the stack trace and the
        // Umeng pre-initialisation below still runs.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            //设置appkey
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);

            // The tag "default" must match the tag passed to TaobaoRegister.setAccsConfigTag
            // below, which is how agoo finds this configuration.
            builder.setTag("default");
            //初始accs
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化Umeng
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);
        //非主进程直接调用初始化方法
        if (!isMainProcess(context)) {
            // Only non-main processes chain into init here; in the main process preInit stops
            // after UMConfigure.preInit and init has to be called separately.
            PushHelper.init(context);
        }
    }

    /**
     * 初始化Umeng并注册推送服务
     */
    public static void init(final Context context) {
        // Uses the same app key, channel and message secret as preInit, so both must be changed
        // together in PushConstants.
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL, 1, PushConstants.MESSAGE_SECRET);
        // Held in a final local so the registration callback can call setAlias on the same agent.
        final PushAgent pushAgent = PushAgent.getInstance(context);
        //注册推送服务
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回 deviceToken
                Log.i(TAG, "deviceToken --> " + deviceToken);


                // The alias value is the literal "123456" with alias type "uid", so every
                // successful registration binds that same alias.
                String uid = "123456";//这里写入需要传入的参数
                pushAgent.setAlias(uid, "uid", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        //这里的 isSuccess 表示是否返回成功
                        Log.i(TAG, "setAlias " + isSuccess + " msg:" + message);
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                // s is the error code and s1 its description; a failure is only logged and nothing
                // here retries the registration.
                Log.e(TAG, "register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });

        //只在主进程向第三方通道发起注册
        if (isMainProcess(context)) {
            // Because this check repeats here, a call to init from preInit in a non-main process
            // never registers the vendor channels.
            registerDeviceChannel(context);
        }
    }


    /**
     * 注册第三方推送
     *
     * @param context 上下文
     */
    private static void registerDeviceChannel(Context context) {// 初始化小米通道（需要在manifest配置）
        // Registers the Xiaomi, Huawei, Meizu, OPPO and vivo channels in that order, with
        // credentials from PushConstants; Huawei takes the Application, hence the cast of
        // getApplicationContext.
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY);
        //初始化华为通道（需要在manifest配置）
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //初始化魅族通道（需要在manifest配置）
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY);
        //初始化oppo通道（需要在manifest配置）
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        //初始化vivo通道（需要在manifest中配置）
        VivoRegister.register(context);
    }

    /**
     * 判断是否是主进程
     *
     * @param context context
     * @return 是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // Both preInit and init branch on this result to decide which steps run in the current
        // process.
        return UMUtils.isMainProgress(context);
    }


    /**
     * 友盟的推送高级功能
     */
    private static void pushAdvancedFunction(Context context) {
        // Gets the same PushAgent that init registers; setDisplayNotificationNumber(0) below means
        // no count is shown.
        PushAgent mAgent = PushAgent.getInstance(context);
        //设置通知数量显示 0 不显示
        mAgent.setDisplayNotificationNumber(0);
        //接收通知监听
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Calls super first so the default handling still runs, then logs the raw message.
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                //Custom 消息不会展示在通知栏
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());

            }
        };
        // From here on, incoming notification and custom messages go to the handler above.
        mAgent.setMessageHandler(messageHandler);

        //通知栏回调监听
        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        };

        // Each click override calls super before logging, so the default open, launch or dismiss
        // action still takes place.
        mAgent.setNotificationClickHandler(clickHandler);
    }


}
