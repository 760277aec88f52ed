/*
 * Holds one app-wide on/off-duty value and ties it to the location service: changeState records
 * the value and at once starts the service for NORMAL or stops it otherwise, using the application
 * context so no screen has to be open.
 */
package com.eltetor.rabbit.core;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.map.LocationService;

/**
 * 开工/收工状态: on duty (NORMAL) the location service runs, off duty (OFFDUTY) it is stopped.
 * The state is null until the first changeState.
 */
public class UserStateManager {

    public enum STATE {
        NORMAL, OFFDUTY
    }

    private static UserStateManager instance;
    private STATE mUserState;

    public static synchronized UserStateManager getInstance() {
        if (instance == null) {
            instance = new UserStateManager();
        }
        return instance;
    }

    public STATE getmUserState() {
        return mUserState;
    }

    /**
     * Any value other than NORMAL stops the service, including null, after which getmUserState
     * returns null again.
     */
    public void changeState(STATE state) {
        mUserState = state;
        if (state == STATE.NORMAL) {
            startLocationService();
        } else {
            stopLocationService();
        }
    }

    public void startLocationService() {
        LocationUtils.startLocationService(MyApplication.getInstance(), LocationService.class, LocationService.ACTION);
    }

    public void stopLocationService() {
        LocationUtils.stopLocationService(MyApplication.getInstance(), LocationService.class, LocationService.ACTION);
    }
}
