/*
 * Tests the task detail screen against the fake server. It covers picking up and finishing a task
 * with uploaded photos, the rule that finishing needs a new photo, and the call and navigation
 * shortcuts on a task and on a service station. Helpers open the detail as the order list does,
 * feed a file through the photo grid's picker, fake a GPS fix, confirm the dial dialog and read
 * the route the navigation SDK planned. State checks read the server's JSON through find and s, so
 * they see what the app actually sent.
 */
package com.eltetor.rabbit.activity;

import static com.eltetor.rabbit.activity.HomeListTest.all;
import static com.eltetor.rabbit.activity.HomeListTest.row;
import static com.eltetor.rabbit.activity.HomeListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.my.ServiceStationActivity;
import com.google.gson.JsonObject;
import com.wayong.utils.base.BaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServiceDetailTest extends AppTest {

    @Test
    public void pickUpAndFinishWithPhotos() throws Exception {
        loggedIn();
        OrderActivity orders = start(OrderActivity.class);
        // The today-complete list is kept so the end of the test can see the finished task arrive
        // there.
        ListView done = ((OrderListActivity) orders.getLocalActivityManager().getActivity(app.getString(R.string.today_complete))).getListView();
        waitUntil(() -> rows(done) == 1);

        ServiceDetailActivity d = ongoing("T3001");
        Button submit = d.findViewById(R.id.btn_submit);
        assertEquals("接单", submit.getText().toString());
        submit.performClick();
        // Submitting with no photo is refused by a toast, and the task stays as it was.
        waitToast("请先上传图片");
        photo(d, "a.jpg");
        submit.performClick();
        waitToast("揽货成功");
        assertTrue(d.isFinishing());
        JsonObject t = task("T3001");
        // The server now records status "2" for this task. Its first goods image must point at the
        // first upload, whose size 5 matches the five bytes that photo writes.
        assertEquals("2", s(t, "status"));
        JsonObject up = server.state().getAsJsonArray("uploads").get(0).getAsJsonObject();
        assertEquals(s(up, "url"), url(t, 0));
        assertEquals("5", s(up, "size"));

        // Reopened after pick-up, the same button now finishes the task.
        d = ongoing("T3001");
        submit = d.findViewById(R.id.btn_submit);
        assertEquals("完成", submit.getText().toString());
        assertEquals(2, ((GridView) d.findViewById(R.id.grid_photo)).getAdapter().getCount()); // its photo + add
        photo(d, "b.jpg");
        submit.performClick();
        waitToast("完成任务");
        assertEquals("3", s(t, "status"));
        assertEquals(2, t.getAsJsonArray("goods_img_list").size());
        // The balance is read from the server's user record, so the fee was credited there and not
        // only shown.
        assertEquals("286.50", s(find("users", "mobile", MOBILE), "balance")); // 268.50 + 16 + 2
        // The test never refreshes this list; it must reload by itself to two rows that include
        // this task.
        waitUntil(() -> rows(done) == 2 && all(done).contains("鲜花配送"));
    }

    @Test
    public void finishingNeedsANewPhoto() {
        loggedIn();
        // The photo stored at pick-up does not count, so finishing is refused and the status stays
        // "2".
        ServiceDetailActivity d = ongoing("T3002"); // picked up, with a photo from then
        d.findViewById(R.id.btn_submit).performClick();
        waitToast("请先上传图片");
        assertEquals("2", s(task("T3002"), "status"));
    }

    @Test
    public void callAndNavigateFromATask() {
        loggedIn();
        // Opened without the tag_key_int extra that ongoing() adds.
        Intent i = new Intent(app, ServiceDetailActivity.class).putExtra(app.getString(R.string.tag_key_obj), taskRow("T1001"));
        ServiceDetailActivity d = start(ServiceDetailActivity.class, i);
        waitUntil(() -> screen(d).contains("T1001"));

        d.findViewById(R.id.bohao).performClick();
        dial("联系电话：13611112222");
        // The first call is confirmed before CALL_PHONE is granted, so the app shows a toast
        // instead of dialling.
        waitToast("需要开启通话权限");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        d.findViewById(R.id.receive_bohao).performClick();
        dial("联系电话：13733334444");
        assertCall(d, "tel:13733334444");

        d.findViewById(R.id.rl_sender).performClick();
        // Navigation is refused while there is no location fix yet.
        waitToast("暂时没有获取到位置信息");
        located();
        d.findViewById(R.id.rl_sender).performClick();
        // The route runs from the faked fix to the sender's coordinates; the next tap plans one to
        // the receiver.
        guide(d, 39.9966, 116.4811);
        d.findViewById(R.id.rl_receiver).performClick();
        guide(d, 39.9402, 116.4340);
    }

    @Test
    public void callAndNavigateToAServiceStation() {
        loggedIn();
        // Permission and location are set before the station screen starts, so its dial and
        // navigation buttons work on first use.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        located();
        ServiceStationActivity st = start(ServiceStationActivity.class);
        ListView lv = st.findViewById(R.id.listview);
        // The adapter is null until the first reply, so it is checked before rows are counted.
        waitUntil(() -> lv.getAdapter() != null && rows(lv) == 2);
        assertTrue(screen(st), screen(st).contains("望京换电站|"));
        row(lv, 0).findViewById(R.id.station_phone).performClick();
        dial("拨打：01064701234");
        assertCall(st, "tel:01064701234");
        row(lv, 1).findViewById(R.id.station_navi).performClick();
        guide(st, 39.9087, 116.4605);
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The detail of one of my ongoing tasks, opened as the order list opens it. */
    private ServiceDetailActivity ongoing(String no) {
        Intent i = new Intent(app, ServiceDetailActivity.class).putExtra(app.getString(R.string.tag_key_obj), taskRow(no))
                .putExtra(app.getString(R.string.tag_key_int), 2);
        ServiceDetailActivity d = start(ServiceDetailActivity.class, i);
        waitUntil(() -> screen(d).contains(no));
        return d;
    }

    /**
     * The row holds only task_no; the screen's other content comes from the server, which is why
     * callers wait for the number to appear.
     */
    private BaseInfo taskRow(String no) {
        BaseInfo r = new BaseInfo();
        r.saveInfo("task_no", no);
        return r;
    }

    /** Taps the add cell of the photo grid and answers the host's picker with a new picture. */
    private void photo(ServiceDetailActivity d, String name) throws Exception {
        GridView grid = d.findViewById(R.id.grid_photo);
        int n = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, n, n);
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The tap must have started an ACTION_GET_CONTENT for a result, and that same request is
        // answered with the file's uri.
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
        assertEquals(n + 2, grid.getAdapter().getCount());
    }

    private static String url(JsonObject t, int i) {
        return s(t.getAsJsonArray("goods_img_list").get(i).getAsJsonObject(), "img_url");
    }

    /**
     * Fakes a GPS fix at latitude 39.98, the start latitude that guide expects in every route.
     */
    private void located() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.98);
        l.setLongitude(116.30);
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    /**
     * Checks the latest alert dialog's message, then confirms it; idle lets the work posted by the
     * click run.
     */
    private void dial(String message) {
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dlg).getMessage().toString());
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 拨打
        idle();
    }

    /**
     * Consumes the next started activity, so successive calls are checked in the order they were
     * made.
     */
    private static void assertCall(Activity a, String tel) {
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel, call.getDataString());
    }

    /** Navigation planned from here to (lat, lng) opens the guide screen. */
    private void guide(Activity from, double lat, double lng) {
        idle();
        List<BNRoutePlanNode> nodes = BaiduNaviManagerFactory.getRoutePlanManager().getPlannedNodes();
        assertEquals(39.98, nodes.get(0).getLatitude(), 1e-9);
        assertEquals(lat, nodes.get(1).getLatitude(), 1e-9);
        assertEquals(lng, nodes.get(1).getLongitude(), 1e-9);
        next(from, CstGuideActivity.class);
    }

    /**
     * Returns the server's live object, so later asserts on the same reference see later changes,
     * such as status "3" after finishing.
     */
    private JsonObject task(String no) {
        return find("tasks", "task_no", no);
    }
}
