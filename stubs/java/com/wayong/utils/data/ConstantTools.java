/** Stand-in for the maker's library com.wayong.utils (not served): image placeholder for PhotoLogicManager. */
package com.wayong.utils.data;

public class ConstantTools {
    /** Drawable shown while a picture loads or when it fails. */
    public static int getDefault() {
        return android.R.drawable.ic_menu_gallery;
    }
}
