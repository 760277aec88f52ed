/*
 * Robolectric test of the on-duty location upload. Opening HomeListActivity with location
 * permissions starts LocationService. Its fixes are kept locally and sent to the server only once
 * a geocoded address exists. fix advances the main looper by the send interval and then feeds a
 * GPS location, and switching off duty stops the service.
 */
package com.eltetor.rabbit.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.mapapi.SDKInitializer;
import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.HomeListActivity;
import com.eltetor.rabbit.config.UserUtils;
import com.google.gson.JsonObject;
import com.wayong.utils.view.MyToggle;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocationServiceTest extends AppTest {

    @Test
    public void onDutyFixesAreUploadedAndOffDutyStopsTheService() {
        loggedIn();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeListActivity home = start(HomeListActivity.class);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and started here from
        // the captured intent.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        // A fix without an address is kept here but not sent.
        fix(39.91, 116.40);
        // The latitude is kept in UserUtils as a string even though nothing has reached the
        // server.
        assertEquals("39.91", UserUtils.getInstance().getLat());
        assertFalse(driver().has("location_time"));

        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, "北京市东城区东直门南大街1号");
        // The geocoder now returns one address, so the next fix is sent with lat, lng, address and
        // the push id.
        shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(a));
        fix(39.94, 116.43);
        waitUntil(() -> driver().has("location_time"));
        JsonObject u = driver();
        assertEquals("39.94", u.get("lat").getAsString());
        assertEquals("116.43", u.get("lng").getAsString());
        assertEquals("北京市东城区东直门南大街1号", u.get("address").getAsString());
        assertEquals(app.getPushId(), u.get("umeng_id").getAsString());

        MyToggle toggle = home.findViewById(R.id.rbt_work);
        toggle.performClick(); // off duty
        // Waits for the toggle to be enabled again after the off-duty request, then checks that
        // LocationService was stopped.
        waitUntil(toggle::isEnabled);
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A fix two minutes (the service's interval) after the last. */
    private void fix(double lat, double lng) {
        // Moving the clock by SEND_LOG_INTERVAL first puts a full interval between this fix and
        // the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationService.SEND_LOG_INTERVAL));
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Stamped with the current elapsed clock, so the fix counts as recent.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        idle();
    }
}
