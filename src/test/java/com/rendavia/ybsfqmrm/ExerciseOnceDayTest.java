package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendavia.ybsfqmrm.activity.ExerciseOnceDayActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExerciseOnceDayTest extends AppTestBase {

    @Test
    public void homePracticeEntryOpensTodaysExercisePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.rl_practice) != null);
        tap(main.findViewById(R.id.rl_practice));
        ExerciseOnceDayActivity exercise = next(main, ExerciseOnceDayActivity.class);
        waitFor(() -> exercise.vpExercise.getChildCount() == 1);
        String shown = text(exercise);
        assertTrue(shown, shown.contains("每日一练") && shown.contains("今日暂无练习题"));
        assertEquals(1, exercise.vpExercise.getAdapter().getCount());
    }
}
