/** Stand-in for Umeng push's Meizu channel (not served): registration, accepted. */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String id, String key) { }
}
