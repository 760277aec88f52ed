/*
 * Tests two-step registration. RegisterActivity takes the mobile, code and password;
 * PerfectInfoActivity then takes a nickname and an avatar and creates the account on the fake
 * server. code reads the code the server issued, holding the state's monitor. A second test covers
 * a refused code request for a known mobile and the back step refilling step one.
 */
package com.eltetor.rabbit.activity.login;

import static com.eltetor.rabbit.activity.login.LoginTest.press;
import static com.eltetor.rabbit.activity.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.HomeListActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import com.wayong.utils.control.RegisterCoderTimer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

public class RegisterTest extends AppTest {
    /** The countdown is app-wide (a static); a former test's one must not show here. */
    @Before
    public void noCountdownYet() {
        ReflectionHelpers.setStaticField(RegisterCoderTimer.class, "instance", null);
    }

    /**
     * A mobile that the server does not know yet, unlike MOBILE.
     */
    private static final String NEW = "13700000000";

    private String code(String mobile) {
        synchronized (server.state()) {
            return server.state().getAsJsonObject("codes").get(mobile).getAsString();
        }
    }

    @Test
    public void aNewDriverRegistersWithAnAvatarAndLogsIn() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.et_mobile, NEW);
        Button getCode = reg.findViewById(R.id.btn_getCode);
        press(reg, "获取验证码");
        waitToast("验证码已发送");
        // Once the code is sent the button is disabled. Advancing the main looper one second shows
        // 59 seconds left, so the countdown starts at 60.
        assertFalse(getCode.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59秒后重新获取", getCode.getText().toString());

        type(reg, R.id.et_code, "12345");
        type(reg, R.id.et_password, "abc123");
        press(reg, "下一步");
        // A wrong code is refused by a toast and step one stays open.
        waitToast("验证码错误");
        type(reg, R.id.et_code, code(NEW));
        press(reg, "下一步");
        waitUntil(reg::isFinishing);

        // Step two is started once step one finishes.
        PerfectInfoActivity info = next(reg, PerfectInfoActivity.class);
        type(info, R.id.et_nickname, "赵师傅");
        // Tapping the avatar starts a picker for a result, which is answered with a five-byte
        // file.
        press(info, "头像");
        File pic = new File(info.getCacheDir(), "me.png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3, 4, 5});
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        press(info, "完成注册");
        waitToast("注册成功，请登录");
        JsonObject u = find("users", "mobile", NEW);
        assertEquals("赵师傅", u.get("nick_name").getAsString());
        // The avatar was uploaded and the server stored its file url on the new user.
        assertTrue(u.get("head_img_url").getAsString().startsWith("http://api.example/public/files/"));

        LoginActivity login = next(info, LoginActivity.class);
        type(login, R.id.et_mobile, NEW);
        type(login, R.id.et_password, "abc123");
        press(login, "登录");
        waitUntil(login::isFinishing);
        // The token saved by the app must be the one in the new user's server record.
        assertEquals(u.get("token").getAsString(), app.getToken(""));
        next(login, HomeListActivity.class);
    }

    /** A refused code request ends the countdown; step two's back keeps what was typed. */
    @Test
    public void aKnownMobileGetsNoCodeAndBackRefillsTheForm() {
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.et_mobile, MOBILE);
        press(reg, "获取验证码");
        waitToast("该手机号已注册");
        Button getCode = reg.findViewById(R.id.btn_getCode);
        waitUntil(getCode::isEnabled); // stop() follows the toast on the network thread
        // The refused request also restores the button's text.
        assertEquals("获取验证码", getCode.getText().toString());

        // Step two is started directly with the mobile, code and password extras that the back
        // step must refill.
        Intent step2 = new Intent(app, PerfectInfoActivity.class).putExtra("mobile", NEW)
                .putExtra("code", "123456").putExtra("password", "abc123");
        PerfectInfoActivity info = start(PerfectInfoActivity.class, step2);
        press(info, "完成注册");
        // An empty nickname is refused before anything is sent.
        waitToast("请输入昵称");
        type(info, R.id.et_nickname, "赵师傅");
        ((ViewGroup) info.findViewById(R.id.title)).getChildAt(0).performClick();
        RegisterActivity back = next(info, RegisterActivity.class);
        assertEquals(NEW, ((EditText) back.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals("abc123", ((EditText) back.findViewById(R.id.et_password)).getText().toString());
    }
}
