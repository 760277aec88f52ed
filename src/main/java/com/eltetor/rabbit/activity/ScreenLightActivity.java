package com.eltetor.rabbit.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the new-task alert: wakes the screen and shows over the lock screen while it is open.
 */
public class ScreenLightActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
