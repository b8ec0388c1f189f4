/*
 * Lists one course-center category. The constructor keeps only the packages and courses whose mid
 * equals moduleId, and positions index packages first and then courses, so position p is a course
 * at p minus the package count. Package rows hide the cart icon and open the package detail.
 * Course rows flip in_cart on the bean, tell the OnCartChangeListener and redraw the row. Both
 * kinds of row start their detail with startActivityForResult on the context cast to Activity, so
 * the result goes to the hosting activity.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.PackageDetailActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.bean.ChapterData;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程中心一个分类页: 先列该分类的套餐, 再列该分类的课程. 课程行可加入或移出购物车;
 * 点击行以请求码 1111 打开详情, 详情返回 1 时课程中心刷新.
 */
public class RvCourseCenterAdapter extends RecyclerView.Adapter<RvCourseCenterAdapter.ViewHolder> {

    /**
     * Receives cart toggles after the bean's in_cart flag has already changed; the ImageView is
     * the cart icon that was tapped.
     */
    public interface OnCartChangeListener {
        void onAddCart(ChapterData.CourseBean courseBean, ImageView view);

        void onRemoveCart(ChapterData.CourseBean courseBean, ImageView view);
    }

    private final Context context;
    /**
     * Package rows and course rows are kept in separate filtered copies; their sizes together give
     * the item count and the split point between the two kinds.
     */
    private final List<ChapterData.PagckageBean> packages = new ArrayList<>();
    private final List<ChapterData.CourseBean> courses = new ArrayList<>();
    private final OnCartChangeListener listener;

    public RvCourseCenterAdapter(Context context, List<ChapterData.CourseBean> courseList,
                                 List<ChapterData.PagckageBean> packageList, int moduleId, OnCartChangeListener listener) {
        this.context = context;
        this.listener = listener;
        // A null list adds nothing, so a category can have packages only, courses only, or nothing
        // at all with zero items.
        if (packageList != null) {
            for (ChapterData.PagckageBean bean : packageList) {
                if (bean.getMid() == moduleId) {
                    packages.add(bean);
                }
            }
        }
        if (courseList != null) {
            for (ChapterData.CourseBean bean : courseList) {
                if (bean.getMid() == moduleId) {
                    courses.add(bean);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_center, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Example: with 2 packages and 3 courses, positions 0 and 1 are packages, and position 4
        // reads courses index 4 - 2 = 2.
        if (position < packages.size()) {
            final ChapterData.PagckageBean bean = packages.get(position);
            ImageLoader.getInstance().displayImage(bean.getPic_url(), holder.ivPic);
            holder.tvTitle.setText("【套餐】" + bean.getTitle());
            holder.tvInfo.setText(bean.getDesc());
            holder.tvPrice.setText("¥" + bean.getPrice());
            // Both kinds share one layout, so each branch sets the cart icon's visibility itself
            // for reused holders.
            holder.ivCart.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PackageDetailActivity.class);
                    intent.putExtra("sid", String.valueOf(bean.getId()));
                    ((Activity) context).startActivityForResult(intent, 1111);
                }
            });
            // The early return keeps a package row from running the course binding below.
            return;
        }
        final ChapterData.CourseBean bean = courses.get(position - packages.size());
        ImageLoader.getInstance().displayImage(bean.getPic_url(), holder.ivPic);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvInfo.setText(bean.getVideos() + "节视频");
        holder.tvPrice.setText("¥" + bean.getPrice());
        holder.ivCart.setVisibility(View.VISIBLE);
        // An in_cart value of 1 shows the added icon; any other value shows the add icon.
        holder.ivCart.setImageResource(bean.getIn_cart() == 1 ? R.drawable.shape_cart_added : R.drawable.shape_cart_add);
        holder.ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener runs, so the listener already sees the
                // new state.
                if (bean.getIn_cart() == 1) {
                    bean.setIn_cart(0);
                    listener.onRemoveCart(bean, holder.ivCart);
                } else {
                    bean.setIn_cart(1);
                    listener.onAddCart(bean, holder.ivCart);
                }
                // getAdapterPosition is read at click time rather than using the bound position,
                // so the redraw hits the row's current place even if items moved.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("cid", String.valueOf(bean.getId()));
                ((Activity) context).startActivityForResult(intent, 1111);
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size() + courses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public TextView tvTitle;
        public TextView tvInfo;
        public TextView tvPrice;
        public ImageView ivCart;

        public ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
            tvTitle = view.findViewById(R.id.tv_title);
            tvInfo = view.findViewById(R.id.tv_info);
            tvPrice = view.findViewById(R.id.tv_price);
            ivCart = view.findViewById(R.id.iv_cart);
        }
    }
}
