/** Stand-in for the maker's library com.wayong.utils (not served): logging. */
package com.wayong.utils.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e("LogUtil", String.valueOf(t), t);
    }

    public static void print(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }
}
