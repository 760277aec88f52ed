/*
 * Robolectric tests of the service hub, plus static helpers for other service tests. The hub test
 * opens each of the four entries. It also checks that tearing down TaskActivity unregisters its
 * three tab activities from EventBus. row, closeTip and pickPhotos drive lists, tip dialogs and
 * photo pickers on the screens under test.
 */
package com.eltetor.rabbit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.advert.AdvertListActivity;
import com.eltetor.rabbit.service.goods.GoodsListActivity;
import com.eltetor.rabbit.service.research.ResearchListActivity;
import com.eltetor.rabbit.service.research.TaskActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class ServiceTest extends AppTest {

    @Test
    public void theFourEntriesOpenTheirScreens() {
        loggedIn();
        ServiceActivity hub = start(ServiceActivity.class);
        hub.findViewById(R.id.order).performClick();
        TaskActivity task = next(hub, TaskActivity.class);
        assertEquals(0, ((ViewPager) task.findViewById(R.id.viewpager)).getCurrentItem()); // no type: surveys first
        // The tabs are local activities looked up by their titles, and they are captured before
        // the host is torn down.
        Activity[] tabs = {task.getLocalActivityManager().getActivity("市场调研"),
                task.getLocalActivityManager().getActivity("广告监测"), task.getLocalActivityManager().getActivity("新品促销")};
        host(task).pause().stop().destroy(); // closed, its tabs get no more events
        // Checked for each tab, with the tab's toString as the failure message.
        for (Activity tab : tabs) assertFalse(tab.toString(), EventBus.getDefault().isRegistered(tab));
        hub.findViewById(R.id.research).performClick();
        next(hub, ResearchListActivity.class);
        hub.findViewById(R.id.advert).performClick();
        next(hub, AdvertListActivity.class);
        hub.findViewById(R.id.goods).performClick();
        next(hub, GoodsListActivity.class);
    }

    // ---- helpers shared by the service tests

    /** Row i of the list, scrolled into view. */
    public static View row(RecyclerView r, int i) {
        // Scrolling and then idling runs a layout pass, so the holder for i is bound. A position
        // that has not been bound would give a null holder here.
        r.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The message of the tip dialog on screen, which the user then closes with 确定. */
    public static String closeTip() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before 确定 dismisses the dialog, and the looper is idled so the
        // dismissal's effects run before returning.
        String message = shadowOf(d).getMessage().toString();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return message;
    }

    /** Answers the picker that a photo screen opened with one picture. */
    public static void pickPhoto(Activity a) throws Exception {
        pickPhotos(a, 1);
    }

    /** Answers the picker with n pictures (more than one as ClipData, as a multiple pick gives them). */
    public static void pickPhotos(Activity a, int n) throws Exception {
        // Each call overwrites the same shot.png with the fixed Base64 bytes, and every returned
        // URI points to that file.
        File f = new File(a.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAIAAAA8r+mnAAAAEUlEQVR4nGOwD9yKFTFQTwIA4U0oocbr12kAAAAASUVORK5CYII="));
        }
        Intent result = new Intent().setData(Uri.fromFile(f));
        // For n > 1 the data URI stays and ClipData holds n entries: one from newRawUri plus n - 1
        // added ones, so n = 3 gives three items.
        if (n > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(f));
            for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(Uri.fromFile(f)));
            result.setClipData(clip);
        }
        // The picker must be the next activity the screen started, and the result is delivered
        // against that intent.
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
    }
}
