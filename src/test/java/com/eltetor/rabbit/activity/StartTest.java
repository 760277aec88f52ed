/*
 * Checks what application startup set up: the picture folder, a running location client, a push
 * click handler and a non-empty registration id. It also checks the button on the last of three
 * guide pages, which opens login in the normal flow but only closes the guide when the guide is
 * opened with tag_key_boolean true.
 */
package com.eltetor.rabbit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.login.LoginActivity;
import com.umeng.message.PushAgent;
import com.wayong.utils.base.Constant;
import com.wayong.utils.view.SlidingScrollLayout;

import java.io.File;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void theAppStartsItsSdksAndTheGuideLeadsToLogin() {
        // initThirdSdk ran from MyApplication.onCreate: folders, location client, push handlers.
        assertTrue(new File(Constant.PATH_APP_PIC).isDirectory());
        assertNotNull(app.getLocationClient());
        assertTrue(app.getLocationClient().isStarted());
        assertNotNull(PushAgent.getInstance(app).getNotificationClickHandler());
        assertFalse(PushAgent.getInstance(app).getRegistrationId().isEmpty());

        GuideActivity guide = start(GuideActivity.class);
        SlidingScrollLayout pages = guide.findViewById(R.id.scrollLayout);
        assertEquals(3, pages.getChildCount());
        // The button is the first child of the first child of the third page.
        ViewGroup last = (ViewGroup) ((ViewGroup) pages.getChildAt(2)).getChildAt(0);
        last.getChildAt(0).performClick();
        assertTrue(guide.isFinishing());
        next(guide, LoginActivity.class);
    }

    @Test
    public void theGuideOpenedForViewingOnlyCloses() {
        // tag_key_boolean true opens the guide for viewing only. The same button then finishes it
        // without starting anything, as the null next started activity shows.
        Intent intent = new Intent(app, GuideActivity.class).putExtra(app.getString(R.string.tag_key_boolean), true);
        GuideActivity guide = start(GuideActivity.class, intent);
        ViewGroup pages = guide.findViewById(R.id.scrollLayout);
        ((ViewGroup) ((ViewGroup) pages.getChildAt(2)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
