package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;

/**
 * 一条带图评论的详情. 评论列表传来评论编号 "commentId" (int) 和是否已购买课程 "isBuy", 这里显示出来.
 */
public class DiscussDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_info;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_info_title)).setText("评论详情");
        String text = "评论编号: " + getIntent().getIntExtra("commentId", 0);
        if (!getIntent().getBooleanExtra("isBuy", false)) {
            text += "\n您尚未购买此课程，不能进行点赞";
        }
        ((TextView) findViewById(R.id.tv_info_content)).setText(text);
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
