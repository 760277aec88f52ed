/*
 * Robolectric tests of the driver's profile screens: editing user info with an avatar upload,
 * changing the login and trade passwords, and sending feedback. loggedInAsServed fills the cached
 * user from the server's own driver record, so each screen starts with what the server holds. Each
 * test acts through LoginTest's type and press helpers, then checks the server state under its
 * monitor.
 */
package com.eltetor.rabbit.activity.my;

import static com.eltetor.rabbit.activity.login.LoginTest.press;
import static com.eltetor.rabbit.activity.login.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wayong.utils.base.BaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class ProfileTest extends AppTest {

    /** The seeded driver as user/login answers it (every field the server sends). */
    private void loggedInAsServed() {
        BaseInfo user = new BaseInfo();
        synchronized (server.state()) {
            // Copies each field as a string, skipping keys that begin with _, such as the password
            // and mobile fields read later.
            for (Map.Entry<String, JsonElement> e : driver().entrySet())
                if (!e.getKey().startsWith("_")) user.saveInfo(e.getKey(), e.getValue().getAsString());
        }
        app.setUser(user);
    }

    /** NATIVE graphics, as the README's start runs: a real PNG is decoded, shown and uploaded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDriverEditsNicknameSignatureGenderAndAvatar() throws Exception {
        loggedInAsServed();
        EditUserInfoActivity edit = start(EditUserInfoActivity.class);
        // The fields are prefilled from the copied driver: nickname, signature and gender label.
        assertTrue(screen(edit).contains("王师傅|个性签名|安全准时|性别|男|"));
        type(edit, R.id.et_nickname, "王大力");
        type(edit, R.id.et_signature, "风雨无阻");
        press(edit, "性别");
        // Item 1 of the gender list, which the server later stores as gender code 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        press(edit, "头像");
        File pic = new File(edit.getCacheDir(), "face.png");
        // A 4x4 bitmap filled red and written as PNG into the cache dir becomes the picker result.
        Bitmap face = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker request that the avatar press started with the file's URI.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.img_avatar)).getDrawable()).getBitmap();
        // Native graphics decode the real file, so pixel (1,1) reads back as red.
        assertEquals(Color.RED, shown.getPixel(1, 1));

        press(edit, "确定"); // uploads the avatar first; the driver presses again once it is up
        waitToast("图像没有上传成功，上传成功后再编辑个人资料");
        // hasUpload is private to the activity and read by reflection. It is non-empty once the
        // avatar upload has finished, so the second press can save.
        waitUntil(() -> !ReflectionHelpers.<Map<?, ?>>getField(edit, "hasUpload").isEmpty());
        press(edit, "确定");
        waitUntil(edit::isFinishing);
        synchronized (server.state()) {
            JsonObject u = driver();
            assertEquals("王大力", u.get("nick_name").getAsString());
            assertEquals("风雨无阻", u.get("signature").getAsString());
            assertEquals("2", u.get("gender").getAsString());
            // The stored address is a server file path with a numeric prefix and _pic_, and the
            // cached user info holds the same value.
            assertTrue(u.get("head_img_url").getAsString().matches("http://api.example/public/files/\\d+_pic_.*"));
            assertEquals(u.get("head_img_url").getAsString(), app.getUserInfo().getInfo("head_img_url"));
        }
        // Downloading from the stored address must give back exactly the bytes of the PNG written
        // above.
        try (InputStream served = new URL((String) app.getUserInfo().getInfo("head_img_url")).openStream()) {
            assertArrayEquals(Files.readAllBytes(pic.toPath()), served.readAllBytes());
        }
        assertEquals("王大力", app.getUserInfo().getInfo("nick_name"));
    }

    /** Saved untouched: the kept gender code and avatar go back, and the cached avatar stays. */
    @Test
    public void savingUntouchedKeepsGenderAndAvatar() {
        loggedInAsServed();
        EditUserInfoActivity edit = start(EditUserInfoActivity.class);
        // With nothing changed, no upload step is needed, so a single press saves and closes the
        // screen.
        press(edit, "确定");
        waitUntil(edit::isFinishing);
        synchronized (server.state()) {
            assertEquals("1", driver().get("gender").getAsString());
            assertEquals("http://api.example/public/files/avatar1.png", driver().get("head_img_url").getAsString());
        }
        assertEquals("http://api.example/public/files/avatar1.png", app.getUserInfo().getInfo("head_img_url"));
    }

    @Test
    public void theLoginPasswordIsChanged() {
        loggedInAsServed();
        ModifyPasswordActivity m = start(ModifyPasswordActivity.class);
        // Filling both fields enables the button. 000000 is not the seeded login password, so it
        // is refused.
        type(m, R.id.et_old_password, "000000");
        type(m, R.id.et_new_password, "abc789");
        assertTrue(m.findViewById(R.id.btn_confirm).isEnabled());
        press(m, "确认修改");
        waitToast("原密码错误");
        // 123456 is the seeded login password, and the new one ends up in the server's _password.
        type(m, R.id.et_old_password, "123456");
        press(m, "确认修改");
        waitToast("密码修改成功");
        assertTrue(m.isFinishing());
        synchronized (server.state()) {
            assertEquals("abc789", driver().get("_password").getAsString());
        }
    }

    /** tag_key_int 1: the trade password, refused unless 6 digits; the login password stays. */
    @Test
    public void theTradePasswordIsChangedOnlyToSixDigits() {
        loggedInAsServed();
        Intent intent = new Intent(app, ModifyPasswordActivity.class).putExtra(app.getString(R.string.tag_key_int), 1);
        ModifyPasswordActivity m = start(ModifyPasswordActivity.class, intent);
        type(m, R.id.et_old_password, "666666");
        // Five digits are refused. 666666 is the seeded trade password.
        type(m, R.id.et_new_password, "12345");
        press(m, "确认修改");
        waitToast("请输入6位数字密码");
        type(m, R.id.et_new_password, "135790");
        press(m, "确认修改");
        waitToast("密码修改成功");
        synchronized (server.state()) {
            // Only the trade password changed, so the login password is still 123456.
            assertEquals("135790", driver().get("_trade_password").getAsString());
            assertEquals("123456", driver().get("_password").getAsString());
        }
    }

    @Test
    public void feedbackIsSentButNotEmpty() {
        loggedIn();
        FeedbackActivity f = start(FeedbackActivity.class);
        // Empty content is refused with a toast.
        press(f, "提交");
        waitToast("请输入反馈内容");
        type(f, R.id.et_content, "希望增加夜间模式");
        press(f, "提交");
        waitToast("提交成功");
        assertTrue(f.isFinishing());
        synchronized (server.state()) {
            // Exactly one entry is stored, tied to the logged-in mobile through the server-side
            // _mobile field.
            assertEquals(1, server.state().getAsJsonArray("feedback").size());
            JsonObject fb = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
            assertEquals("希望增加夜间模式", fb.get("content").getAsString());
            assertEquals(MOBILE, fb.get("_mobile").getAsString());
        }
    }
}
