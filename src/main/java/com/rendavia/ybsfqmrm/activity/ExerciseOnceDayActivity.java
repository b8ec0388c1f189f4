package com.rendavia.ybsfqmrm.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.fragment.DoExerciseFragment;
import com.rendavia.ybsfqmrm.view.NoScrollViewPager;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一练: 题目一页一个 DoExerciseFragment, 放在不能手滑的 vpExercise 中.
 * 服务端没有下发每日练习题的接口, 所以只有一页, 显示"今日暂无练习题"; 状态、连续天数、统计和底部栏不显示.
 */
public class ExerciseOnceDayActivity extends BaseActivity {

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

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_once_day;
    }

    @Override
    public void initView() {
        final List<Fragment> pages = new ArrayList<>();
        pages.add(new DoExerciseFragment());
        vpExercise.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }
}
