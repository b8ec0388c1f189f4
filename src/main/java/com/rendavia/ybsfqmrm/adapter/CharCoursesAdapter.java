/*
 * Shows a word's related courses as image-and-title cards in a RecyclerView and opens
 * VideoDetailActivity for the tapped course. The base adapter supplies data, context and inflater.
 * This class only inflates rows, binds them and routes taps.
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
import com.rendavia.ybsfqmrm.bean.WordDetailBean;

import java.util.List;

/**
 * 字的教学页: 相关课程, 点击进入课程详情
 */
public class CharCoursesAdapter extends BaseRecyclerAdapter<WordDetailBean.CourseBean, CharCoursesAdapter.ViewHolder> {

    public CharCoursesAdapter(Context context, List<WordDetailBean.CourseBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_char_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener created below captures this position's course.
        final WordDetailBean.CourseBean course = data.get(position);
        Glide.with(context).load(course.getPic_url()).into(holder.imgCourse);
        holder.tvTitle.setText(course.getTitle());
        // The listener is replaced on every bind, so a reused holder always opens the course it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // Only the course id is passed, under cid; no vid extra is set.
                bundle.putString("cid", course.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCourse;
        public TextView tvTitle;

        /**
         * The views are looked up once per holder here and reused on every later bind.
         */
        public ViewHolder(View view) {
            super(view);
            imgCourse = view.findViewById(R.id.img_char_course);
            tvTitle = view.findViewById(R.id.tv_char_course_title);
        }
    }
}
