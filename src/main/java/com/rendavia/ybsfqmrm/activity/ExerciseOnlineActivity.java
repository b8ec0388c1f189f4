package com.rendavia.ybsfqmrm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;

/**
 * 在线做题. 打开它的页面传来习题编号 "vid" (int) 和来源 "from" ("视频" 或 "课程"), 这里显示出来.
 */
public class ExerciseOnlineActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_info;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_info_title)).setText("在线练习");
        ((TextView) findViewById(R.id.tv_info_content)).setText("习题编号: " + bundle.getInt("vid") + "\n来自: " + bundle.getString("from"));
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
