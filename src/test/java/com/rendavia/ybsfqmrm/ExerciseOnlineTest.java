/*
 * Tests the chapter exercise and review screens reached from a video's chapter rows. Answers are
 * given by calling the JavaScript bridge the question page registered as "android", and html()
 * reads the last markup the page loaded, so feedback and earlier answers are both checked in that
 * markup. The first test answers a fresh chapter and feeds the exercise's result back to the video
 * screen by hand. The second reviews a finished chapter and checks that user data stays unchanged.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rendavia.ybsfqmrm.activity.ExerciseOnlineActivity;
import com.rendavia.ybsfqmrm.activity.ReExerciseActivity2;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.fragment.DoExerciseFragment;

import org.junit.Test;

public class ExerciseOnlineTest extends VideoTestBase {

    /** A tap on a choice of the question page: the page's script calls the bridge it was given as "android". */
    static void choose(DoExerciseFragment page, String letter) throws Exception {
        ((DoExerciseFragment.ExerciseJsBridge) shadowOf(page.webviewContent).getJavascriptInterface("android")).choose(letter);
        // The page checks the answer itself, so the wait holds until its right field is set.
        waitFor(() -> page.right != null);
    }

    static String html(DoExerciseFragment page) {
        return shadowOf(page.webviewContent).getLastLoadDataWithBaseURL().data;
    }

    static String exerciseText(VideoDetailActivity a, int row) {
        return ((TextView) row(a, row).findViewById(R.id.tv_video_exercise)).getText().toString();
    }

    @Test
    public void answersAChaptersQuestionsAndTheRowCountsThem() throws Exception {
        VideoDetailActivity a = open(PHONE, "1", null);
        int credits = user(PHONE).get("credits").getAsInt();
        assertEquals("练习 0/2", exerciseText(a, 0));
        // Row 0 is an unanswered chapter with two questions.
        row(a, 0).findViewById(R.id.tv_video_exercise).performClick();
        ExerciseOnlineActivity exercise = next(a, ExerciseOnlineActivity.class);
        waitFor(() -> exercise.pages != null && exercise.pages.get(0).question != null);
        DoExerciseFragment first = exercise.pages.get(0), second = exercise.pages.get(1);
        assertEquals("横与竖 | 第1题  单选题 | 上一题 | 1/2 | 下一题 | ", text(first.getView()));
        assertTrue(html(first).contains("「木」字共有几画？"));
        choose(first, "C");
        assertTrue(html(first).contains("C. 4画 (你的选择)</p>") && html(first).contains("回答正确"));
        // After an answer, Next moves the pager to the second question.
        tap(first.btnNext);
        assertEquals(1, exercise.vpExercise.getCurrentItem());

        // Next without a choice only shows a toast; the pager stays put and nothing is saved for
        // question 2 of exercise 101.
        tap(second.btnNext);
        assertEquals("请先选择答案", toast());
        assertEquals(1, exercise.vpExercise.getCurrentItem());
        assertFalse(user(PHONE).getAsJsonObject("exercises").getAsJsonObject("101").has("2"));
        // The credits are granted once the last question is answered, even when that answer is
        // wrong.
        choose(second, "A");
        assertTrue(html(second).contains("回答错误，正确答案：D"));
        assertEquals("练习完成，积分 +5", toast());
        tap(second.btnNext);
        assertTrue(exercise.isFinishing());
        // The video screen only sees this result code once it is delivered by hand below, as
        // Robolectric does not pass results between activities.
        assertEquals(5018, shadowOf(exercise).getResultCode());

        shadowOf(a).receiveResult(exercise.getIntent(), 5018, null);
        waitFor(() -> exerciseText(a, 0).equals("练习 2/2"));
        // Answers are stored per exercise as a map from question number to letter.
        assertEquals("{\"1\":\"C\",\"2\":\"A\"}", user(PHONE).getAsJsonObject("exercises").get("101").toString());
        assertEquals(credits + 5, user(PHONE).get("credits").getAsInt());
        JsonArray log = user(PHONE).getAsJsonArray("credit_log");
        assertEquals("完成练习 横与竖", log.get(log.size() - 1).getAsJsonObject().get("desc").getAsString());
    }

    @Test
    public void reviewShowsEarlierAnswersAndAnsweringAgainChangesNothing() throws Exception {
        VideoDetailActivity a = open(PHONE, "1", null);
        String before = user(PHONE).toString();
        // Row 2 is a chapter already answered, so tapping it asks for confirmation before opening
        // the review screen.
        row(a, 2).findViewById(R.id.tv_video_exercise).performClick();
        dialog().findViewById(R.id.btn_sure).performClick();
        ReExerciseActivity2 review = next(a, ReExerciseActivity2.class);
        waitFor(() -> review.pages != null && review.pages.get(0).question != null);
        DoExerciseFragment first = review.pages.get(0);
        assertTrue(html(first).contains("上次作答：A"));
        choose(first, "B");
        assertTrue(html(first).contains("回答错误，正确答案：A"));
        tap(first.btnNext);
        assertTrue(html(review.pages.get(1)).contains("上次作答：C"));
        // The whole stored user is compared as a string, so any change the review makes, to
        // answers or to credits, fails here.
        assertEquals(before, user(PHONE).toString());
        // Result code 0 means the review sets no result, so the video screen has nothing to
        // refresh.
        assertEquals(0, shadowOf(review).getResultCode());
    }
}
