/** Stand-in for Umeng push's OPPO channel (not served): registration, accepted. */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String key, String secret) { }
}
