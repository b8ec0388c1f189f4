/*
 * Loads one comment and its replies by the "commentId" extra and shows them in a single list,
 * comment first, through the same row adapter the comment list uses. The "isBuy" flag reaches the
 * adapter before any rows exist. Rows are set only when the request succeeds; on error a toast
 * shows the server message and the list stays empty.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvDiscussWithPicAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CommentDetailBean;
import com.rendavia.ybsfqmrm.bean.VideoCommentBeanNew;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 评论详情: 评论列表传来评论编号 "commentId" (int) 和是否已购买课程 "isBuy". 按编号取这条评论和它的回复,
 * 用评论列表的行列出(评论在前, 回复在后); 点赞与评论列表相同, 只有购买了课程才能点.
 */
public class DiscussDetailActivity extends BaseActivity {

    public RecyclerView rvDiscuss;
    public RvDiscussWithPicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss_detail;
    }

    @Override
    public void initView() {
        rvDiscuss = (RecyclerView) findViewById(R.id.rv_discuss);
        rvDiscuss.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RvDiscussWithPicAdapter(context, null) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // super binds the row first, including its click listener, so the listener can
                // only be cleared after this call; the reverse order would leave it in place.
                super.onBindViewHolder(holder, position);
                // 已经在详情页, 点行不再打开详情
                holder.itemView.setOnClickListener(null);
            }
        };
        adapter.setBuy(getIntent().getBooleanExtra("isBuy", false));
        rvDiscuss.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // A missing "commentId" extra falls back to 0, and the request is still sent with that
        // value.
        apiService.getCommentDetail(getIntent().getIntExtra("commentId", 0)).enqueue(new HttpCallback<BaseResponse<CommentDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CommentDetailBean>> call, BaseResponse<CommentDetailBean> response) {
                List<VideoCommentBeanNew.DataBean> rows = new ArrayList<>();
                rows.add(response.getData().getComment());
                rows.addAll(response.getData().getReplies());
                adapter.setData(rows);
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
