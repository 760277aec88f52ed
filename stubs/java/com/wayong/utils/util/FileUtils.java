/** Stand-in for the maker's library com.wayong.utils (not served): file helpers. */
package com.wayong.utils.util;

import java.io.File;

public class FileUtils {
    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean creatDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
