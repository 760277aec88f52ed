/** Stand-in for Umeng's common SDK (the served AAR needs a push server that can't be had): set-up calls, accepted. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void setLogEnabled(boolean enabled) { }
    public static void preInit(Context context, String appKey, String channel) { }
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) { }
}
