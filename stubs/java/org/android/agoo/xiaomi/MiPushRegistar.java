/** Stand-in for Umeng push's Xiaomi channel (not served): registration, accepted. */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String id, String key) { }
}
