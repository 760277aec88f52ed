/** Stand-in for Umeng push's vivo channel (not served): registration, accepted. */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) { }
}
