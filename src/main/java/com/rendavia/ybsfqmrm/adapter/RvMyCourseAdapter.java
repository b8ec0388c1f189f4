/*
 * Binds the user's own courses, from the list held by BaseRecyclerAdapter, into rows with picture,
 * title and video count. Tapping a row opens the video detail with the course id under "cid". The
 * detail is started for a result with request code 5018 from the context cast to Activity, so the
 * result reaches the hosting activity's onActivityResult.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.app.Activity;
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
import com.rendavia.ybsfqmrm.bean.MyChapterBean;

import java.util.List;

/**
 * 我的课程列表. 点击打开课程详情; 详情页以结果码 5018 告知进度变化, 由宿主页面转给列表所在的 fragment.
 */
public class RvMyCourseAdapter extends BaseRecyclerAdapter<MyChapterBean.CourseBean, RvMyCourseAdapter.ViewHolder> {

    public RvMyCourseAdapter(Context context, List<MyChapterBean.CourseBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_my_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // data and inflater come from BaseRecyclerAdapter; position must be less than the size of
        // that list.
        final MyChapterBean.CourseBean course = data.get(position);
        Glide.with(context).load(course.getPic_url()).placeholder(R.drawable.img_holder_rect).into(holder.ivCoursePic);
        holder.tvCourseTitle.setText(course.getTitle());
        // The count is joined as it stands, so 12 reads as "12个视频".
        holder.tvVideoNum.setText(course.getVideos() + "个视频");
        // The listener is attached again on each bind, so a recycled row opens the course now
        // bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", course.getId());
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 5018);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCoursePic;
        public TextView tvCourseTitle;
        public TextView tvVideoNum;

        public ViewHolder(View view) {
            super(view);
            ivCoursePic = (ImageView) view.findViewById(R.id.iv_course_pic);
            tvCourseTitle = (TextView) view.findViewById(R.id.tv_course_title);
            tvVideoNum = (TextView) view.findViewById(R.id.tv_video_num);
        }
    }
}
