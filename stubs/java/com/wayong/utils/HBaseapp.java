/** Stand-in for the maker's library com.wayong.utils (not served): the app's Application base. */
package com.wayong.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.wayong.utils.base.Constant;
import com.wayong.utils.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class HBaseapp extends Application {
    /** Screens alive now, closed by exit(). */
    private final List<Activity> activities = new ArrayList<>();
    private boolean showUpdateToast;

    /** Queues r on the main thread (always posted, also when called from it). */
    public static void post2UIRunnable(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                activities.add(a);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                activities.remove(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    public boolean isShowUpdateToast() {
        return showUpdateToast;
    }

    public void setShowUpdateToast(boolean showUpdateToast) {
        this.showUpdateToast = showUpdateToast;
    }

    /** Creates the app's folders. */
    public void createFileDir() {
        FileUtils.creatDir(Constant.PAHT_ROOT);
        FileUtils.creatDir(Constant.PATH_APP_DOWNLOAD);
        FileUtils.creatDir(Constant.PATH_APP_PIC);
    }

    /** Finishes every open screen; the process keeps running (a subclass may end it). */
    public void exit() {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) a.finish();
        }
    }
}
