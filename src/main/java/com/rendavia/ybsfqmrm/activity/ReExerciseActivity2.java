package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;

/**
 * 复习已做完的一节视频的题目(不再得积分). 打开它的页面传来视频编号 "vid" (String), 这里显示出来.
 */
public class ReExerciseActivity2 extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_info;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_info_title)).setText("复习题目");
        ((TextView) findViewById(R.id.tv_info_content)).setText("视频编号: " + getIntent().getStringExtra("vid")
                + "\n本节题目已全部做完，复习题目将不会获得积分");
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
