/*
 * Exercises the grab hall against the server's task table. It covers session expiry, the income
 * header and list rows, the duty toggle and location, paging and pull-to-refresh, and the grab,
 * lock, take and release flow through the task detail screen. Helpers open a logged-in hall with
 * location permissions granted and wait for a given row count. They read the ListView through its
 * adapter, working around its refresh header and load-more footer, and feed the location service a
 * simulated GPS fix and a geocoded address. Edits to the server's state lock on it because the
 * server's threads read it.
 */
package com.eltetor.rabbit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.login.LoginActivity;
import com.eltetor.rabbit.activity.my.ServiceStationActivity;
import com.google.gson.JsonObject;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.NotifyCenter;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.view.MyToggle;

import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class HomeListTest extends AppTest {

    @Test
    public void anExpiredSessionOnAnyScreenOpensLogin() {
        HomeListActivity home = hall();
        // Another failure is only a failure; 99 is an expiry too.
        NotifyCenter.getInstance().sendNotify(new HttpResult("task/info", 1, "任务不存在", null, null));
        idle();
        assertFalse(home.isFinishing());
        NotifyCenter.getInstance().sendNotify(new HttpResult("user/queryCarInfo", 99, "", null, null));
        waitUntil(home::isFinishing);
        next(home, LoginActivity.class);
        host(home).pause().stop().destroy(); // a closed hall gets no more events
        assertFalse(EventBus.getDefault().isRegistered(home));

        HomeListActivity again = hall();
        synchronized (server.state()) {
            // Without its token, the driver's next request fails as an expired session, whichever
            // screen sends it.
            driver().remove("token");
        }
        // The request from the service station screen, not the hall, is what closes the second
        // hall.
        start(ServiceStationActivity.class);
        waitUntil(again::isFinishing);
        next(again, LoginActivity.class);
    }

    @Test
    public void theHallShowsIncomeAndTasksGoesOffAndOnDutyAndLocates() {
        HomeListActivity home = hall();
        ListView lv = home.getListView();
        assertTrue(screen(home), screen(home).contains("18.00|今日收入|1|今日完成"));
        assertTrue(texts(row(lv, 0)).contains("文件急送，轻拿轻放|服务费：|18.00"));
        assertFalse(all(lv).contains("蛋糕配送")); // locked by another driver

        assertFalse(texts(row(lv, 1)).contains("小费")); // no tip
        assertFalse(texts(row(lv, 2)).contains("|收|")); // a service task has no receiver

        MyToggle toggle = home.findViewById(R.id.rbt_work);
        toggle.performClick();
        // The toggle is still waiting on the first change, so the second click only shows the busy
        // toast.
        toggle.performClick(); // again before the server answered
        waitToast("正在处理中，请稍后点击");
        // Going off duty empties the list and re-enables the toggle once the server has answered.
        waitUntil(() -> rows(lv) == 0 && toggle.isEnabled());
        assertFalse(toggle.isToggleStateOn());
        assertEquals("1", s(driver(), "work_status"));
        assertTrue(screen(home).contains("未开工，定位已关闭|重新定位|您还未开工，开工后才能接单"));
        click(home, "重新定位");
        // Relocating is refused while the driver is off duty.
        waitToast("定位功能开工后可用");

        toggle.performClick();
        // Back on duty, the four open tasks return and the server holds work_status "0".
        waitUntil(() -> rows(lv) == 4 && toggle.isEnabled());
        assertEquals("0", s(driver(), "work_status"));
        click(home, "重新定位");
        assertTrue(screen(home).contains("定位中...|重新定位"));
        // fix runs the service that the duty change started and feeds it a GPS location, whose
        // geocoded address then replaces the pending text.
        fix(39.99, 116.47, "北京市朝阳区望京街10号");
        waitUntil(() -> screen(home).contains("北京市朝阳区望京街10号|重新定位"));
    }

    @Test
    public void theListPagesAndPullToRefreshReloadsPageOne() {
        synchronized (server.state()) {
            JsonObject seed = task("T1002");
            // Twenty-one copies of T1002 make 25 open tasks: a first page of 20, then one
            // load-more page of 5.
            for (int i = 0; i < 21; i++) {
                // deepCopy keeps each copy a separate object, so changing task_no rewrites neither
                // the seed nor the earlier copies.
                JsonObject t = seed.deepCopy();
                t.addProperty("task_no", "T5" + i);
                t.addProperty("content", "批量任务" + i);
                server.state().getAsJsonArray("tasks").add(t);
            }
        }
        HomeListActivity home = hall(20);
        ListView lv = home.getListView();
        end(lv, false).performClick(); // 点击加载更多
        waitUntil(() -> rows(lv) == 25);
        assertTrue(texts(row(lv, 24)).contains("批量任务20"));
        // A page of 5, shorter than 20, hides the load-more footer.
        assertEquals(View.GONE, end(lv, false).getVisibility()); // a short page ends paging
        home.refreshData(); // as after a pick-up or finish elsewhere: page 1 again
        // Page 1 again means 20 rows, and the loading dialog must be gone before paging is tried.
        waitUntil(() -> rows(lv) == 20 && !home.isLoadingShow());
        end(lv, false).performClick();
        waitUntil(() -> rows(lv) == 25);

        synchronized (server.state()) { // meanwhile T1001 was taken and finished
            task("T1001").addProperty("status", "3");
            task("T1001").addProperty("_driver", MOBILE);
            task("T1001").addProperty("finish_time", task("T4001").get("finish_time").getAsString());
        }
        end(lv, true).performClick(); // 下拉刷新
        // The refresh is done when the rows are back to 20 and the header text has returned to its
        // idle label.
        waitUntil(() -> rows(lv) == 20 && "下拉刷新".equals(end(lv, true).getText().toString()));
        assertTrue(texts(row(lv, 0)).contains("生鲜配送 2 箱"));
        // The header goes from 18.00 and 1 to 44.00 and 2. The 26.00 difference equals T1001's
        // 18.00 fee, 5.00 tip and 3.0 allowance shown in the detail test.
        waitUntil(() -> screen(home).contains("44.00|今日收入|2|今日完成"));
        // A full page of 20 shows the footer again.
        assertEquals(View.VISIBLE, end(lv, false).getVisibility());
    }

    @Test
    public void aDutyChangeThatFailsIsUndone() {
        HomeListActivity home = hall();
        MyToggle toggle = home.findViewById(R.id.rbt_work);
        // Port 1 refuses the proxied request, so the change fails; startHost sets the port again
        // for the next test.
        System.setProperty("http.proxyPort", "1"); // no network
        toggle.performClick();
        waitUntil(toggle::isEnabled);
        // A failed change puts the toggle back on, keeps the four rows and leaves the server
        // unchanged.
        assertTrue(toggle.isToggleStateOn());
        assertEquals(4, rows(home.getListView()));
        assertEquals("0", s(driver(), "work_status"));
    }

    @Test
    public void grabLocksTheTaskAndTakingItAssignsIt() throws Exception {
        HomeListActivity home = hall();
        ListView lv = home.getListView();
        row(lv, 0).findViewById(R.id.button).performClick(); // 抢单 T1001
        // peek leaves the intent in place, so next can take it afterwards.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // By the time the detail screen starts, the server already holds the lock for this driver.
        assertEquals("13800000000", s(task("T1001"), "_locked_by"));
        ServiceDetailActivity detail = next(home, ServiceDetailActivity.class);
        assertTrue(screen(detail).contains("任务编号：|T1001"));
        assertTrue(screen(detail).endsWith("取消|接单|"));

        detail.findViewById(R.id.btn_submit).performClick();
        waitUntil(detail::isFinishing);
        host(detail).pause().stop(); // the host stops the closed screen: a task just taken is not unlocked
        // The pause lets any request sent on stop reach the server and log before the check.
        Thread.sleep(300);
        idle();
        assertFalse(ShadowLog.getLogsForTag("ServiceDetailActivity").stream().anyMatch(l -> l.msg.endsWith("task/unlock")));
        assertEquals("1", s(task("T1001"), "status"));
        assertEquals("13800000000", s(task("T1001"), "_driver"));
        // The taken task drops out of the open list, leaving three rows.
        waitUntil(() -> rows(lv) == 3);
        assertFalse(all(lv).contains("文件急送"));

        // Leaving a locked task releases it.
        row(lv, 0).findViewById(R.id.button).performClick(); // 抢单 T1002
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        detail = next(home, ServiceDetailActivity.class);
        assertEquals("13800000000", s(task("T1002"), "_locked_by"));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ServiceDetailActivity left = detail;
        waitUntil(() -> left.isFinishing() && !task("T1002").has("_locked_by"));
    }

    @Test
    public void aTaskLockedByAnotherDriverCannotBeGrabbed() {
        HomeListActivity home = hall();
        synchronized (server.state()) {
            // A lock held by another mobile number makes the grab show the locked toast and open
            // nothing.
            task("T1001").addProperty("_locked_by", "13900000000");
        }
        row(home.getListView(), 0).findViewById(R.id.button).performClick();
        waitToast("该任务已被其他司机锁定，请稍后再试");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRowTapShowsTheTaskWithItsProgress() {
        HomeListActivity home = hall();
        // A tap on the row itself, not on its button, opens the detail for viewing, with no action
        // buttons for an open task.
        row(home.getListView(), 0).performClick();
        ServiceDetailActivity detail = next(home, ServiceDetailActivity.class);
        waitUntil(() -> screen(detail).contains("T1001"));
        String shown = screen(detail);
        assertTrue(shown, shown.contains("服务费：|18.00|元|小费：|5.00|元|恶劣天气补贴：|3.0|元"));
        assertTrue(shown.contains("发布时间|" + s(task("T1001"), "publish_time") + "|商品类型：|文件"));
        ViewGroup grid = detail.findViewById(R.id.grid_status);
        // The progress grid shows the publish time under the first step only.
        assertEquals("发布|" + s(task("T1001"), "publish_time") + "|接单|配送|完成|", texts(grid));
        assertFalse(shown.contains("接单|取消")); // nothing to press for an open task
        assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The logged-in driver's grab hall with its four open tasks shown. */
    private HomeListActivity hall() {
        return hall(4);
    }

    /**
     * Granting location permissions up front keeps the hall from asking for them; the wait then
     * makes sure the first page has arrived.
     */
    private HomeListActivity hall(int rows) {
        loggedIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeListActivity home = start(HomeListActivity.class);
        waitUntil(() -> rows(home.getListView()) == rows);
        return home;
    }

    /** A location fix with its address, handed to the LocationService the host starts. */
    private void fix(double lat, double lng, String address) {
        // Going on duty started this service intent; it is run here by hand, since Robolectric
        // does not run started services.
        Intent si = shadowOf(app).getNextStartedService();
        Robolectric.buildService(com.eltetor.rabbit.map.LocationService.class, si).create().startCommand(0, 1);
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, address);
        // The shadowed geocoder answers any lookup with this one address.
        shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(a));
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    static int rows(ListView lv) {
        // The adapter count includes the refresh header and the load-more footer, so both are
        // subtracted: for example, 22 with one of each gives 20 rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row i as the list draws it. */
    static View row(ListView lv, int i) {
        // getView with no recycled view builds the row afresh, so its texts are those the adapter
        // binds now.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** The list's own refresh header (top) or load-more footer. */
    static TextView end(ListView lv, boolean top) {
        // Position 0 is the header and the last position is the footer; each one wraps its label
        // as its first child.
        return (TextView) ((ViewGroup) lv.getAdapter().getView(top ? 0 : lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
    }

    static String all(ListView lv) {
        StringBuilder sb = new StringBuilder();
        // The rows' texts are run together, which is enough for contains checks over the whole
        // list.
        for (int i = 0; i < rows(lv); i++) sb.append(texts(row(lv, i)));
        return sb.toString();
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static boolean click(View v, String text) {
        // Only a shown TextView with exactly this text is clicked, and the search stops at the
        // first click that reports it was handled.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private JsonObject task(String no) {
        return find("tasks", "task_no", no);
    }
}
