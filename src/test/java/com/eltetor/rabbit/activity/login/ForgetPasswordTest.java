/*
 * Tests resetting a forgotten password with ForgetPasswordActivity in its two modes. Opened with
 * tag_key_int 1, it resets the trade password and requires six digits. Opened from login, it
 * resets the login password, and the new password then logs in. codeAndPassword drives the shared
 * steps and takes the code the fake server issued from the server's state.
 */
package com.eltetor.rabbit.activity.login;

import static com.eltetor.rabbit.activity.login.LoginTest.press;
import static com.eltetor.rabbit.activity.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;

import com.wayong.utils.control.RegisterCoderTimer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ForgetPasswordTest extends AppTest {
    /** The countdown is app-wide (a static); a former test's one must not show here. */
    @Before
    public void noCountdownYet() {
        ReflectionHelpers.setStaticField(RegisterCoderTimer.class, "instance", null);
    }


    /** Asks for a code and types it in, with the new password. */
    private ForgetPasswordActivity codeAndPassword(Intent intent, String password) {
        ForgetPasswordActivity f = start(ForgetPasswordActivity.class, intent);
        type(f, R.id.et_mobile, MOBILE);
        press(f, "获取验证码");
        waitToast("验证码已发送");
        // Server state is read while holding its monitor, as every access to it in these tests
        // does.
        synchronized (server.state()) {
            type(f, R.id.et_code, server.state().getAsJsonObject("codes").get(MOBILE).getAsString());
        }
        type(f, R.id.et_password, password);
        press(f, "确认");
        return f;
    }

    /** As PayActivity opens it (tag_key_int 1): the trade password, 6 digits. */
    @Test
    public void aForgottenTradePasswordIsSetAgain() {
        Intent intent = new Intent(app, ForgetPasswordActivity.class).putExtra(app.getString(R.string.tag_key_int), 1);
        // "12345" has five digits, so it is rejected and the screen stays open for a retry.
        ForgetPasswordActivity f = codeAndPassword(intent, "12345");
        waitToast("请输入6位数字密码");
        assertTrue(screen(f).contains("找回交易密码"));
        type(f, R.id.et_password, "135246");
        press(f, "确认");
        waitToast("密码修改成功");
        assertTrue(f.isFinishing());
        synchronized (server.state()) {
            // Only the trade password changed; the login password is still 123456.
            assertEquals("135246", driver().get("_trade_password").getAsString());
            assertEquals("123456", driver().get("_password").getAsString());
        }
    }

    /** From the login screen (no tag_key_int): the login password, no 6-digit rule; it then logs in. */
    @Test
    public void aForgottenLoginPasswordIsSetAgainAndLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        press(login, "忘记密码?");
        // Reuses the intent that login actually started, so the screen gets whatever extras login
        // gave it.
        ForgetPasswordActivity f = codeAndPassword(shadowOf(login).getNextStartedActivity(), "abc12");
        waitToast("密码修改成功");
        synchronized (server.state()) {
            // The trade password is untouched by a login-password reset.
            assertEquals("666666", driver().get("_trade_password").getAsString());
        }
        // The reset screen is closed by hand; a non-empty token after logging in with the new
        // password proves the change.
        f.finish();
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, "abc12");
        press(login, "登录");
        waitUntil(login::isFinishing);
        assertFalse(app.getToken("").isEmpty());
    }
}
