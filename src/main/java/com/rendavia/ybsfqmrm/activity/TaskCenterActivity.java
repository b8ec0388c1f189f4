/*
 * Adds one NewTaskFragment to fl_task_center, built from the caller's "type" extra.
 */
package com.rendavia.ybsfqmrm.activity;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.fragment.NewTaskFragment;

/**
 * 任务中心: 承载 NewTaskFragment. extra "type" 为 1(默认)时是积分任务, 其他为超级币任务.
 */
public class TaskCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    public void initView() {
        // The fragment is added rather than replaced, and type falls back to 1 when the caller
        // sends none.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_task_center, NewTaskFragment.newInstance(getIntent().getIntExtra("type", 1))).commit();
    }
}
