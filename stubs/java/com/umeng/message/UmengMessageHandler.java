/** Stand-in for Umeng push (native libraries and push server not available): base of the app's arriving-message handler; shows nothing itself. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage msg) { }

    public void dealWithCustomMessage(Context context, UMessage msg) { }

    /** null: the default notification. */
    public Notification getNotification(Context context, UMessage msg) { return null; }

    public Bitmap getLargeIcon(Context context, UMessage msg) { return null; }

    public int getSmallIconId(Context context, UMessage msg) { return context.getApplicationInfo().icon; }
}
