/*
 * Tests the account screens. AccountRecordActivity lists income or withdrawal records for a month
 * chosen in a dialog of NumberPicker wheels, and BindAccountActivity binds a cash account or shows
 * a bound one. records passes the list type in tag_key_int, and pickMonth finds the dialog's
 * wheels through pickers and sets them. Checks compare the shown text and the server's user
 * record.
 */
package com.eltetor.rabbit.activity.my;

import static com.eltetor.rabbit.activity.my.ManagerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.google.gson.JsonObject;
import com.wayong.utils.base.BaseInfo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class AccountTest extends AppTest {

    /**
     * The type goes in tag_key_int; without it the screen finishes at once, as the withdrawal test
     * shows.
     */
    private AccountRecordActivity records(int type) {
        Intent intent = new Intent(app, AccountRecordActivity.class).putExtra(app.getString(R.string.tag_key_int), type);
        return start(AccountRecordActivity.class, intent);
    }

    /**
     * Collects the pickers depth first in layout order, so index 0 is the year wheel and index 1
     * is the month wheel, as pickMonth assumes.
     */
    private static List<NumberPicker> pickers(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** Turns the month picker's wheels as a user does (the year wheel tells its listener). */
    private void pickMonth(AccountRecordActivity a, LocalDate month) {
        tap(a.getWindow().getDecorView(), "日期");
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = pickers(d.getWindow().getDecorView(), new ArrayList<>());
        // NumberPicker.setValue does not call the value-change listener, so the internal setter is
        // called with notify true, as a user's scroll would do. The month wheel is set plainly.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheels.get(0), "setValueInternal",
                ClassParameter.from(int.class, month.getYear()), ClassParameter.from(boolean.class, true));
        wheels.get(1).setValue(month.getMonthValue());
        tap(d.getWindow().getDecorView(), "确定");
    }

    @Test
    public void incomeRecordsByMonthAndThePickerReloads() {
        loggedIn();
        AccountRecordActivity a = records(AccountRecordActivity.TYPE_INCOME);
        waitUntil(() -> screen(a).contains("T4001"));
        String s = screen(a);
        assertTrue(s, s.contains(app.getString(R.string.income_recode) + "|日期|本月收入|"));
        // T4002 was yesterday: this month's unless today is the 1st
        boolean both = LocalDate.now().minusDays(1).getMonth() == LocalDate.now().getMonth();
        assertEquals(both, s.contains("T4002"));
        assertEquals(both ? "2" : "1", ((TextView) a.findViewById(R.id.tv_month_times)).getText().toString());
        assertEquals(both ? "43.00" : "18.00", ((TextView) a.findViewById(R.id.tv_month_money)).getText().toString());

        // No month has 40 days, so this lands in an earlier month, whose T3900 alone totals 21.00.
        pickMonth(a, LocalDate.now().minusDays(40));
        waitUntil(() -> screen(a).contains("T3900"));
        assertFalse(screen(a).contains("T4001"));
        assertEquals("21.00", ((TextView) a.findViewById(R.id.tv_month_money)).getText().toString());
    }

    @Test
    public void withdrawalsHideTheMonthTotalsAndAMissingTypeCloses() {
        loggedIn();
        AccountRecordActivity w = records(AccountRecordActivity.TYPE_WITHDRAWAL);
        // No record text is known before picking, so the test waits for the loading indicator to
        // go; the month totals row is gone for withdrawals.
        waitUntil(() -> !w.isLoadingShow());
        assertEquals(View.GONE, w.findViewById(R.id.rl_month).getVisibility());
        pickMonth(w, LocalDate.now().minusDays(38));
        waitUntil(() -> screen(w).contains("50.00"));

        // Started with no type extra, the screen finishes at once.
        AccountRecordActivity none = start(AccountRecordActivity.class);
        assertTrue(none.isFinishing());
    }

    @Test
    public void bindACashAccount() {
        loggedIn();
        BindAccountActivity bind = start(BindAccountActivity.class);
        View root = bind.getWindow().getDecorView();
        tap(root, "提交");
        // The empty fields are refused in order, the name first and then the account.
        waitToast("请输入真实姓名");
        ((EditText) bind.findViewById(R.id.et_name)).setText("王强");
        tap(root, "提交");
        waitToast("请输入支付宝账号");
        ((EditText) bind.findViewById(R.id.et_account)).setText("wq@example.net");
        tap(root, "提交");
        waitToast("支付宝账户绑定成功");
        assertTrue(bind.isFinishing());
        synchronized (server.state()) {
            // The first users entry in server state is checked for the submitted account and name.
            JsonObject me = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
            assertEquals("wq@example.net", me.get("alipay_account").getAsString());
            assertEquals("王强", me.get("name").getAsString());
        }
    }

    @Test
    public void aBoundAccountIsShownUntilModify() {
        // The bound state comes only from bind_cash_account_status "1" in the passed row, so no
        // login or server call is needed.
        BaseInfo info = new BaseInfo();
        info.saveInfo("bind_cash_account_status", "1");
        info.saveInfo("name", "王强");
        info.saveInfo("alipay_account", "wangqiang@example.com");
        BindAccountActivity bind = start(BindAccountActivity.class,
                new Intent(app, BindAccountActivity.class).putExtra(app.getString(R.string.tag_key_obj), info));
        assertTrue(screen(bind).contains("真实姓名|王强|支付宝账号|wangqiang@example.com|修改|"));
        // A bound account shows the name, the account and the modify button, with the form hidden.
        assertEquals(View.GONE, bind.findViewById(R.id.ll_bind).getVisibility());
        tap(bind.getWindow().getDecorView(), "修改");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_bind).getVisibility());
        // Modify shows the form empty, not filled from the bound account.
        assertEquals("", ((EditText) bind.findViewById(R.id.et_name)).getText().toString());

        // With status "0" the screen opens straight into the form, and the bound-account row is
        // hidden.
        info.saveInfo("bind_cash_account_status", "0");
        BindAccountActivity unbound = start(BindAccountActivity.class,
                new Intent(app, BindAccountActivity.class).putExtra(app.getString(R.string.tag_key_obj), info));
        assertEquals(View.VISIBLE, unbound.findViewById(R.id.ll_bind).getVisibility());
        assertEquals(View.GONE, unbound.findViewById(R.id.ll_ali_pay).getVisibility());
    }
}
