/**
 * Stand-in for Umeng push (native libraries and push server not available): base of the app's
 * tapped-notification handler. handleMessage (the tap) dispatches on after_open: "go_custom" to
 * dealWithCustomAction, "go_activity" to openActivity, anything else to launchApp.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) dealWithCustomAction(context, msg);
        else if ("go_activity".equals(msg.after_open)) openActivity(context, msg);
        else launchApp(context, msg);
    }

    public void dealWithCustomAction(Context context, UMessage msg) { }

    public void launchApp(Context context, UMessage msg) { }

    public void openActivity(Context context, UMessage msg) { }

    public void dismissNotification(Context context, UMessage msg) { }
}
