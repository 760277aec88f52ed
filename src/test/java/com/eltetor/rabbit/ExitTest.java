/*
 * Checks the application's exit path from start to finish. With the driver on duty, the location
 * service runs and two screens are open. Exit is then called under a security manager that refuses
 * System.exit. The test checks the requested status, that the location service was stopped, the
 * push-disable log line, and that both screens are finishing.
 */
package com.eltetor.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltetor.rabbit.activity.GuideActivity;
import com.eltetor.rabbit.activity.TestActivity;
import com.eltetor.rabbit.core.UserStateManager;
import com.eltetor.rabbit.map.LocationService;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ExitTest extends AppTest {

    /** Lets everything through but System.exit, which it records and refuses. */
    private static class ExitTrap extends SecurityManager {
        /**
         * Stays null until checkExit runs, so a non-null 0 proves that exit was requested with
         * status 0.
         */
        Integer status;

        /**
         * Both permission checks allow everything, so exit is the only thing refused during the
         * call.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing here keeps the JVM alive and unwinds out of app.exit, which the catch below
            // expects.
            throw new SecurityException("System.exit(" + status + ")");
        }
    }

    @Test
    public void exitStopsLocationDisablesPushClosesTheScreensAndEndsTheProcess() {
        UserStateManager.getInstance().changeState(UserStateManager.STATE.NORMAL); // on duty: locating
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        GuideActivity guide = start(GuideActivity.class);
        TestActivity test = start(TestActivity.class);

        ExitTrap trap = new ExitTrap();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(trap);
        try {
            app.exit();
            fail("exit returned");
        } catch (SecurityException expected) {
            assertEquals(Integer.valueOf(0), trap.status);
        } finally {
            // Restored in finally, so the trap never outlives this test.
            System.setSecurityManager(before);
        }

        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("MyApplication").stream().anyMatch(l -> l.msg.equals("disablePush:onSuccess")));
        assertTrue(guide.isFinishing());
        assertTrue(test.isFinishing());
    }
}
