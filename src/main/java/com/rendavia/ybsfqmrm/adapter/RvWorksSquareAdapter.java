/*
 * Lists works in a grid-style square with picture, author avatar, nick and a praise count whose
 * heart and colour show whether the work is praised. Binding a row installs a click handler that
 * passes that row's WorksBean to the item listener, and binding the last row tells the bottom
 * listener to load more. Both listeners are optional and can be set or replaced at any time.
 * Unlike the recognition list, the images load with no placeholder.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.WorksBean;

import com.bumptech.glide.Glide;

import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

public class RvWorksSquareAdapter extends BaseRecyclerAdapter<WorksBean, RvWorksSquareAdapter.ViewHolder> {

    /**
     * Read at click time, so while it is null a click does nothing.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Called each time the last row is bound, which can repeat as that row scrolls out and back
     * in.
     */
    public RvWorksSquareAdapter.OnBottomReachedListener bottomReachedListener;

    public RvWorksSquareAdapter(Context context, List<WorksBean> data) {

        super(context, data);
    }

    @Override
    public void onBindViewHolder(RvWorksSquareAdapter.ViewHolder holder, int position) {
        final WorksBean worksBean = data.get(position);

        // Loading into a reused ImageView replaces the request made for the row it showed before.
        Glide.with(context)
                .load(worksBean.getPic_url())
                .into(holder.imgPic);

        Glide.with(context)
                .load(worksBean.getAvatar())
                .into(holder.imgAvatar);

        holder.tvNick.setText(worksBean.getNick());

        // Only the exact string "0" counts as not praised and gives the gray heart with #999999
        // text; any other value, such as "1", gives the red heart with #F6313F text. The value
        // must not be null, because equals is called on it. Both branches set the icon and the
        // colour, so a recycled row never keeps the previous row's state.
        if(worksBean.getIs_praised().equals("0")){
            holder.imgPraised.setImageResource(R.mipmap.heart_gray);
            holder.tvPraised.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.imgPraised.setImageResource(R.mipmap.heart_red);
            holder.tvPraised.setTextColor(Color.parseColor("#F6313F"));
        }
        holder.tvPraised.setText(worksBean.getPraise_amount());

        //点击监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(worksBean);
                }
            }
        });

        //上拉加载监听器
        if (position == getItemCount() - 1) {
            // With n items this fires when position n - 1 binds; with an empty list no row binds,
            // so it never fires.
            if (bottomReachedListener != null) {
                bottomReachedListener.onBottomReached();
            }
        }
    }

    @Override
    public RvWorksSquareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so RecyclerView supplies the layout parameters when
        // it adds the row.
        View view = inflater.inflate(R.layout.item_works_square, null, false);
        return new RvWorksSquareAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_pic)
        public ImageView imgPic;
        @BindView(R.id.img_avatar)
        public ImageView imgAvatar;
        @BindView(R.id.img_praised)
        public ImageView imgPraised;
        @BindView(R.id.tv_nick)
        public TextView tvNick;
        @BindView(R.id.tv_praised)
        public TextView tvPraised;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(WorksBean worksBean);
    }

    public void setItemClickListener(RvWorksSquareAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 上拉加载
     */
    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    public void setBottomReachedListener(RvWorksSquareAdapter.OnBottomReachedListener bottomReachedListener) {
        this.bottomReachedListener = bottomReachedListener;
    }

}
