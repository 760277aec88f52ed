/** Stand-in for the maker's library com.wayong.utils (not served): screen size. */
package com.wayong.utils.util;

import android.content.Context;

public class ScreenUtil {
    /** Screen width in pixels. */
    public int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
