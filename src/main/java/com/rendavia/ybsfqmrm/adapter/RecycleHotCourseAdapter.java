/*
 * Feeds hot-course rows to a ListView-style BaseAdapter from a list of HotsBean. getView either
 * reuses a row passed in as convertView, with its ViewHolder kept in the view tag, or inflates a
 * new row and creates one. It then fills the row: divider visibility by position, buyer count,
 * image, title, exercise count, the larger of two video counts, and current and old prices, with
 * the old-price line sized to the old-price text. setData swaps the list and tells attached views
 * to redraw.
 */
package com.rendavia.ybsfqmrm.adapter;

import app.util.HtmlUtil;
import app.util.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.HostDataBean;

import java.util.List;

public class RecycleHotCourseAdapter extends BaseAdapter {
    public Context context;
    public List<HostDataBean.HotsBean> data;
    public RecycleHotCourseAdapter(Context context, List<HostDataBean.HotsBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list reference, not its contents. The new list must not be null, since getCount
     * calls size on it.
     */
    public void setData(List<HostDataBean.HotsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay with an item across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.hot_course_item_layout, parent, false);
            holder = new ViewHolder(convertView);//初始化，赋值
            convertView.setTag(holder);//setTag/getTag  设置每次获取到每个item布局中的控件实例
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The else branch is needed because a reused row that was once last would otherwise keep
        // GONE. With one item, position 0 is also last and shows no divider.
        if (position == data.size() - 1) {//保证最后一项不显示分割线
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        HostDataBean.HotsBean hotsBean = data.get(position);
        holder.tvWathchedNum.setText(String.valueOf(hotsBean.getBuyers()));
        ImageLoader.getInstance().displayImage(hotsBean.getPic_url(), holder.ivCoursePic, 138, 93);
        holder.tvCourseName.setText(hotsBean.getTitle());
        holder.tvExerciseNum.setText(hotsBean.getQ_num());
        // Both counts arrive as strings. Integer.parseInt throws NumberFormatException on a null,
        // empty or non-numeric value, and that exception propagates out of getView.
        int videoNum = Integer.parseInt(hotsBean.getVideos());
        int totalNum = Integer.parseInt(hotsBean.getTotal_videos());
        // Shows the larger count: for example, videos "12" and total_videos "15" display 15, and
        // equal values display that value.
        videoNum = totalNum > videoNum ? totalNum : videoNum;
        holder.tvVideoNum.setText(String.valueOf(videoNum));
        holder.tvNowPrice.setText("¥" + hotsBean.getPrice());
        holder.tvOldPrice.setText("¥" + hotsBean.getYprice());
        // TextView.setWidth takes pixels, so the line becomes the measured old-price width plus 2
        // and follows price strings of any length.
        holder.tvOldPriceLine.setWidth(HtmlUtil.measureWidth(holder.tvOldPrice)+2);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv_course_pic)
        public ImageView ivCoursePic;
        @BindView(R.id.tv_course_name)
        public TextView tvCourseName;
        @BindView(R.id.tv_video_num)
        public TextView tvVideoNum;
        @BindView(R.id.tv_exercise_num)
        public TextView tvExerciseNum;
        @BindView(R.id.ll_container)
        public LinearLayout llContainer;
        @BindView(R.id.tv_wathched_num)
        public TextView tvWathchedNum;
        @BindView(R.id.tv_now_price)
        public TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.fl_old_price)
        public FrameLayout flOldPrice;
        @BindView(R.id.tv_old_price_line)
        public TextView tvOldPriceLine;
        @BindView(R.id.view_divider_line)
        public View dividerLine;

        public ViewHolder(View view) {
            // This holder has no base class, so the bind call alone fills its fields from the row.
            ButterKnife.bind(this, view);
        }
    }
}
