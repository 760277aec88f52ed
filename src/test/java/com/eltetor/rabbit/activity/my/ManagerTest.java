/*
 * Robolectric tests that drive ManagerActivity and the screens it opens, then check the results
 * against the test server's driver record. Each test sets up a session and starts the manager. It
 * waits for the server reply to fill the views, then taps labelled rows to reach package buying,
 * charging, insurance and service stations. The static tap and find helpers locate a view by its
 * exact text and click it, and PayTest imports tap.
 */
package com.eltetor.rabbit.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.BaseWebActivity;
import com.wayong.utils.base.BaseInfo;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ManagerTest extends AppTest {

    /** Clicks the view showing text, or its nearest clickable parent (rows with android:onClick). */
    public static void tap(View root, String text) {
        // The search starts at root and is depth-first, so when several views show the same text,
        // the first one in child order wins.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Recursive pre-order search. A TextView matches only when its whole text equals text exactly.
     * Otherwise each child of a ViewGroup is searched in index order and the first hit is
     * returned, or null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
    @Test
    public void managerShowsTheCarAndBuysAPackage() {
        loggedIn();
        ManagerActivity manager = start(ManagerActivity.class);
        TextView code = manager.findViewById(R.id.tv_code);
        // The plate is filled only after the server reply arrives, so the test waits for non-empty
        // text before reading the screen.
        waitUntil(() -> code.getText().length() > 0);
        assertEquals("京A·D1234", code.getText().toString());
        String s = screen(manager);
        // The expected expiry dates come from the seeded driver record, not constants, and the |
        // marks the boundary between two views' texts in the screen string.
        assertTrue(s, s.contains("您当前的到期时间：|" + driver().get("car_invalide_time").getAsString()));
        assertTrue(s, s.contains(driver().get("insure_invalide_time").getAsString()));
        // Checks that the reply was also cached in the app's user info, not only shown on screen.
        assertEquals("京A·D1234", app.getUserInfo().getInfo("car_no"));

        tap(manager.getWindow().getDecorView(), "车辆套餐");
        BuyPackageActivity buy = next(manager, BuyPackageActivity.class);
        GridView grid = buy.findViewById(R.id.gridView);
        // All three package cells must be laid out before a child can be clicked by its index.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertTrue(screen(buy), screen(buy).contains("车牌号：|京A·D1234|选择套餐|199.00|"));
        assertTrue(screen(buy).contains("按月付") && screen(buy).contains("按季付") && screen(buy).contains("按半年付"));
        // Buying with no cell chosen is refused with a toast.
        tap(buy.getWindow().getDecorView(), "立即购买");
        waitToast("请选择充值金额");

        // Picks position 1 with id 1. Its order carries amount 549.0, order_type 2 and pkg_fee_id
        // 12, unlike the 199.00 shown for the first cell.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        tap(buy.getWindow().getDecorView(), "立即购买");
        // Read from the started-activity queue, so PayActivity is checked only through its intent
        // and is never created here.
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(549.0, pay.getDoubleExtra(app.getString(R.string.tag_key_int), 0), 0);
        BaseInfo order = (BaseInfo) pay.getSerializableExtra(app.getString(R.string.tag_key_obj));
        assertEquals("2", order.getInfo("order_type"));
        assertEquals("12", order.getInfo("pkg_fee_id"));
    }

    @Test
    public void chargeInsuranceAndStationsOpenFromTheManager() {
        loggedIn();
        ManagerActivity manager = start(ManagerActivity.class);
        // root stays the manager's decor view, so later taps on root reach the manager's rows even
        // after other screens have opened.
        View root = manager.getWindow().getDecorView();
        waitUntil(() -> ((TextView) manager.findViewById(R.id.tv_code)).getText().length() > 0);

        tap(root, "充电服务");
        ChargeActivity charge = next(manager, ChargeActivity.class);
        GridView grid = charge.findViewById(R.id.gridView);
        waitUntil(() -> grid.getChildCount() == 2);
        assertTrue(screen(charge), screen(charge).contains("京A·D1234|选择充电套餐|5.00|"));
        tap(charge.getWindow().getDecorView(), "确认支付");
        waitToast("请选择充值金额");
        // The first charge package shows the service-number row, and the text typed there becomes
        // the order's param.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, charge.findViewById(R.id.rl_service).getVisibility());
        ((EditText) charge.findViewById(R.id.et_service_no)).setText("S-778");
        tap(charge.getWindow().getDecorView(), "确认支付");
        // Only the intent is inspected, so no PayActivity is created for this per-use order.
        BaseInfo perUse = (BaseInfo) shadowOf(charge).getNextStartedActivity().getSerializableExtra(app.getString(R.string.tag_key_obj));
        assertEquals("S-778", perUse.getInfo("param"));
        assertEquals("21", perUse.getInfo("pkg_fee_id"));
        // The second package hides that row again, and its order param is then the empty string.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(View.GONE, charge.findViewById(R.id.rl_service).getVisibility());
        // The balance is put in the cached user info before PayActivity starts. Because 268.50
        // minus this package leaves 148.50, the package costs 120.00.
        app.getUserInfo().saveInfo("balance", "268.50");
        tap(charge.getWindow().getDecorView(), "确认支付");
        // next creates PayActivity this time, because the payment has to run to the end.
        PayActivity payCharge = next(charge, PayActivity.class);
        assertEquals("", ((BaseInfo) payCharge.getIntent().getSerializableExtra(app.getString(R.string.tag_key_obj))).getInfo("param"));
        tap(payCharge.getWindow().getDecorView(), "余额支付");
        // Confirms the spend, and idling lets the password dialog appear before the digits are
        // keyed into it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        PayTest.keys(ShadowDialog.getLatestDialog(), "666666");
        waitToast("支付成功");
        assertEquals("148.50", driver().get("balance").getAsString());
        // A successful charge payment moves the battery expiry more than 45 days ahead.
        assertTrue(LocalDate.parse(driver().get("battery_invalide_time").getAsString()).isAfter(LocalDate.now().plusDays(45)));

        tap(root, "出行保障");
        ServiceSecurityActivity security = next(manager, ServiceSecurityActivity.class);
        // ServiceSecurityActivity hosts its tabs as local activities keyed by string resources:
        // one is a web page, the other the insurance record list.
        BaseWebActivity web = (BaseWebActivity) security.getLocalActivityManager().getActivity(app.getString(R.string.security_instruct));
        assertEquals("http://www.app.example/insurance.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        InsuredRecordActivity records = (InsuredRecordActivity) security.getLocalActivityManager().getActivity(app.getString(R.string.security_record));
        waitUntil(() -> screen(records).contains("BX0001"));
        assertTrue(screen(records).contains("金额：|1.00|元"));
        // 投保 starts PayActivity with amount 1.0 and order_type 1.
        tap(security.getWindow().getDecorView(), "投保");
        Intent pay = shadowOf(security).getNextStartedActivity();
        assertEquals(1.0, pay.getDoubleExtra(app.getString(R.string.tag_key_int), 0), 0);
        assertEquals("1", ((BaseInfo) pay.getSerializableExtra(app.getString(R.string.tag_key_obj))).getInfo("order_type"));

        tap(root, "服务点");
        ServiceStationActivity stations = next(manager, ServiceStationActivity.class);
        // The station list arrives from the server, so the test waits for a known name before
        // reading the statuses.
        waitUntil(() -> screen(stations).contains("国贸服务点"));
        String s = screen(stations);
        assertTrue(s, s.contains("望京换电站|") && s.contains("正常服务") && s.contains("暂停服务"));
    }

    @Test
    public void emptyExpiryTimesKeepTheLayoutTips() {
        // Builds the session by hand with only a token, instead of calling loggedIn().
        BaseInfo u = new BaseInfo();
        u.saveInfo("token", "token-13900000000");
        app.setUser(u);
        ManagerActivity manager = start(ManagerActivity.class);
        // car_no showing up in the cached user info proves the reply was handled, because no view
        // text changes that the test could wait on.
        waitUntil(() -> app.getUserInfo().getInfo("car_no") != null);
        String s = screen(manager);
        assertTrue(s, s.contains("您还未购买套餐") && s.contains("您还未购买充电服务") && s.contains("您还未投保"));
    }
}
