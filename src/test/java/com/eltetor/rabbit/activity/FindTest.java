/*
 * Covers two screens, one reached from the find screen and one from the grab hall. The banner
 * pager loads three pages and advances one page per three seconds of main-looper time, wrapping
 * back to the first, and its title button opens the demo screen. An off-duty driver's hall opens
 * the help page in a web screen.
 */
package com.eltetor.rabbit.activity;

import static com.eltetor.rabbit.activity.login.LoginTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.wayong.utils.base.BaseInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class FindTest extends AppTest {

    @Test
    public void theBannerScrollsAndTheTitleButtonOpensTheDemo() {
        loggedIn();
        FindActivity find = start(FindActivity.class);
        ViewPager pager = find.findViewById(R.id.viewPager);
        // The banner's pages arrive after its request, so the page count is polled.
        waitUntil(() -> pager.getAdapter().getCount() == 3);
        assertEquals(0, pager.getCurrentItem());
        for (int page : new int[]{1, 2, 0}) {
            // Each three-second step moves one page, and the sequence 1, 2, 0 shows the wrap from
            // the last page back to the first.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(page, pager.getCurrentItem());
        }
        press(find, "发布消息");
        next(find, TestActivity.class);
    }

    /** The grab hall of a driver off duty shows 常见问题 (onclick_common_problem of MyBaseActivity). */
    @Test
    public void commonProblemsOpenTheHelpPage() {
        // The user is built by hand rather than through loggedIn, because this hall needs
        // work_status "1".
        BaseInfo user = new BaseInfo();
        user.saveInfo("token", "token-" + MOBILE);
        user.saveInfo("mobile", MOBILE);
        user.saveInfo("work_status", "1");
        app.setUser(user);
        HomeListActivity home = start(HomeListActivity.class);
        press(home, "常见问题");
        BaseWebActivity web = next(home, BaseWebActivity.class);
        assertTrue(screen(web).startsWith("常见问题|"));
        WebView page = web.findViewById(R.id.webview);
        assertEquals("http://www.help-site.example/question.html", shadowOf(page).getLastLoadedUrl());
    }
}
