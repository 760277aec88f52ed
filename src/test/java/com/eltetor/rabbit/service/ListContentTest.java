/*
 * Robolectric test of the three task detail screens. Each screen shows its fixed labels, and its
 * two action buttons do nothing. The goods screen centres its map on the device position and marks
 * it. A GPS fix is simulated before any screen starts, so the position is already known when the
 * goods map is set up.
 */
package com.eltetor.rabbit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.service.advert.AdvertListContentActivity;
import com.eltetor.rabbit.service.goods.GoodsListContentActivity;
import com.eltetor.rabbit.service.research.ResearchListContentActivity;

import org.junit.Test;

public class ListContentTest extends AppTest {

    @Test
    public void theDetailScreensShowTheirLabelsAndTheGoodsMapShowsMyPosition() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf(lm).simulateLocation(fix); // kept by the app's own location client
        idle();

        ResearchListContentActivity research = start(ResearchListContentActivity.class);
        // Compares the whole screen text, so any added, removed or reordered label fails the test.
        assertEquals("调研详情|待领取|奖励|调研城市：|调研范围：|单价：|份数：|备注：|抢任务|开始任务|", screen(research));
        pressBoth(research);
        AdvertListContentActivity advert = start(AdvertListContentActivity.class);
        assertEquals("广告详情|待领取|奖励|监测城市：|监测地址：|监测类型：|监测主题：|广告描述：|抢任务|开始任务|", screen(advert));
        pressBoth(advert);
        GoodsListContentActivity goods = start(GoodsListContentActivity.class);
        assertEquals("促销详情|促销城市：|促销类型：|促销地址：|促销范围：|促销主题：|促销描述：|抢任务|开始任务|", screen(goods));
        pressBoth(goods);
        // The map centre latitude and the first overlay's longitude both come from the simulated
        // fix, and the overlay is titled 我的位置.
        BaiduMap map = ((MapView) goods.findViewById(R.id.mapView)).getMap();
        assertEquals(39.9087, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.3975, map.getOverlays().get(0).getPosition().longitude, 1e-9);
        assertEquals("我的位置", map.getOverlays().get(0).getTitle());
    }

    /** 抢任务 and 开始任务 do nothing on these screens. */
    private void pressBoth(Activity a) {
        // Both buttons are clicked and the looper drained. After that the screen must not have
        // finished or started another activity.
        a.findViewById(R.id.robTask).performClick();
        a.findViewById(R.id.startTask).performClick();
        idle();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
