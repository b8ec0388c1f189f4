/*
 * Runs the daily exercise. One request returns today's questions and the practice state; the first
 * reply builds one DoExerciseFragment page per question, and later replies only refresh the state
 * panel. The pages call back through the Host methods, which hand them the shared questions list,
 * mark the set as daily and not a review, move the pager and count answers. When every question
 * holds an answer, the same request runs again so the panel can show today's gains.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
 * 每日一练: 上方是练习状态(连续天数、累计做题数、排名、积分, 第一次练习时的说明 rlFirst), 下方不能手滑的
 * vpExercise 一页一题(DoExerciseFragment), 由题目页的上一题/下一题翻页. 今天的题全部答完后再取状态,
 * 状态中显示今天增加的题数、名次和积分. 底部的 rlBottom/tvChoose 没有用到, 保持隐藏.
 */
public class ExerciseOnceDayActivity extends BaseActivity implements DoExerciseFragment.Host {

    public NoScrollViewPager vpExercise;
    public ImageView ivStateBg;
    public TextView tvLoadingCount;
    public TextView tvContinueCount;
    public TextView tvContinue;
    public RelativeLayout rlContinue;
    public FrameLayout fmState;
    public TextView tvStateDes;
    public TextView tvCount;
    public TextView tvAddCounts;
    public TextView tvRank;
    public TextView tvAddRanks;
    public TextView tvCredits;
    public TextView tvAddCredits;
    public LinearLayout llCounts;
    public RelativeLayout rlFirst;
    public RelativeLayout rlBottom;
    public TextView tvChoose;
    public TopBar topbar;

    public List<ExerciseData.QuestionBean> questions;
    public List<DoExerciseFragment> pages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_once_day;
    }

    @Override
    public void initView() {
        // The loading dialog started here is hidden in both callbacks of load.
        showLoading("正在加载中...");
        load();
    }

    /**
     * 取今天的题和练习状态; 题目页只在第一次取到时建立, 之后只刷新状态.
     */
    public void load() {
        apiService.getExerciseOnceDay().enqueue(new HttpCallback<BaseResponse<ExerciseData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ExerciseData>> call, BaseResponse<ExerciseData> response) {
                hideLoading();
                // questions stays null until the first successful reply. A reload after the last
                // answer therefore keeps the existing pages and the answers stored in those
                // question objects.
                if (questions == null) {
                    questions = response.getData().questions;
                    pages = DoExerciseFragment.page(ExerciseOnceDayActivity.this, vpExercise, questions.size());
                }
                showState(response.getData());
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // Builds an empty pager once so the view has an adapter; questions remains null in
                // this case.
                if (pages == null) {
                    pages = DoExerciseFragment.page(ExerciseOnceDayActivity.this, vpExercise, 0);
                }
            }
        });
    }

    /**
     * 连续天数、累计做题数、排名和积分; 今天的题全部答完后, 再显示今天增加的题数、名次和积分.
     */
    public void showState(ExerciseData data) {
        // finished needs at least one answer today and exactly as many answers as questions. With
        // 5 questions, add_count 5 gives true and 3 gives false; an empty set with add_count 0 is
        // never finished.
        boolean finished = data.add_count > 0 && data.add_count == questions.size();
        fmState.setVisibility(View.VISIBLE);
        rlContinue.setVisibility(View.VISIBLE);
        llCounts.setVisibility(View.VISIBLE);
        // The first-time note appears only when the overall count is 0.
        rlFirst.setVisibility(data.count == 0 ? View.VISIBLE : View.GONE);
        tvStateDes.setText(finished ? "今日练习已完成" : "今日练习");
        tvLoadingCount.setText(data.add_count + "/" + questions.size());
        tvContinueCount.setText(data.continue_days + "天");
        tvCount.setText("累计做题 " + data.count);
        tvRank.setText("排名 " + data.rank);
        tvCredits.setText("积分 " + data.credits);
        tvAddCounts.setText(finished ? "+" + data.add_count : "");
        // The rank arrow shows only for a positive add_rank, so 3 becomes "↑3" and 0 leaves the
        // text blank.
        tvAddRanks.setText(finished && data.add_rank > 0 ? "↑" + data.add_rank : "");
        tvAddCredits.setText(finished ? "+" + data.add_credits : "");
    }

    @Override
    public List<ExerciseData.QuestionBean> getQuestions() {
        return questions;
    }

    @Override
    public int getDaily() {
        return 1;
    }

    @Override
    public boolean isReview() {
        return false;
    }

    @Override
    public void turnTo(int index) {
        // Any index at or past the question count closes the page instead of moving the pager.
        if (index < questions.size()) {
            vpExercise.setCurrentItem(index, false);
        } else {
            finish();
        }
    }

    /**
     * 今天的题全部答完后再取一次状态.
     */
    @Override
    public void onAnswered(ExerciseData.AnswerBean answer) {
        // Answers are counted by a non-null answer on each shared question object, not from the
        // argument passed in. With 4 of 5 answered the label reads "4/5", and only 5/5 triggers
        // load.
        int done = 0;
        for (ExerciseData.QuestionBean question : questions) {
            if (question.answer != null) {
                done++;
            }
        }
        tvLoadingCount.setText(done + "/" + questions.size());
        if (done == questions.size()) {
            load();
        }
    }
}
