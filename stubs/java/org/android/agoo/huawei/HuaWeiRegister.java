/** Stand-in for Umeng push's Huawei channel (not served): registration, accepted. */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) { }
}
