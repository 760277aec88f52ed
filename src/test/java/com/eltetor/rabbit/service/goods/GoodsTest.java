/*
 * Drives the new-product promotion screens end to end against the test server. The first test
 * grabs a promotion, claims the order in my orders with a pick-up code (first a wrong one, then
 * the server's own), opens the task screen with its map, and submits it with a photo. The second
 * starts the order detail with hand-built beans, to see which statuses lead on to the photo
 * screen. As these tests show them, "5" is 待领取, "4" is 待开始, "2" is 已完成, and "1" is set once the
 * photos are submitted.
 */
package com.eltetor.rabbit.service.goods;

import static com.eltetor.rabbit.service.ServiceTest.closeTip;
import static com.eltetor.rabbit.service.ServiceTest.pickPhoto;
import static com.eltetor.rabbit.service.ServiceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.dialog.CodeDialog;
import com.eltetor.rabbit.service.bean.GoodsOrderListBean;
import com.eltetor.rabbit.service.research.TaskActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class GoodsTest extends AppTest {

    @Test
    public void aPromotionIsGrabbedPickedUpWithItsCodeAndPhotographed() throws Exception {
        loggedIn();
        GoodsListActivity list = start(GoodsListActivity.class);
        RecyclerView r = list.findViewById(R.id.recycler);
        waitUntil(() -> r.getAdapter().getItemCount() == 2);
        View offer = row(r, 0);
        // Every text of the row is asserted, ending with the 抢任务 button shown before the grab.
        assertEquals("新品酸奶试吃|奖励30.00元/任务|促销地址：望京华联超市门口|新品促销描述：新品酸奶试吃推广|抢任务|", texts(offer));
        offer.findViewById(R.id.use).performClick();
        waitUntil(() -> offer.findViewById(R.id.isUse).getVisibility() == View.VISIBLE);

        // 去完成 → my orders, goods tab ("3"): the new order waits for its pick-up code.
        offer.findViewById(R.id.isUse).performClick();
        TaskActivity task = next(list, TaskActivity.class);
        // The goods tab ("3") is the third ViewPager page, index 2.
        assertEquals(2, ((ViewPager) task.findViewById(R.id.viewpager)).getCurrentItem());
        NewGoodsActivity mine = (NewGoodsActivity) task.getLocalActivityManager().getActivity("新品促销");
        RecyclerView o = mine.findViewById(R.id.recycler);
        // Three seeded orders plus the new one make four; the new order is row 3.
        waitUntil(() -> o.getAdapter().getItemCount() == 4);
        View order = row(o, 3);
        assertTrue(texts(order).matches("订单号：GO\\d+\\|待领取\\|新品酸奶试吃\\|促销类型：试吃\\|奖励30.00元/任务\\|促销地址：望京华联超市门口\\|"
                + "促销描述：新品酸奶试吃推广\\|.*\\|开始任务\\|"));
        order.findViewById(R.id.start).performClick();
        // A wrong code shows a tip dialog and leaves the server's status at "5", still 待领取.
        enterCode("000000");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("领取码不正确", closeTip());
        assertEquals("5", order(3).get("taskStatus").getAsString());
        order.findViewById(R.id.start).performClick();
        // The right code is the one the server stored in the order's _code field.
        enterCode(order(3).get("_code").getAsString());
        // A successful claim reloads the list, so rows are fetched anew through row rather than
        // read from the old order view.
        waitUntil(() -> texts(row(o, 3)).contains("|待开始|"));
        assertTrue(texts(row(o, 3)).endsWith("|提交任务|"));
        row(o, 1); // scrolled back up after the reload: the other 待领取 order still offers its pick-up step
        // The first argument is the row's text, printed if the match fails.
        assertTrue(texts(row(o, 0)), texts(row(o, 0)).matches(".*\\|待领取\\|.*\\|促销描述：新款电动车路演\\|.*\\|开始任务\\|"));

        row(o, 3).findViewById(R.id.submit).performClick();
        StartGoodsActivity a = next(mine, StartGoodsActivity.class);
        // The task screen repeats the order, with its range shown in 公里 and a limit of three
        // photos.
        assertEquals("新品酸奶试吃|待开始|奖励30.00元/任务|促销城市：北京|促销类型：试吃|促销地址：望京华联超市门口|促销范围：500.0公里|"
                + "促销描述：新品酸奶试吃推广|最多三张照片|提交|", screen(a));
        BaiduMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        // The map centres on the order's latitude, and the first overlay is the marker placed at
        // its longitude.
        assertEquals(39.9965, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.4707, map.getOverlays().get(0).getPosition().longitude, 1e-9);

        View submit = a.findViewById(R.id.submit);
        submit.performClick();
        // Unlike the advert screen, no location is asked for, so the first thing missing is the
        // photo.
        assertEquals("请拍照", ShadowToast.getTextOfLatestToast());
        GridView photos = a.findViewById(R.id.grid_photo);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        pickPhoto(a);
        waitUntil(() -> ReflectionHelpers.getField(a, "mImgUrl") != null); // the upload's reply was handled
        submit.performClick();
        waitToast("提交成功");
        assertTrue(a.isFinishing());
        // Submission sets status "1" and stores the uploaded photo's URL.
        assertEquals("1", order(3).get("taskStatus").getAsString());
        assertTrue(order(3).get("goodsImgList").getAsString().startsWith("http://api.example/public/files/"));
    }

    @Test
    public void theOrderDetailLeadsToPhotosOnlyForAPlacedOrderThatMayBeSubmitted() {
        loggedIn();
        // Status '4' with coordinates is a placed order that may be submitted; bean fields that
        // are absent or empty show as empty labels.
        GoodsContentActivity waiting = detail("{taskOrderId:702,orderOn:'GO702',orderTheme:'新品饼干试吃',promotionAddress:'望京家乐福',"
                + "promotionDescribes:'',promotionType:'试吃',dividedInto:25.0,taskStatus:'4',name:'北京',scopeOf:200.0,lat:'39.9890',lng:'116.4700'}");
        assertEquals("新品饼干试吃|待开始|奖励25.00元/任务|促销城市：北京|促销类型：试吃|促销地址：望京家乐福|促销范围：200.0公里|"
                + "促销主题：|促销描述：|提交任务|", screen(waiting));
        // The marker is drawn at the bean's own latitude, 39.9890.
        assertEquals(39.9890, ((MapView) waiting.findViewById(R.id.mapView)).getMap().getOverlays().get(0).getPosition().latitude, 1e-9);
        waiting.findViewById(R.id.submitTask).performClick();
        // Going on to photos closes the detail and opens StartGoodsActivity.
        assertTrue(waiting.isFinishing());
        next(waiting, StartGoodsActivity.class);

        // With an empty lat the order has no place, so the button neither finishes the detail nor
        // starts another screen.
        GoodsContentActivity unplaced = detail("{taskOrderId:702,orderOn:'GO702',dividedInto:25.0,taskStatus:'4',lat:''}");
        unplaced.findViewById(R.id.submitTask).performClick();
        assertTrue(!unplaced.isFinishing() && shadowOf(unplaced).getNextStartedActivity() == null);
        // Status '2' shows 已完成 and hides the button.
        GoodsContentActivity done = detail("{taskOrderId:703,orderOn:'GO703',dividedInto:20.0,taskStatus:'2',lat:'39.9',lng:'116.4'}");
        assertEquals("已完成", ((TextView) done.findViewById(R.id.state)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.submitTask).getVisibility());
        // Status '5' (待领取) also hides it, so an unclaimed order cannot reach the photo screen from
        // here.
        GoodsContentActivity unclaimed = detail("{taskOrderId:701,orderOn:'GO701',dividedInto:50.0,taskStatus:'5',lat:'39.9',lng:'116.4'}");
        assertEquals("待领取", ((TextView) unclaimed.findViewById(R.id.state)).getText().toString());
        assertEquals(View.GONE, unclaimed.findViewById(R.id.submitTask).getVisibility());
    }

    private GoodsContentActivity detail(String bean) {
        Intent i = new Intent(app, GoodsContentActivity.class)
                .putExtra("bean", new Gson().fromJson(bean, GoodsOrderListBean.DataBean.class));
        return start(GoodsContentActivity.class, i);
    }

    private JsonObject order(int i) {
        synchronized (server.state()) {
            // The copy is taken inside the lock, so later server changes cannot alter what the
            // caller reads after the lock is released.
            return server.state().getAsJsonArray("goods_orders").get(i).getAsJsonObject().deepCopy();
        }
    }

    /** Types the code into the pick-up code dialog and confirms it. */
    private void enterCode(String code) {
        Dialog d = ShadowDialog.getLatestDialog();
        // This fails early if the latest dialog is a different dialog, such as a tip.
        assertTrue(d instanceof CodeDialog);
        // The lookup depends on the dialog's layout: the content's first child holds the EditText
        // at index 0 and the confirm view at index 1. Reordering them breaks this helper.
        ViewGroup box = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText(code);
        box.getChildAt(1).performClick();
    }
}
