/**
 * Stand-in for Umeng push (native libraries and push server not available): registration answers a
 * device token kept in the app's prefs; enable, disable and alias answer success; the message and
 * click handlers the app sets are kept and handed to whoever asks (the host's part of a push).
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences prefs() { return context.getSharedPreferences("push_agent", Context.MODE_PRIVATE); }

    public void register(IUmengRegisterCallback callback) {
        String token;
        synchronized (PushAgent.class) {
            token = getRegistrationId();
            if (token.isEmpty()) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("device_token", token).commit();
            }
        }
        callback.onSuccess(token);
    }

    /** The device token, "" before the first register. */
    public String getRegistrationId() { return prefs().getString("device_token", ""); }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) { callback.onMessage(true, alias); }

    public void enable(IUmengCallback callback) { callback.onSuccess(); }

    public void disable(IUmengCallback callback) { callback.onSuccess(); }

    public void setNotificationPlaySound(int mode) { }
    public void setNotificationPlayLights(int mode) { }
    public void setNotificationPlayVibrate(int mode) { }
    public void setDisplayNotificationNumber(int n) { }

    public void setMessageHandler(UmengMessageHandler h) { messageHandler = h; }
    public UmengMessageHandler getMessageHandler() { return messageHandler; }

    public void setNotificationClickHandler(UmengNotificationClickHandler h) { clickHandler = h; }
    public UmengNotificationClickHandler getNotificationClickHandler() { return clickHandler; }
}
