/** Stand-in for the maker's library com.wykj.pay (not served): Alipay checkout. Billing stays in force: it always answers unpaid. */
package com.wykj.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AlipayUtils {

    /** No payment is made: the listener hears setResult(false) on the UI thread. */
    public static void pay(Activity activity, String orderInfo, PayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.setResult(false));
    }
}
