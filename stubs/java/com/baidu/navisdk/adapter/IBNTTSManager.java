/** Stand-in for Baidu's navigation SDK (not served): speech is accepted and never played. */
package com.baidu.navisdk.adapter;

import android.os.Handler;

import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;

public class IBNTTSManager {
    public interface IOnTTSPlayStateChangedListener {
        void onPlayStart();
        void onPlayEnd(String speechId);
        void onPlayError(int code, String message);
    }

    IBNTTSManager() { }

    public void initTTS(BNTTsInitConfig config) { }
    public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener l) { }
    public void setOnTTSStateChangedHandler(Handler h) { }
}
