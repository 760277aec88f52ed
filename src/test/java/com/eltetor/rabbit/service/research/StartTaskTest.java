/*
 * Answers and submits a survey from the driver's research order, using open, which starts it as
 * the 开始调研 button does and waits for its three questions. The first test shows the order of checks
 * on submit, unanswered questions before the photo, and what the server stores. The second has the
 * order's task count filled while the screen is open, so submission is refused with the screen
 * left usable. The order then reports no task left. The third sends nothing while an unknown
 * questionnaire has loaded no questions.
 */
package com.eltetor.rabbit.service.research;

import static com.eltetor.rabbit.service.ServiceTest.closeTip;
import static com.eltetor.rabbit.service.ServiceTest.pickPhoto;
import static com.eltetor.rabbit.service.ServiceTest.pickPhotos;
import static com.eltetor.rabbit.service.ServiceTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetor.rabbit.AppTest;
import com.eltetor.rabbit.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StartTaskTest extends AppTest {

    @Test
    public void aSurveyIsAnsweredWithAPhotoAndSubmitted() throws Exception {
        loggedIn();
        StartTaskActivity a = open();
        RecyclerView q = a.findViewById(R.id.recycler);
        View submit = a.findViewById(R.id.submit);

        row(q, 0).findViewById(R.id.rb_two).performClick();
        row(q, 1).findViewById(R.id.cb_one).performClick();
        submit.performClick();
        // Question 3 is still blank, so the answer check fails even though questions 1 and 2 are
        // answered.
        assertEquals("还有题目未作答", ShadowToast.getTextOfLatestToast());
        row(q, 1).findViewById(R.id.cb_three).performClick();
        ((EditText) row(q, 2).findViewById(R.id.text_answer)).setText("多开几家");
        submit.performClick();
        // With all three answered, the next thing missing is the photo.
        assertEquals("请拍照", ShadowToast.getTextOfLatestToast());

        GridView photos = a.findViewById(R.id.grid_photo);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        pickPhotos(a, 4); // the grid shows at most 3: the picker takes no more
        waitUntil(() -> ReflectionHelpers.getField(a, "mImageUrlsStr") != null); // the upload's reply was handled
        submit.performClick();
        // The button is disabled as soon as the request goes out, before the reply arrives.
        assertFalse(submit.isEnabled());
        waitToast("提交成功");
        assertTrue(a.isFinishing());
        synchronized (server.state()) {
            JsonArray tasks = server.state().getAsJsonArray("research_tasks");
            JsonObject t = tasks.get(tasks.size() - 1).getAsJsonObject();
            assertEquals(201, t.get("researchOrderId").getAsInt());
            // Options go as letters by position: rb_two gives B, and cb_one with cb_three gives
            // "A,C" in option order. The text answer goes as typed, and each answer is keyed by
            // its question number as a string.
            assertEquals("[{\"questionMark\":\"1\",\"theAnswer\":\"B\"},{\"questionMark\":\"2\",\"theAnswer\":\"A,C\"},"
                    + "{\"questionMark\":\"3\",\"theAnswer\":\"多开几家\"}]", t.get("_answers").toString());
            // Three URLs are separated by commas, with none after the last; each file name holds
            // digits, then _pic_, and ends in .jpg.
            assertTrue(t.get("goodsImgList").getAsString().matches("(http://api.example/public/files/\\d+_pic_[^,]*\\.jpg,?){3}"));
        }
    }

    @Test
    public void aSurveyIsRefusedOnceItsOrderHasNoneLeftToDo() throws Exception {
        loggedIn();
        StartTaskActivity a = open();
        RecyclerView q = a.findViewById(R.id.recycler);
        row(q, 0).findViewById(R.id.rb_one).performClick();
        row(q, 1).findViewById(R.id.cb_four).performClick();
        ((EditText) row(q, 2).findViewById(R.id.text_answer)).setText("无");
        GridView photos = a.findViewById(R.id.grid_photo);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        pickPhoto(a);
        waitUntil(() -> ReflectionHelpers.getField(a, "mImageUrlsStr") != null);
        synchronized (server.state()) { // the last one of the order's 3 was sent meanwhile from elsewhere
            JsonArray tasks = server.state().getAsJsonArray("research_tasks");
            // A copy of the first task is one more task sent for order 201, which makes the server
            // refuse the next one.
            tasks.add(tasks.get(0).deepCopy());
        }
        a.findViewById(R.id.submit).performClick();
        waitToast("已无待做任务");
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.submit).isEnabled()); // it may be tried again

        // Back in my orders the order now counts 2 submitted, and starting it again only tells so.
        TaskActivity task = start(TaskActivity.class);
        ResearchActivity mine = (ResearchActivity) task.getLocalActivityManager().getActivity("市场调研");
        RecyclerView r = mine.findViewById(R.id.recycler);
        waitUntil(() -> r.getAdapter().getItemCount() == 1);
        // The copy adds to the submitted count, 1 seeded plus 1 makes 2, while the finished count
        // stays at 1.
        assertTrue(texts(row(r, 0)).contains("|2份已提交|1份已完成|"));
        row(r, 0).findViewById(R.id.start).performClick();
        // Starting again shows the same refusal as a tip and opens no screen.
        assertEquals("已无待做任务", closeTip());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void nothingIsSubmittedBeforeTheQuestionsHaveLoaded() {
        loggedIn();
        StartTaskActivity a = start(StartTaskActivity.class, new Intent(app, StartTaskActivity.class).putExtra("questionnaireId", 9));
        waitUntil(() -> !ShadowLog.getLogsForTag("问卷详情").isEmpty()); // the server knows no such questionnaire
        // With no questions loaded, the tap neither submits, nor finishes the screen, nor disables
        // the button.
        a.findViewById(R.id.submit).performClick();
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.submit).isEnabled());
    }

    /** Started from my research order's 开始调研, as the task list starts it. */
    private StartTaskActivity open() {
        TaskActivity task = start(TaskActivity.class);
        ResearchActivity mine = (ResearchActivity) task.getLocalActivityManager().getActivity("市场调研");
        RecyclerView r = mine.findViewById(R.id.recycler);
        waitUntil(() -> r.getAdapter().getItemCount() == 1);
        row(r, 0).findViewById(R.id.start).performClick();
        StartTaskActivity a = next(mine, StartTaskActivity.class);
        RecyclerView q = a.findViewById(R.id.recycler);
        waitUntil(() -> q.getAdapter().getItemCount() == 3);
        return a;
    }
}
