package com.eltetor.rabbit.service.research;

import static com.eltetor.rabbit.service.ServiceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ResearchTest extends AppTest {

    @Test
    public void aClaimedSurveyBecomesTheDriversOrder() {
        loggedIn();
        ResearchListActivity list = start(ResearchListActivity.class);
        RecyclerView r = list.findViewById(R.id.recycler);
        waitUntil(() -> r.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(r, 2)), texts(row(r, 2)).matches("社区生鲜消费调研\\|每份可收益：4.00元\\|还剩0份\\|[^|]*\\|")); // none left: no 抢任务
        View claimed = row(r, 0), open = row(r, 1);
        assertEquals("社区生鲜消费调研|每份可收益：5.00元|还剩12份|" + seed("questionnaires", "createTime") + "|去完成|", texts(claimed));
        assertTrue(texts(open).startsWith("电动车使用体验调研|每份可收益：8.00元|还剩6份|"));

        open.findViewById(R.id.use).performClick();
        assertEquals(View.VISIBLE, open.findViewById(R.id.isUse).getVisibility());
        waitUntil(() -> orders() == 2);
        synchronized (server.state()) {
            JsonObject o = server.state().getAsJsonArray("research_orders").get(1).getAsJsonObject();
            assertEquals(102, o.get("questionnaireOrder").getAsInt());
            assertEquals("电动车使用体验调研", o.get("orderTheme").getAsString());
        }
        open.findViewById(R.id.isUse).performClick();
        TaskActivity task = next(list, TaskActivity.class);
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
