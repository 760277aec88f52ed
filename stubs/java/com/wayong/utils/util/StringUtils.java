/** Stand-in for the maker's library com.wayong.utils (not served): string checks. */
package com.wayong.utils.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
