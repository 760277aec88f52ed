/*
 * Static, process-wide click timers: isFastClick returns true when 1000 ms or more passed since
 * its previous call, isLongClick when 50000 ms did.
 */
package com.eltetor.rabbit.utils;

public class Check {
    private static long lastClickTime;
    private static long lastClick;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final int MAX_CLICK_DELAY_TIME = 50000;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is stored even when false is returned, so taps under 1000 ms apart keep
        // failing; the first call passes since the stored time starts at 0.
        lastClickTime = curClickTime;
        return flag;
    }

    public static boolean isLongClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClick) >= MAX_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClick = curClickTime;
        return flag;
    }
}
