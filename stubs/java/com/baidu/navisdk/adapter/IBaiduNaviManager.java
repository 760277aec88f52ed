/** Stand-in for Baidu's navigation SDK (not served): init reports start and success at once. */
package com.baidu.navisdk.adapter;

import android.content.Context;

import java.util.UUID;

public class IBaiduNaviManager {
    public interface INaviInitListener {
        void onAuthResult(int status, String msg);
        void initStart();
        void initSuccess();
        void initFailed(int errCode);
    }

    private final String cuid = UUID.randomUUID().toString();
    private boolean inited;

    IBaiduNaviManager() { }

    public boolean isInited() { return inited; }

    /**
     * No authorisation is done, so onAuthResult and initFailed are never called here.
     */
    public void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
        listener.initStart();
        inited = true;
        listener.initSuccess();
    }

    public void enableOutLog(boolean enable) { }

    public String getCUID() { return cuid; }
}
