/*
 * Robolectric tests of PayActivity's balance and Alipay paths, checked against the test server's
 * state. Most tests seed a balance of 268.50 and open PayActivity through BuyPackageActivity, so
 * the intent is the one the app builds itself. The trade password is keyed into the dialog through
 * keys, which ManagerTest also uses. Server records, orders and the driver row are read under the
 * state object's monitor.
 */
package com.eltetor.rabbit.activity.my;

import static com.eltetor.rabbit.activity.my.ManagerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wayong.utils.base.BaseInfo;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTest {

    /** The seeded driver as the login reply caches it: token and balance 268.50. */
    private void driverWithBalance() {
        loggedIn();
        // This client-side balance decides which payment path is allowed: 199.00 fits within it,
        // 549.00 does not.
        app.getUserInfo().saveInfo("balance", "268.50");
    }

    /** PayActivity as BuyPackageActivity opens it for the package at position. */
    private PayActivity payForPackage(int position) {
        // Waits for the three cells, then picks one by position with the id equal to the position
        // and buys it. Position 0 pays 199.0 and position 1 pays 549.0.
        BuyPackageActivity buy = start(BuyPackageActivity.class);
        GridView grid = buy.findViewById(R.id.gridView);
        waitUntil(() -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(position), position, position);
        tap(buy.getWindow().getDecorView(), "立即购买");
        return next(buy, PayActivity.class);
    }

    static void keys(Dialog d, String digits) {
        // Each dialog key is found by a tag equal to its digit and clicked in order, so every
        // digit in digits needs a tagged view.
        for (char c : digits.toCharArray()) d.getWindow().getDecorView().findViewWithTag(String.valueOf(c)).performClick();
    }

    @Test
    public void balancePayWithTheTradePassword() {
        driverWithBalance();
        PayActivity pay = payForPackage(0);
        tap(pay.getWindow().getDecorView(), "余额支付");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The amount is printed from a double, so it reads 199.0 rather than 199.00.
        assertEquals("确认支出199.0元？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertTrue(pwd.isShowing());

        // A wrong trade password keeps the dialog open and leaves the server balance untouched.
        keys(pwd, "123456");
        waitToast("支付密码错误");
        assertTrue(pwd.isShowing());
        assertEquals("268.50", driver().get("balance").getAsString());

        // 666666 is the seeded trade password. 268.50 - 199.00 leaves 69.50, and the car expiry
        // moves more than 70 days ahead.
        keys(pwd, "666666");
        waitToast("支付成功");
        assertTrue(pay.isFinishing());
        assertFalse(pwd.isShowing());
        JsonObject me = driver();
        assertEquals("69.50", me.get("balance").getAsString());
        assertTrue(LocalDate.parse(me.get("car_invalide_time").getAsString()).isAfter(LocalDate.now().plusDays(70)));
        // Locks the shared server state while reading it. The last record is this payment:
        // opt_type 2 with money 199.00.
        synchronized (server.state()) {
            JsonArray records = server.state().getAsJsonArray("records");
            JsonObject last = records.get(records.size() - 1).getAsJsonObject();
            assertEquals("2", last.get("opt_type").getAsString());
            assertEquals("199.00", last.get("money").getAsString());
        }
    }

    @Test
    public void tooSmallABalanceIsRefusedAndAlipayStaysUnpaid() {
        driverWithBalance();
        PayActivity pay = payForPackage(1);
        // Cleared so that the latest toast can only come from this tap.
        ShadowToast.reset();
        tap(pay.getWindow().getDecorView(), "余额支付");
        assertEquals("余额不足，请选择支付宝支付", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog appears, because the 549.00 order is over the 268.50 balance.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(pay.getWindow().getDecorView(), "支付宝支付");
        // Alipay leaves a server order with status 0, the toast reports failure, and the page
        // stays open.
        waitToast("支付失败");
        assertFalse(pay.isFinishing());
        synchronized (server.state()) {
            JsonObject order = server.state().getAsJsonArray("orders").get(0).getAsJsonObject();
            assertEquals("549.00", order.get("amount").getAsString());
            assertEquals("0", order.get("status").getAsString());
        }
        assertEquals("268.50", driver().get("balance").getAsString());
    }

    @Test
    public void alipayIsRefusedWhileTheBalanceCoversItAndNoAmountClosesThePage() {
        driverWithBalance();
        BaseInfo insure = new BaseInfo();
        // A hand-built insurance order for 1.0, well under the balance, so Alipay is turned away
        // and no server order is created.
        insure.saveInfo("order_type", PayActivity.TYPE_INSURE);
        Intent intent = new Intent(app, PayActivity.class)
                .putExtra(app.getString(R.string.tag_key_int), 1.0).putExtra(app.getString(R.string.tag_key_obj), insure);
        PayActivity pay = start(PayActivity.class, intent);
        tap(pay.getWindow().getDecorView(), "支付宝支付");
        assertEquals("余额充足，请选择余额支付", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            assertEquals(0, server.state().getAsJsonArray("orders").size());
        }

        // Started without the tag_key_int amount, the activity finishes at once.
        PayActivity free = start(PayActivity.class, new Intent(app, PayActivity.class).putExtra(app.getString(R.string.tag_key_obj), insure));
        assertTrue(free.isFinishing());
    }
}
