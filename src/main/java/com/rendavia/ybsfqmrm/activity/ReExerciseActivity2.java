/*
 * Review mode of ExerciseOnlineActivity. The exercise id comes from the "vid" String extra, the
 * title is fixed, isReview reports true, and onAnswered has an empty body, so answering records
 * nothing here.
 */
package com.rendavia.ybsfqmrm.activity;

import com.rendavia.ybsfqmrm.bean.ExerciseData;

/**
 * 复习已做完的题: 打开它的页面传来编号 "vid" (String, 一节视频或课程综合练习). 每题显示上次的作答,
 * 可以再答一次看对错; 只有首次作答记入进度和积分, 所以复习不得积分, 也不返回 5018.
 */
public class ReExerciseActivity2 extends ExerciseOnlineActivity {

    @Override
    public String getExerciseId() {
        return getIntent().getStringExtra("vid");
    }

    @Override
    public String getPageTitle() {
        return "复习题目";
    }

    @Override
    public boolean isReview() {
        return true;
    }

    @Override
    public void onAnswered(ExerciseData.AnswerBean answer) {
    }
}
