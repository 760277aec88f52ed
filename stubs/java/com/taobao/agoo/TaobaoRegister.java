/** Stand-in for the agoo channel in Umeng push (not usable in a JVM): set-up, accepted. */
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) { }
}
