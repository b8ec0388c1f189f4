/*
 * Runs the daily practice from the main screen's practice entry to the end of its three questions.
 * It checks the status panel before and after, along with the practice count and streak saved for
 * the user. panel() joins the texts of the three status views so one string comparison covers
 * them.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.ExerciseOnceDayActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.fragment.DoExerciseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExerciseOnceDayTest extends AppTestBase {

    @Test
    public void finishingTheDaysSetRaisesCountStreakAndRank() throws Exception {
        login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.rl_practice) != null);
        tap(main.findViewById(R.id.rl_practice));
        ExerciseOnceDayActivity day = next(main, ExerciseOnceDayActivity.class);
        waitFor(() -> day.pages != null && day.pages.get(0).question != null);
        assertEquals("今日练习 | 0/3 | 0天 | 连续练习 | 累计做题 0 | 排名 2 | 积分 120 | ", panel(day));
        assertTrue(text(day.rlFirst).startsWith("每天3道题"));
        assertEquals(3, day.pages.size());
        for (DoExerciseFragment page : day.pages) {
            // The added-count label stays empty until the whole set is done.
            assertEquals("", day.tvAddCounts.getText().toString());
            ExerciseOnlineTest.choose(page, "A");
            tap(page.btnNext);
        }
        // Next on the last page closes the activity, but the result panel still fills in
        // afterwards.
        assertTrue(day.isFinishing());
        waitFor(() -> day.tvAddCredits.getText().length() > 0);
        // After three answers the count goes from 0 to 3, the streak to one day, rank from 2 to 1
        // and credits from 120 to 125.
        assertEquals("今日练习已完成 | 3/3 | 1天 | 连续练习 | 累计做题 3 | +3 | 排名 1 | ↑1 | 积分 125 | +5 | ", panel(day));
        JsonObject practice = user(PHONE).getAsJsonObject("practice");
        assertEquals(3, practice.get("count").getAsInt());
        assertEquals(1, practice.get("streak").getAsInt());
    }

    static String panel(ExerciseOnceDayActivity day) {
        return text(day.fmState) + text(day.rlContinue) + text(day.llCounts);
    }
}
