/*
 * Covers the demo and navigation screens. On the test screen it checks the grid, the tip dialog,
 * and local navigation through a permission request, a planned two-node route and the guide screen
 * that the arrival and back callbacks end. It also checks the test screen's pickers, reached by
 * calling its private methods by reflection. Finally, it checks that the navigation screen needs
 * its bean and that neither it nor the home screen lets back close it.
 */
package com.eltetor.rabbit.activity;

import static com.eltetor.rabbit.activity.my.ManagerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.map.bean.MapNavigateBean;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DemoTest extends AppTest {

    @Test
    public void testScreenShowsTheGridAndTipsAndNavigatesAFixedRoute() {
        TestActivity test = start(TestActivity.class);
        GridView grid = test.findViewById(R.id.gridView);
        assertEquals(4, grid.getChildCount());
        String s = screen(test);
        // Expects four grid texts in order, with a date-time after the first and any non-empty
        // text after the second, then the two button labels; each "|" is escaped because texts
        // joins with it.
        assertTrue(s, s.matches("test0\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|test1\\|[^|]+\\|test2\\|test3\\|选择日期\\|本地导航\\|"));

        tap(test.getWindow().getDecorView(), "选择日期");
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的信息已提交，\n我们会在三个工作日内完成审核", shadowOf(tips).getMessage().toString());
        // The positive button must close the tip dialog once the looper has run.
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(tips.isShowing());

        tap(test.getWindow().getDecorView(), "本地导航");
        // next fails unless the tap started TestNaviActivity, and then starts that intent under
        // the host.
        TestNaviActivity navi = next(test, TestNaviActivity.class);
        tap(navi.getWindow().getDecorView(), "开始导航");
        PermissionsRequest ask = shadowOf(navi).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, ask.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not deliver the permission result itself, so the test grants the
        // permission and calls the callback with 0, which is PERMISSION_GRANTED.
        navi.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0});
        idle();
        // Once the permission is granted, the route planner holds the fixed start and end nodes.
        List<BNRoutePlanNode> nodes = BaiduNaviManagerFactory.getRoutePlanManager().getPlannedNodes();
        assertEquals("百度大厦", nodes.get(0).getName());
        assertEquals(40.05087, nodes.get(0).getLatitude(), 0);
        assertEquals("北京天安门", nodes.get(1).getName());
        assertEquals(116.3975, nodes.get(1).getLongitude(), 0);

        CstGuideActivity guide = next(navi, CstGuideActivity.class);
        // Fires the navigation SDK's arrival callback by hand; the screen answers with a toast
        // starting with the prefix checked below.
        BaiduNaviManagerFactory.getRouteGuideManager().getNaviListener().onArriveDestination();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("导航结算数据: "));
        BaiduNaviManagerFactory.getRouteGuideManager().getNaviViewListener().onNaviBackClick();
        assertTrue(guide.isFinishing());
    }

    /** The first wheel under v (a wheel draws its entries; its edit text holds the index). */
    private static NumberPicker wheel(View v) {
        // Searches depth-first and returns the first NumberPicker in child order, or null when
        // there is none.
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    @Test
    public void testScreenSelectorsAndTheDateRoundTrip() {
        TestActivity test = start(TestActivity.class);
        // The selectors are private methods, so they are called by reflection, as their click
        // handlers would call them.
        ReflectionHelpers.callInstanceMethod(test, "chooseCity");
        assertEquals("北京市", wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getDisplayedValues()[0]);
        ReflectionHelpers.callInstanceMethod(test, "chooseSingle");
        assertEquals("中国银行", wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getDisplayedValues()[0]);
        ReflectionHelpers.callInstanceMethod(test, "chooseSingleClick");
        assertEquals("请选择性别", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        TextView time = test.findViewById(R.id.tv_time);
        ReflectionHelpers.callInstanceMethod(test, "chooseStartDate");
        DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is shown as "02", which gives the text
        // checked below.
        pick.updateDate(2019, 1, 28);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2019年02月28日", time.getText().toString());
        // Reopening the picker starts from the last chosen date, so the choice round-trips.
        ReflectionHelpers.callInstanceMethod(test, "chooseStartDate");
        DatePicker again = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(2019, again.getYear());
        assertEquals(1, again.getMonth());
        assertEquals(28, again.getDayOfMonth());
    }

    @Test
    public void naviScreenNeedsItsBeanAndKeepsBackAndHomeIsAShell() {
        // Started without the bean extra, the navigation screen finishes at once.
        assertTrue(start(NaviActivity.class).isFinishing());
        Intent intent = new Intent(app, NaviActivity.class)
                .putExtra(app.getString(R.string.tag_key_obj), new MapNavigateBean(40.0, 116.3, "a", 39.9, 116.4, "b"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NaviActivity navi = start(NaviActivity.class, intent); // the host grants the manifest's permissions
        assertNull(shadowOf(navi).getLastRequestedPermission());
        navi.onBackPressed();
        assertFalse(navi.isFinishing());

        HomeActivity home = start(HomeActivity.class);
        assertTrue(screen(home).startsWith("首页|重新定位|常见问题|"));
        tap(home.getWindow().getDecorView(), "常见问题");
        // The help tap on the home screen starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }
}
