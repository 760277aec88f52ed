/** Stand-in for the maker's library com.wayong.utils (not served): phone number and money helpers. */
package com.wayong.utils.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TerminalInfoUtil {
    /** A mainland mobile number (11 digits from 13x..19x); otherwise toasts why and answers false. */
    public static boolean checkPhone(String phone, Context context) {
        if (phone == null || phone.isEmpty()) {
            ToastUtil.showMessage(context, "请输入手机号");
            return false;
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            ToastUtil.showMessage(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /** Rounded half up to 2 decimals. */
    public static double getDecimalFormat(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
