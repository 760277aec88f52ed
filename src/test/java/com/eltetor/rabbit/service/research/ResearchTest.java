/*
 * Covers the market-survey list and the driver's own research orders against the test server. The
 * first test claims an open survey, waits for the server to record it as a second research order,
 * and follows 去完成 to the research tab of my orders. The second checks three things: an order's
 * counts and questionnaire, that checked answers do not spill into recycled rows of a longer
 * questionnaire, and that an unknown questionnaire shows only the title. checked, seed and orders
 * read the view tree and the server's state.
 */
package com.eltetor.rabbit.service.research;

import static com.eltetor.rabbit.service.ServiceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ResearchTest extends AppTest {

    @Test
    public void aClaimedSurveyBecomesTheDriversOrder() {
        loggedIn();
        ResearchListActivity list = start(ResearchListActivity.class);
        RecyclerView r = list.findViewById(R.id.recycler);
        waitUntil(() -> r.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(r, 2)), texts(row(r, 2)).matches("社区生鲜消费调研\\|每份可收益：4.00元\\|还剩0份\\|[^|]*\\|")); // none left: no 抢任务
        View claimed = row(r, 0), open = row(r, 1);
        // The date is read from the seeded questionnaire, so the expected text follows whatever
        // the seed holds.
        assertEquals("社区生鲜消费调研|每份可收益：5.00元|还剩12份|" + seed("questionnaires", "createTime") + "|去完成|", texts(claimed));
        assertTrue(texts(open).startsWith("电动车使用体验调研|每份可收益：8.00元|还剩6份|"));

        open.findViewById(R.id.use).performClick();
        // Unlike adverts and goods, isUse shows at once, before the server has recorded anything,
        // so the test waits separately for the second order.
        assertEquals(View.VISIBLE, open.findViewById(R.id.isUse).getVisibility());
        waitUntil(() -> orders() == 2);
        synchronized (server.state()) {
            JsonObject o = server.state().getAsJsonArray("research_orders").get(1).getAsJsonObject();
            // The new order, appended second, records questionnaire 102 and the claimed survey's
            // theme.
            assertEquals(102, o.get("questionnaireOrder").getAsInt());
            assertEquals("电动车使用体验调研", o.get("orderTheme").getAsString());
        }
        open.findViewById(R.id.isUse).performClick();
        TaskActivity task = next(list, TaskActivity.class);
        // 去完成 opens my orders with the research tab checked.
        assertTrue(((RadioButton) task.findViewById(R.id.rb_research)).isChecked());
    }

    @Test
    public void myResearchOrderShowsItsCountsAndItsQuestionnaire() {
        loggedIn();
        TaskActivity task = start(TaskActivity.class);
        ResearchActivity mine = (ResearchActivity) task.getLocalActivityManager().getActivity("市场调研");
        RecyclerView r = mine.findViewById(R.id.recycler);
        waitUntil(() -> r.getAdapter().getItemCount() == 1);
        View order = row(r, 0);
        assertEquals("任务号：R201|调研主题：社区生鲜消费调研|共有3份问卷|" + seed("research_orders", "createTime") + "|1份已提交|1份已完成|1份已驳回|查看问卷|开始调研|",
                texts(order));
        order.findViewById(R.id.content).performClick();
        ResearchContentActivity content = next(mine, ResearchContentActivity.class);
        RecyclerView q = content.findViewById(R.id.recycler);
        waitUntil(() -> q.getAdapter().getItemCount() == 3);
        assertTrue(screen(content).startsWith("问卷详情|社区生鲜消费调研|问卷描述：了解社区居民购买生鲜的习惯|共3道题，请您参与调研|"
                + "1.|您多久购买一次生鲜？|每天|每周2-3次|每周1次|更少|2.|您常在哪里购买？（多选）|菜市场|"));
        assertEquals("3.|您对社区生鲜店有什么建议？|", texts(row(q, 2)));

        synchronized (server.state()) { // a longer questionnaire: its rows are recycled as it scrolls
            JsonArray bank = server.state().getAsJsonArray("questionnaires").get(0).getAsJsonObject().getAsJsonArray("questionBankDO");
            // Each pass appends a copy of question 1 or 2 in turn, giving 3 + 12 = 15 rows; for
            // example, row 3 copies question 1 and row 4 copies question 2.
            for (int i = 0; i < 12; i++) bank.add(bank.get(i % 2).deepCopy());
        }
        order.findViewById(R.id.content).performClick();
        ResearchContentActivity longer = next(mine, ResearchContentActivity.class);
        RecyclerView l = longer.findViewById(R.id.recycler);
        waitUntil(() -> l.getAdapter().getItemCount() == 15);
        row(l, 0).findViewById(R.id.rb_two).performClick();
        row(l, 1).findViewById(R.id.cb_one).performClick();
        // Only rows 0 and 1 were answered, so every later row, including copies of the same
        // question kinds built on reused views, must show nothing checked. The row index is the
        // failure message.
        for (int i = 2; i < 15; i++) assertEquals("row " + i, "", checked(row(l, i)));

        // A questionnaire the server does not know shows none.
        int replies = ShadowLog.getLogsForTag("问卷详情").size();
        ResearchContentActivity none = start(ResearchContentActivity.class,
                new Intent(app, ResearchContentActivity.class).putExtra("questionnaireId", 9));
        waitUntil(() -> ShadowLog.getLogsForTag("问卷详情").size() > replies);
        assertEquals("问卷详情|", screen(none));
    }

    /** The texts of the checked options shown under v. */
    private static String checked(View v) {
        // A CompoundButton is tested first and gives its text plus "|" when checked (e.g.
        // "每周1次|"), else ""; a view that is neither a button nor a group gives "".
        if (v instanceof CompoundButton) return ((CompoundButton) v).isChecked() ? ((CompoundButton) v).getText() + "|" : "";
        StringBuilder sb = new StringBuilder();
        // Children are visited depth first in child order, so the texts join in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(checked(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** A field of the first seeded entry of a server array. */
    private String seed(String array, String key) {
        synchronized (server.state()) {
            return server.state().getAsJsonArray(array).get(0).getAsJsonObject().get(key).getAsString();
        }
    }

    private int orders() {
        synchronized (server.state()) {
            return server.state().getAsJsonArray("research_orders").size();
        }
    }
}
