/*
 * Loads a question set by the "vid" extra and pages through it with one DoExerciseFragment per
 * question, acting as their Host like the daily page but with daily set to 0. The request starts
 * in initViews right after the views are found. The pager is built only when the reply arrives,
 * and it is built empty on error.
 */
package com.rendavia.ybsfqmrm.activity;

import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ExerciseData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.fragment.DoExerciseFragment;
import com.rendavia.ybsfqmrm.view.NoScrollViewPager;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.util.List;

import retrofit2.Call;

/**
 * 在线做题: 一页一题(DoExerciseFragment), 选定即提交. 打开它的页面传来 "vid" (int): 视频编号(来自 "视频"),
 * 或课程综合练习的编号(来自 "课程", 全课各节的题). 有新的作答时结果为 5018, 课程页据此刷新做题进度.
 */
public class ExerciseOnlineActivity extends BaseActivity implements DoExerciseFragment.Host {

    public TopBar topbar;
    public NoScrollViewPager vpExercise;
    public List<ExerciseData.QuestionBean> questions;
    public List<DoExerciseFragment> pages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_online;
    }

    @Override
    public void initViews() {
        topbar = (TopBar) findViewById(R.id.topbar);
        vpExercise = (NoScrollViewPager) findViewById(R.id.vp_exercise);
        topbar.setTitle(getPageTitle());
        showLoading("正在加载中...");
        apiService.getExerciseData(getExerciseId()).enqueue(new HttpCallback<BaseResponse<ExerciseData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ExerciseData>> call, BaseResponse<ExerciseData> response) {
                hideLoading();
                questions = response.getData().questions;
                pages = DoExerciseFragment.page(ExerciseOnlineActivity.this, vpExercise, questions.size());
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                pages = DoExerciseFragment.page(ExerciseOnlineActivity.this, vpExercise, 0);
            }
        });
    }

    public String getExerciseId() {
        // A missing "vid" extra becomes "0", and the request is still sent with it.
        return String.valueOf(getIntent().getIntExtra("vid", 0));
    }

    public String getPageTitle() {
        // Only the exact "from" value "课程" gives the course title; a missing or different extra
        // gives the online title.
        return "课程".equals(getIntent().getStringExtra("from")) ? "课程综合练习" : "在线练习";
    }

    @Override
    public List<ExerciseData.QuestionBean> getQuestions() {
        return questions;
    }

    @Override
    public int getDaily() {
        return 0;
    }

    @Override
    public boolean isReview() {
        return false;
    }

    @Override
    public void turnTo(int index) {
        // An index at or past the question count closes the page. questions is null until the
        // reply arrives and stays null after an error.
        if (index < questions.size()) {
            vpExercise.setCurrentItem(index, false);
        } else {
            finish();
        }
    }

    @Override
    public void onAnswered(ExerciseData.AnswerBean answer) {
        // Only answers with first equal to 1 set result 5018. Nothing resets the result, so one
        // such answer is enough for the caller to see it.
        if (answer.first == 1) {
            setResult(5018);
        }
    }
}
