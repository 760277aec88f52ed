/** Stand-in for the ACCS channel in Umeng push (not usable in a JVM): set-up, accepted. */
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    public static void init(Context context, AccsClientConfig config) { }
}
