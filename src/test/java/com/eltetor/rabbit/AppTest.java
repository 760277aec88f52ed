package com.eltetor.rabbit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.control.NotifyCenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;

/**
 * The host as the tests set it up: the API stand-in started and the JVM proxy pointed at it,
 * MyApplication created by Robolectric from the manifest, and LocalActivityManager children
 * allowed (the sandbox flag that SDK 35's ActivityThread checks is off).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String MOBILE = "13800000000";
    protected ApiServer server;
    protected MyApplication app;
    private final Map<Activity, ActivityController<?>> hosts = new HashMap<>();
    private volatile Throwable uncaught;

    @Before
    public void startHost() throws Exception {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        server = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Bugly's crash handler ends the process on an uncaught exception: a test fails instead
        // (also for those that RxJava hands on from the main looper).
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught = e);
    }

    @After
    public void stopHost() {
        NotifyCenter.getInstance().deleteObservers();
        DialogUtil.getInstance().dismissModel(); // the tip dialog is kept across screens
        server.stop();
        if (uncaught != null) throw new AssertionError("uncaught", uncaught);
    }

    /** The server's row of list whose key is value, e.g. find("tasks", "task_no", "T1001"). */
    protected JsonObject find(String list, String key, String value) {
        synchronized (server.state()) {
            for (JsonElement e : server.state().getAsJsonArray(list))
                if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The seeded driver as the server holds it. */
    protected JsonObject driver() {
        return find("users", "mobile", MOBILE);
    }

    protected static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /** Logs the seeded driver in as the login screen does: the user with its token. */
    protected void loggedIn() {
        BaseInfo user = new BaseInfo();
        user.saveInfo("token", "token-" + MOBILE);
        user.saveInfo("mobile", MOBILE);
        app.setUser(user);
    }

    protected <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(app, c));
    }

    protected <T extends Activity> T start(Class<T> c, Intent intent) {
        ActivityController<T> host = Robolectric.buildActivity(c, intent).setup();
        hosts.put(host.get(), host);
        idle();
        return host.get();
    }

    /** What drives a's lifecycle as the host does, e.g. to stop and destroy it once it has finished. */
    protected ActivityController<?> host(Activity a) {
        return hosts.get(a);
    }

    /** The next screen that from started, started as the host does. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !c.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + c.getSimpleName() + " to start, got " + intent);
        }
        return start(c, intent);
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until cond holds (network replies arrive on other threads). */
    protected void waitUntil(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (cond.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected void waitToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Every text shown under v, joined by "|". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    protected static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
