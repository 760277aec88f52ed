/*
 * Drives the push handlers directly. Each test builds a message JSON with a body and extras, hands
 * it to the notification click handler, and takes the single activity it started. It then starts
 * that screen under the host and checks either the screen text or the server's task rows. Task
 * payloads are copied from the server's own tasks table, so an offer matches what the server will
 * later accept or refuse. Reads of that table lock on the server state because the server's
 * threads share it.
 */
package com.eltetor.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.eltetor.rabbit.activity.BaseTextActivity;
import com.eltetor.rabbit.activity.TaskNotifyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.wayong.utils.base.BaseInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Push messages and task offers: a tapped notification (the host's part) and the screen it opens. */
public class PushTest extends AppTest {

    /**
     * Extras are name/value pairs: for example "opt","105","orderNo","T1001" gives
     * {"opt":"105","orderNo":"T1001"}. An odd count would fail on extra[i + 1].
     */
    private static String push(String afterOpen, String title, String text, String custom, String... extra) throws Exception {
        // org.json drops a key whose value is null, so a null custom, title or after_open leaves
        // that field out of the body.
        JSONObject body = new JSONObject().put("after_open", afterOpen).put("title", title).put("text", text).put("custom", custom);
        JSONObject ex = new JSONObject();
        for (int i = 0; i < extra.length; i += 2) ex.put(extra[i], extra[i + 1]);
        return new JSONObject().put("body", body).put("extra", ex).toString();
    }

    /** Taps the notification; returns the one screen it asked for (null if none). */
    private Intent tap(String json) throws Exception {
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage(new JSONObject(json)));
        Intent started = shadowOf(app).getNextStartedActivity();
        // A second started activity fails the test, so each tap opens at most one screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        return started;
    }

    private static String custom(String title, String type) throws Exception {
        // The content is derived from the title, which lets a test check both in the rendered
        // text.
        return new JSONObject().put("title", title).put("content", "内容" + title).put("publish_time", "2024-05-01 10:00")
                .put("message_id", "9").put("status", "0").put("message_type", type).toString();
    }

    /** The task as task/info answers it (the server's own "_" keys left out). */
    private String task(String no) {
        JsonObject t = new JsonObject();
        synchronized (server.state()) {
            for (JsonElement e : server.state().getAsJsonArray("tasks")) {
                JsonObject x = e.getAsJsonObject();
                // Keys starting with "_" are left out, and an unknown task number yields "{}".
                if (no.equals(x.get("task_no").getAsString()))
                    x.entrySet().forEach(k -> { if (!k.getKey().startsWith("_")) t.add(k.getKey(), k.getValue()); });
            }
        }
        return t.toString();
    }

    private String taskField(String no, String key) {
        synchronized (server.state()) {
            for (JsonElement e : server.state().getAsJsonArray("tasks")) {
                JsonObject x = e.getAsJsonObject();
                // Returns null both for an unknown task and for a missing key.
                if (no.equals(x.get("task_no").getAsString())) return x.has(key) ? x.get(key).getAsString() : null;
            }
        }
        return null;
    }

    private <T extends android.app.Activity> T open(Class<T> c, Intent intent) {
        // Fails early with the class name if the tap opened some other screen.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return start(c, intent);
    }

    private static View grabButton(TaskNotifyActivity a) {
        // The grab button is the first child of the ll_qiangdan section.
        return ((ViewGroup) a.findViewById(R.id.ll_qiangdan)).getChildAt(0);
    }

    @Test
    public void aTappedMessageShowsTitleTimeAndContent() throws Exception {
        BaseTextActivity a = open(BaseTextActivity.class, tap(push("go_app", "", "", custom("余额到账", "2"), "opt", "101")));
        // With message type "2", the screen leads with its type header, followed by the title,
        // time and content.
        assertEquals("支付消息|余额到账|2024-05-01 10:00|内容余额到账|", screen(a));

        // A custom message (no notification) is shown as a toast.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(new JSONObject(push(null, null, null, "今日有雨，注意安全"))));
        // The toast is read only after the main looper has run whatever the handler posted.
        idle();
        assertEquals("今日有雨，注意安全", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGrabOfferTakenMakesTheTaskTheDrivers() throws Exception {
        loggedIn();
        TaskNotifyActivity a = open(TaskNotifyActivity.class, tap(push("go_app", "新任务", "有新的任务", null,
                "opt", "105", "orderNo", "T1001", "result", task("T1001"))));
        int flags = a.getWindow().getAttributes().flags;
        // Masking with both flags checks that each one is set, while ignoring any other window
        // flags.
        assertEquals(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                flags & (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED));
        String shown = screen(a);
        assertTrue(shown, shown.contains("18.00|元|小费：|5.00|") && shown.contains("文件急送，轻拿轻放") && shown.contains("商品类型：|文件|")
                && shown.contains("发货人|张先生|北京市朝阳区望京SOHO T1|") && shown.contains("刘女士|北京市东城区东直门南大街1号|抢单|"));

        grabButton(a).performClick();
        // The screen finishes only after the grab succeeds, and the server then records status "1"
        // and this driver.
        waitUntil(a::isFinishing);
        assertEquals("1", taskField("T1001", "status"));
        assertEquals(MOBILE, taskField("T1001", "_driver"));
    }

    @Test
    public void anOfferAnotherDriverHoldsIsRefusedAndStaysOpen() throws Exception {
        loggedIn();
        // Here after_open is "go_custom", and opt 105 still opens the offer screen.
        TaskNotifyActivity a = open(TaskNotifyActivity.class, tap(push("go_custom", "", "", null,
                "opt", "105", "orderNo", "T2001", "result", task("T2001"))));
        grabButton(a).performClick();
        waitToast("该任务已被其他司机锁定，请稍后再试");
        // A refused grab keeps the offer open and leaves the task at status "0".
        assertFalse(a.isFinishing());
        assertEquals("0", taskField("T2001", "status"));
    }

    @Test
    public void eachOptOpensItsScreenWithItsFields() throws Exception {
        // 100 and 103 read the custom JSON; an empty or "1" message_type is a system message.
        BaseInfo info = (BaseInfo) tap(push("go_custom", "x", "y", custom("维护", ""), "opt", "100"))
                .getSerializableExtra(app.getString(R.string.tag_key_obj));
        assertEquals("系统消息", info.getInfo("message_title"));
        assertEquals("维护", info.getInfo("title"));
        info = (BaseInfo) tap(push("go_app", "x", "y", custom("升级", "1"), "opt", "103")).getSerializableExtra(app.getString(R.string.tag_key_obj));
        assertEquals("系统消息|升级|9", info.getInfo("message_title") + "|" + info.getInfo("title") + "|" + info.getInfo("message_id"));

        // 107-112 read the notification's title and text and the extras, always a system message.
        BaseTextActivity a = open(BaseTextActivity.class, tap(push("go_app", "公告", "明日停运", null,
                "opt", "112", "messageId", "7", "publish_time", "2024-05-02 08:00", "status", "0")));
        assertEquals("系统消息|公告|2024-05-02 08:00|明日停运|", screen(a));

        // 104 only shows the task: no grab section, and a grab does nothing.
        Intent i = tap(push("go_app", "", "", null, "opt", "104", "orderNo", "T1002", "result", task("T1002")));
        // Opt 104 puts 0 under the int key; the -1 default would show that the extra is missing.
        assertEquals(0, i.getIntExtra(app.getString(R.string.tag_key_int), -1));
        TaskNotifyActivity t = open(TaskNotifyActivity.class, i);
        assertEquals(View.GONE, t.findViewById(R.id.ll_qiangdan).getVisibility());
        assertTrue(screen(t).contains("购买地|北京市朝阳区望京SOHO T1|"));
        grabButton(t).performClick();
        // No dialog means the click started no request.
        assertNull(ShadowDialog.getLatestDialog()); // no loading: nothing sent

        // Other opts (102, 106, none) open nothing.
        assertNull(tap(push("go_app", "a", "b", custom("c", "1"), "opt", "102")));
        assertNull(tap(push("go_custom", "a", "b", null, "opt", "106")));
        assertNull(tap(push("go_app", "a", "b", custom("c", "1"))));
    }
}
