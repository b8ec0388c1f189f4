/*
 * Shows the free-course list as a RecyclerView adapter over FreesBean items. onCreateViewHolder
 * inflates an item layout and wraps it in a ViewHolder whose fields ButterKnife fills.
 * onBindViewHolder sets the item's margins by position, then loads the image and writes the
 * duration and title from the bean at that position. context and data are inherited from
 * BaseRecyclerAdapter.
 */
package com.rendavia.ybsfqmrm.adapter;

import app.util.DensityUtils;
import app.util.ImageLoader;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.HostDataBean;

import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

public class RecycleFreeCourseAdapter extends BaseRecyclerAdapter<HostDataBean.FreesBean, RecycleFreeCourseAdapter.ViewHolder> {
    public RecycleFreeCourseAdapter(Context context, List<HostDataBean.FreesBean> data) {
        super(context, data);
    }

    @Override
    public RecycleFreeCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.free_course_item_layout, parent, false);//xml转为view
        return new RecycleFreeCourseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every branch sets all four margins because holders are reused; without that, a middle
        // item could keep the first item's 20dp left margin or the last item's right margin. With
        // a single item, position 0 matches first, so that item gets no right margin. The cast
        // works only while flContainer is the item root, whose params the RecyclerView supplies.
        if (position == 0) {//第一项设置margin左边为20dp
            ((RecyclerView.LayoutParams) holder.flContainer.getLayoutParams()).setMargins(DensityUtils.dp2px(context, 20f), 0, 0, 0);
        } else if (position == getItemCount() - 1) {//最后一项右边有边距20dp
            ((RecyclerView.LayoutParams) holder.flContainer.getLayoutParams()).setMargins(DensityUtils.dp2px(context, 12f), 0, DensityUtils.dp2px(context, 20f), 0);
        } else {
            ((RecyclerView.LayoutParams) holder.flContainer.getLayoutParams()).setMargins(DensityUtils.dp2px(context, 12f), 0, 0, 0);
        }
        // The margins are set before the content, so each bind fully overwrites what a reused
        // holder showed before.
        HostDataBean.FreesBean freesBean = data.get(position);
        ImageLoader.getInstance().displayImage(freesBean.getImg(), holder.ivCoursePic, 125, 85);
        holder.tvTime.setText(freesBean.getDuration());
        holder.tvTitle.setText(freesBean.getTitle());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course_pic)
        public ImageView ivCoursePic;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.fl_container)
        public LinearLayout flContainer;
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields before the holder is handed back; until this call
            // they are null.
            ButterKnife.bind(this, view);
        }
    }
}
