/*
 * Binds taste-course items, each a TemaisBean, into a RecyclerView. Each new holder wraps an
 * inflated item layout whose views ButterKnife fills. Binding gives the first item a left margin
 * and every other item none, then loads the picture and writes the title, the current price and
 * the old price. The old price's line is sized to the old-price text.
 */
package com.rendavia.ybsfqmrm.adapter;

import app.util.DensityUtils;
import app.util.HtmlUtil;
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

public class RecycleTasteCourseAdapter extends BaseRecyclerAdapter<HostDataBean.TemaisBean, RecycleTasteCourseAdapter.ViewHolder> {
    public RecycleTasteCourseAdapter(Context context, List<HostDataBean.TemaisBean> data) {
        super(context, data);
    }

    @Override
    public RecycleTasteCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.taste_course_item_layout, parent, false);//xml转为view
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The else resets the margin to zero because a holder that last showed position 0 may be
        // reused further along. The cast works only while flContainer is the item root, whose
        // params the RecyclerView sets.
        if (position == 0) {//第一项设置margin左边为10dp
            ((RecyclerView.LayoutParams) holder.flContainer.getLayoutParams()).setMargins(DensityUtils.dp2px(context, 10f), 0, 0, 0);
        } else {
            ((RecyclerView.LayoutParams) holder.flContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        HostDataBean.TemaisBean temaisBean = data.get(position);
        ImageLoader.getInstance().displayImage(temaisBean.getPic_url(), holder.ivCoursePic, 135, 91);
        holder.tvCourseTitle.setText(temaisBean.getTitle());
        // Prices are shown as "¥" followed by the bean's value as returned, so a null value would
        // print as "¥null".
        holder.tvNowPrice.setText("¥" + temaisBean.getMprice());
        holder.tvOldPrice.setText("¥" + temaisBean.getY_mprice());
        // setWidth takes pixels: the line gets the old-price text's measured width plus 2.
        holder.tvOldPriceLine.setWidth(HtmlUtil.measureWidth(holder.tvOldPrice)+2);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course_pic)
        public ImageView ivCoursePic;
        @BindView(R.id.tv_now_price)
        public TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.tv_old_price_line)
        public TextView tvOldPriceLine;
        @BindView(R.id.fl_container)
        public LinearLayout flContainer;
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills the six fields here, after the base ViewHolder has stored the
            // view.
            ButterKnife.bind(this, view);
        }
    }
}
