/** Stand-in for the maker's library com.wayong.utils (not served): folders and server addresses. */
package com.wayong.utils.base;

import android.os.Environment;

import java.io.File;

public class Constant {
    /** Base of every command sent through GetDateThread. */
    public static final String SERVER_URL = "http://api.example/driver/";
    /** Multipart upload of BasePhotoActivity.uploadFile. */
    public static final String UPLOAD_URL = "http://api.example/public/upload";

    public static final String PAHT_ROOT = Environment.getExternalStorageDirectory() + File.separator + "driverapp";
    public static final String PATH_APP_DOWNLOAD = PAHT_ROOT + File.separator + "download";
    public static final String PATH_APP_PIC = PAHT_ROOT + File.separator + "pic";
}
