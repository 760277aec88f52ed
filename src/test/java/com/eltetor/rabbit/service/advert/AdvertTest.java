/*
 * Drives the advert-monitoring screens end to end against the test server, checking both what the
 * screens show and what the server's JSON state holds afterwards. The first test follows an advert
 * through several steps: it is grabbed from the list, found on the advert page of my orders, and
 * opened on the monitoring screen, which wants a location and then a photo before it submits. The
 * second covers a grab that the server refuses, and how the order detail reacts to each status.
 * Server state is read or changed here only while holding its lock.
 */
package com.eltetor.rabbit.service.advert;

import static com.eltetor.rabbit.service.ServiceTest.closeTip;
import static com.eltetor.rabbit.service.ServiceTest.pickPhoto;
import static com.eltetor.rabbit.service.ServiceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.SDKInitializer;
import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.map.LocationService;
import com.eltetor.rabbit.service.bean.AdvertOrderListBean;
import com.eltetor.rabbit.service.research.TaskActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AdvertTest extends AppTest {

    @Test
    public void anAdvertIsGrabbedAndMonitoredAtTheLocatedAddressWithAPhoto() throws Exception {
        loggedIn();
        AdvertListActivity list = start(AdvertListActivity.class);
        RecyclerView r = list.findViewById(R.id.recycler);
        // The list loads asynchronously, so rows are read only once both seeded adverts are in the
        // adapter.
        waitUntil(() -> r.getAdapter().getItemCount() == 2);
        View ad = row(r, 0);
        assertTrue(texts(ad).startsWith("夏季饮品广告|奖励6.00元/任务|广告地址：朝阳路公交站|广告描述：检查灯箱是否完好、画面是否清晰|"));
        ad.findViewById(R.id.use).performClick();
        // The use button gives way to isUse (去完成) only after the server replies, hence the wait
        // before checking that use is gone.
        waitUntil(() -> ad.findViewById(R.id.isUse).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ad.findViewById(R.id.use).getVisibility());

        // 去完成 → my orders, advert tab ("2"): the new order waits to be started.
        ad.findViewById(R.id.isUse).performClick();
        TaskActivity task = next(list, TaskActivity.class);
        // The advert tab ("2") is the second page of the ViewPager, index 1.
        assertEquals(1, ((ViewPager) task.findViewById(R.id.viewpager)).getCurrentItem());
        AdvertActivity mine = (AdvertActivity) task.getLocalActivityManager().getActivity("广告监测");
        RecyclerView o = mine.findViewById(R.id.recycler);
        // Three seeded orders plus the one just grabbed make four, and the new order is the last
        // row, index 3.
        waitUntil(() -> o.getAdapter().getItemCount() == 4);
        View order = row(o, 3);
        assertTrue(texts(order).matches("订单号：AO\\d+\\|待开始\\|监测主题：夏季饮品广告\\|奖励6.00元/任务\\|.*\\|开始监测\\|"));
        order.findViewById(R.id.check).performClick();
        StartAdvertActivity a = next(mine, StartAdvertActivity.class);
        assertTrue(screen(a).startsWith("夏季饮品广告|待开始|奖励6.00元/任务|监测城市：北京|监测类型：公交站牌|"));

        View submit = a.findViewById(R.id.submit);
        submit.performClick();
        // Submit checks the location before the photo, so with neither present the toast asks only
        // for the location.
        assertEquals("请定位", ShadowToast.getTextOfLatestToast());
        locate(shadowOf(app).getNextStartedService()); // the screen asked for the location service
        assertTrue(screen(a).contains("|监测地址：|北京市朝阳区望京街10号|"));
        submit.performClick();
        assertEquals("请拍照", ShadowToast.getTextOfLatestToast());

        GridView photos = a.findViewById(R.id.grid_photo);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        pickPhoto(a);
        waitUntil(() -> ReflectionHelpers.getField(a, "mImageUrlsStr") != null); // the upload's reply was handled
        submit.performClick();
        waitToast("提交成功");
        assertTrue(a.isFinishing());
        // The new order is the fourth entry of advert_orders; status "1" is what the detail test
        // below treats as submitted, and the latitude is the 39.99 of the fix simulated in locate.
        synchronized (server.state()) {
            JsonObject mo = server.state().getAsJsonArray("advert_orders").get(3).getAsJsonObject();
            assertEquals("1", mo.get("taskStatus").getAsString());
            assertEquals("北京市朝阳区望京街10号", mo.get("address").getAsString());
            assertEquals("39.99", mo.get("lat").getAsString());
            assertTrue(mo.get("goodsImgList").getAsString().startsWith("http://api.example/public/files/"));
        }
    }

    @Test
    public void noneLeftToGrabAndTheOrderDetailFollowItsStatus() {
        loggedIn();
        AdvertListActivity list = start(AdvertListActivity.class);
        RecyclerView r = list.findViewById(R.id.recycler);
        waitUntil(() -> r.getAdapter().getItemCount() == 2);
        synchronized (server.state()) { // meanwhile another driver took the last one
            // Lowering orderRemaining after the list has loaded makes the server refuse the grab
            // although the row still offers it.
            server.state().getAsJsonArray("adverts").get(1).getAsJsonObject().addProperty("orderRemaining", 0);
        }
        row(r, 1).findViewById(R.id.use).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("暂无可抢订单", closeTip());
        // A refused grab leaves the use button in place, so the driver can try again.
        assertEquals(View.VISIBLE, row(r, 1).findViewById(R.id.use).getVisibility());

        // The detail of a refused order shows why and leads to monitoring again; a submitted one does not.
        AdvertContentActivity refused = detail("{taskOrderId:503,orderOn:'AO503',advertisingTheme:'银行理财广告',"
                + "advertisingAddress:'东直门地铁站',advertisingDescription:'',dividedInto:4.0,orderTime:'t',taskStatus:'3',name:'北京',mediaTyp:'地铁灯箱'}");
        // Status '3' shows as 被驳回; the submit time, refuse time and reason are empty because the
        // bean carries none, and the 开始监测 button is still offered.
        assertEquals("银行理财广告|被驳回|订单号：AO503|监测城市：北京|监测地址：东直门地铁站|监测类型：地铁灯箱|监测主题：银行理财广告|"
                + "接单时间：t|提交时间：|驳回时间：|驳回原因：|开始监测|", screen(refused));
        refused.findViewById(R.id.check).performClick();
        // Going on to monitoring closes the detail first, then the monitoring screen opens with
        // the same theme.
        assertTrue(refused.isFinishing());
        StartAdvertActivity again = next(refused, StartAdvertActivity.class);
        assertTrue(screen(again).startsWith("银行理财广告|"));
        AdvertContentActivity submitted = detail("{taskOrderId:502,orderOn:'AO502',advertisingTheme:'手机新品广告',taskStatus:'1',name:'北京'}");
        // Status '1' (submitted) hides both the 开始监测 button and the refusal reason.
        assertEquals(View.GONE, submitted.findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, submitted.findViewById(R.id.refuseReason).getVisibility());
    }

    private AdvertContentActivity detail(String bean) {
        // Gson reads the lenient literals, with unquoted keys and single quotes, into the bean,
        // which is passed as the "bean" extra.
        Intent i = new Intent(app, AdvertContentActivity.class)
                .putExtra("bean", new Gson().fromJson(bean, AdvertOrderListBean.DataBean.class));
        return start(AdvertContentActivity.class, i);
    }

    /** Runs the location service as the host does and gives it a GPS fix with its address. */
    private void locate(Intent service) {
        // The service is built from the intent the screen started and given one start command,
        // with flags 0 and start id 1.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        Address addr = new Address(Locale.CHINA);
        addr.setAddressLine(0, "北京市朝阳区望京街10号");
        // The geocoder result must be set before the fix, because LocationClient looks up the
        // address at the moment it delivers each fix.
        shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(addr));
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(39.99);
        loc.setLongitude(116.47);
        shadowOf(lm).simulateLocation(loc);
        // LocationClient registered for updates on the main looper, so the fix reaches its
        // listeners through queued work; the test idles before the screen is read.
        idle();
    }
}
