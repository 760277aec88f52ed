/*
 * Tests the order screen. After login it opens OrderActivity and reaches the two list activities
 * hosted by its local activity manager, one per tab, each found by its tab title string. It polls
 * until the fake server's tasks fill both lists, then checks which tasks each tab shows and that
 * tapping a row opens its detail. Finally it tears the host down and checks that neither the host
 * nor its hosted lists stay registered on the default EventBus.
 */
package com.eltetor.rabbit.activity;

import static com.eltetor.rabbit.activity.HomeListTest.all;
import static com.eltetor.rabbit.activity.HomeListTest.row;
import static com.eltetor.rabbit.activity.HomeListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class OrderTest extends AppTest {

    @Test
    public void myOrdersShowOngoingAndTodaysFinishedTasksAndOpenTheirDetail() {
        loggedIn();
        OrderActivity orders = start(OrderActivity.class);
        ListView ongoing = tab(orders, R.string.ongoing), done = tab(orders, R.string.today_complete);
        // Rows arrive asynchronously, so the counts are polled rather than read at once; two
        // ongoing tasks and one finished task are expected.
        waitUntil(() -> rows(ongoing) == 2 && rows(done) == 1);
        // The pattern requires both ongoing tasks in this order, each followed by its status text.
        assertTrue(all(ongoing), all(ongoing).matches(".*鲜花配送.*待取餐.*家电配送.*配送中.*"));
        String finished = all(done);
        assertTrue(finished, finished.contains("午餐配送") && finished.contains("完成时间") && finished.contains("已完成"));
        assertFalse(finished.contains("图书配送")); // finished yesterday
        assertFalse(finished.contains("药品配送")); // another driver's

        ViewPager pager = orders.findViewById(R.id.viewpager);
        // Clicking the second tab's radio button must move the pager to page index 1.
        orders.findViewById(R.id.rb_today_complete).performClick();
        assertEquals(1, pager.getCurrentItem());

        row(ongoing, 0).performClick(); // 鲜花配送, not picked up yet
        ServiceDetailActivity detail = next(orders, ServiceDetailActivity.class);
        waitUntil(() -> screen(detail).contains("T3001"));
        // screen joins the shown texts with "|". A task not yet picked up shows its pick-up time
        // and ends with the photo section and the action button.
        assertTrue(screen(detail).contains("接单时间|"));
        assertTrue(screen(detail).endsWith("商品照片|接单|"));

        row(done, 0).performClick();
        ServiceDetailActivity view = next(orders, ServiceDetailActivity.class);
        waitUntil(() -> screen(view).contains("T4001"));
        // A finished task shows its completion time and ends with the photo section alone, with no
        // action button.
        assertTrue(screen(view).contains("完成时间|"));
        assertTrue(screen(view).endsWith("商品照片|"));

        // The host and both hosted lists are gathered here so that each one can be checked for
        // EventBus registration after teardown.
        Activity[] screens = {orders, orders.getLocalActivityManager().getActivity(orders.getString(R.string.ongoing)),
                orders.getLocalActivityManager().getActivity(orders.getString(R.string.today_complete))};
        host(orders).pause().stop().destroy(); // closed, my orders and their lists get no more events
        for (Activity a : screens) assertFalse(a.toString(), EventBus.getDefault().isRegistered(a));
    }

    /**
     * The hosted activity is looked up by the tab's title string, so id must be the string
     * resource used as that tab's key. The cast fails if that tab hosts another kind of activity.
     */
    private static ListView tab(OrderActivity orders, int id) {
        OrderListActivity list = (OrderListActivity) orders.getLocalActivityManager().getActivity(orders.getString(id));
        return list.getListView();
    }
}
