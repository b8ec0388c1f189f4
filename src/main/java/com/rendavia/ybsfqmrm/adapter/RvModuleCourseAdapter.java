/*
 * Binds the chapters of one home-page module, from the list held by BaseRecyclerAdapter, into
 * cards with picture, title, description, learner count and price. Tapping a card starts the video
 * detail with the chapter id under the "cid" extra. It uses plain startActivity, so unlike the
 * course-center and my-course adapters no result comes back.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;
import com.rendavia.ybsfqmrm.bean.SubjectData;

import java.util.List;

/**
 * 首页某个模块的课程列表. 点击打开课程详情.
 */
public class RvModuleCourseAdapter extends BaseRecyclerAdapter<SubjectData.ModulesBean.ChaptersBean, RvModuleCourseAdapter.ViewHolder> {

    public RvModuleCourseAdapter(Context context, List<SubjectData.ModulesBean.ChaptersBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_module_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SubjectData.ModulesBean.ChaptersBean chapter = data.get(position);
        // Glide shows the placeholder rectangle until the picture arrives, and loading into a
        // reused ImageView replaces its earlier request.
        Glide.with(context).load(chapter.getPic_url()).placeholder(R.drawable.img_holder_rect).into(holder.ivCoursePic);
        holder.tvCourseTitle.setText(chapter.getTitle());
        holder.tvCourseDesc.setText(chapter.getDesc());
        holder.tvBuyers.setText(chapter.getBuyers() + "人已学");
        holder.tvNowPrice.setText("¥" + chapter.getPrice());
        // A new listener is attached on every bind, so the captured chapter is the one now in this
        // row, not one from before recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id goes in as a String under "cid", the same key the other adapters here use
                // for the video detail.
                bundle.putString("cid", chapter.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCoursePic;
        public TextView tvCourseTitle;
        public TextView tvCourseDesc;
        public TextView tvBuyers;
        public TextView tvNowPrice;

        public ViewHolder(View view) {
            super(view);
            ivCoursePic = (ImageView) view.findViewById(R.id.iv_course_pic);
            tvCourseTitle = (TextView) view.findViewById(R.id.tv_course_title);
            tvCourseDesc = (TextView) view.findViewById(R.id.tv_course_desc);
            tvBuyers = (TextView) view.findViewById(R.id.tv_buyers);
            tvNowPrice = (TextView) view.findViewById(R.id.tv_now_price);
        }
    }
}
