/*
 * Hosts MyCourseFragment in fl_my_course and leaves all list logic to it, forwarding only activity
 * results that carry result code 5018.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.fragment.MyCourseFragment;

/**
 * 我的课程: 承载 MyCourseFragment.
 */
public class MyCourseActivity extends BaseActivity {
    public MyCourseFragment myCourseFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView() {
        myCourseFragment = new MyCourseFragment();
        // The field keeps this instance so onActivityResult can hand results to the same fragment
        // that was added.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_my_course, myCourseFragment).commit();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * 课程详情以结果码 5018 返回时转交给课程列表刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes never reach the fragment. The superclass handler is called in both
        // cases.
        if (5018 == resultCode) {
            myCourseFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
