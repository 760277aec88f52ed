/** Stand-in for Umeng's common SDK (not usable in a JVM): process check. */
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public class UMUtils {
    /** True in the app's main process (its process is named after the package). */
    public static boolean isMainProgress(Context context) {
        String p = Application.getProcessName();
        return p == null || p.equals(context.getPackageName());
    }
}
