/*
 * Opens the submitted, finished and refused lists from the research order's three count labels,
 * each list holding one survey, and checks the line shown for each. The finished survey then opens
 * its answers. These are option B on question 1, B and D on question 2, and the typed text on
 * question 3, with two of the three photo places filled.
 */
package com.eltetor.rabbit.service.research;

import static com.eltetor.rabbit.service.ServiceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;

import org.junit.Test;

public class ResultsTest extends AppTest {

    @Test
    public void submittedFinishedAndRefusedSurveysListAndShowTheirAnswers() {
        loggedIn();
        TaskActivity task = start(TaskActivity.class);
        ResearchActivity mine = (ResearchActivity) task.getLocalActivityManager().getActivity("市场调研");
        RecyclerView orders = mine.findViewById(R.id.recycler);
        waitUntil(() -> orders.getAdapter().getItemCount() == 1);
        View submitted = first(mine, row(orders, 0).findViewById(R.id.submit), SubmitTaskActivity.class);
        View finished = first(mine, row(orders, 0).findViewById(R.id.finish), FinishTaskActivity.class);
        View refused = first(mine, row(orders, 0).findViewById(R.id.refuse), RefuseTaskActivity.class);
        // Only the labels are fixed; the order and accept times are matched loosely, and the
        // finish and refuse times only by their year prefix.
        assertTrue(texts(submitted).matches("社区生鲜消费调研\\|查看调研\\|任务号：R201\\|调研编号：DY301\\|接单时间：.+\\|提交时间：.+\\|"));
        assertTrue(texts(finished).matches(".*\\|调研编号：DY302\\|.*\\|完成时间：\\d{4}-.+\\|"));
        assertTrue(texts(refused).matches(".*\\|调研编号：DY303\\|.*\\|驳回时间：\\d{4}-.+\\|驳回原因：照片不清晰\\|"));

        finished.findViewById(R.id.check_research).performClick();
        // The row's context is the FinishTaskActivity that shows it, and that activity starts the
        // answer screen.
        TopicContentActivity topic = next((Activity) finished.getContext(), TopicContentActivity.class);
        RecyclerView q = topic.findViewById(R.id.recycler);
        waitUntil(() -> q.getAdapter().getItemCount() == 3);
        assertTrue(screen(topic).startsWith("问卷答案|社区生鲜消费调研|问卷描述：了解社区居民购买生鲜的习惯|共3道题|"));
        // Question 1's answer is the second option: rb_two is checked and rb_one is not.
        assertTrue(checked(row(q, 0), R.id.rb_two) && !checked(row(q, 0), R.id.rb_one));
        // Question 2 is multiple choice, with both the second and fourth boxes checked.
        assertTrue(checked(row(q, 1), R.id.cb_two) && checked(row(q, 1), R.id.cb_four) && !checked(row(q, 1), R.id.cb_one));
        assertEquals("3.|您对社区生鲜店有什么建议？|价格再便宜些|", texts(row(q, 2)));
        // Two photos: two pictures loaded from the server, the third place hidden.
        ImageView img1 = topic.findViewById(R.id.img1);
        waitUntil(() -> img1.getDrawable() != null);
        // img gets no wait of its own, so it must have loaded by the time img1 has.
        assertNotNull(((ImageView) topic.findViewById(R.id.img)).getDrawable());
        assertEquals(View.GONE, topic.findViewById(R.id.img2).getVisibility());
    }

    /** The only row of the list screen c that the count label opens. */
    private View first(Activity from, View label, Class<? extends Activity> c) {
        label.performClick();
        Activity a = next(from, c);
        RecyclerView r = a.findViewById(R.id.recycler);
        waitUntil(() -> r.getAdapter().getItemCount() == 1);
        return row(r, 0);
    }

    private static boolean checked(View row, int id) {
        // An id that is not a CompoundButton fails here with a ClassCastException.
        return ((CompoundButton) row.findViewById(id)).isChecked();
    }
}
