/*
 * Tests LoginActivity and supplies type and press, which the other login tests reuse. press finds
 * a visible view by its exact text, preferring a clickable TextView; otherwise it climbs from a
 * matching view to its nearest clickable ancestor. The tests cover a login that reaches the home
 * list, refusals for empty fields and a wrong password, the links to the register and reset
 * screens, and a banner request from FindActivity sharing the login path.
 */
package com.eltetor.rabbit.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.FindActivity;
import com.eltetor.rabbit.activity.HomeListActivity;
import com.eltetor.rabbit.config.UserUtils;

import org.junit.Test;

public class LoginTest extends AppTest {

    /** Types s into the field id of a. */
    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps the view showing text (or the clickable row around it), as a user does. */
    public static void press(Activity a, String text) {
        // The first pass accepts only a clickable TextView with the text.
        View v = find(a.getWindow().getDecorView(), text, true);
        // The second pass takes any match and walks up parents to the first clickable one. If no
        // visible view shows the text, v is null and the test fails here.
        if (v == null) for (v = find(a.getWindow().getDecorView(), text, false); !v.isClickable(); ) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Searches depth first in child order and returns the first match. A hidden view's whole
     * subtree is skipped.
     */
    private static View find(View v, String text, boolean clickable) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && (v.isClickable() || !clickable)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, clickable);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Does not wait; each caller then waits for a toast or for the screen to finish.
     */
    private LoginActivity logIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        press(login, "登录");
        return login;
    }

    @Test
    public void theDriverLogsInAndReachesTheGrabHall() {
        LoginActivity login = logIn(MOBILE, "123456");
        waitUntil(login::isFinishing);
        // The fake server issues "token-" followed by the mobile number as the token.
        assertEquals("token-" + MOBILE, UserUtils.getInstance().getToken());
        assertEquals("王师傅", app.getUserInfo().getInfo("nick_name"));
        next(login, HomeListActivity.class);
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefused() {
        LoginActivity login = logIn("", "123456");
        waitToast("请输入手机号");
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, "");
        press(login, "登录");
        waitToast("请输入密码");
        type(login, R.id.et_password, "654321");
        press(login, "登录");
        waitToast("密码错误");
        // A refused login finishes nothing and stores no user.
        assertFalse(login.isFinishing());
        assertNull(app.getUserInfo());
    }

    @Test
    public void theLinksOpenRegisterAndForgottenPassword() {
        LoginActivity login = start(LoginActivity.class);
        press(login, "注册账号");
        next(login, RegisterActivity.class);
        press(login, "忘记密码?");
        next(login, ForgetPasswordActivity.class);
    }

    /** FindActivity asks user/login for its banners: neither screen takes the other's reply. */
    @Test
    public void theBannerReplyAndTheLoginReplyShareOnePath() {
        LoginActivity login = start(LoginActivity.class);
        FindActivity find = start(FindActivity.class);
        ViewPager pager = find.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter().getCount() == 3);
        assertFalse(login.isFinishing());
        assertNull(app.getUserInfo());

        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, "123456");
        press(login, "登录");
        waitUntil(login::isFinishing);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
