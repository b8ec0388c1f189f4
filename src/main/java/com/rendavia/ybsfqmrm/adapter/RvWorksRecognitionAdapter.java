/*
 * Lists works with picture, author avatar, nick, score and day count, and loads both images
 * through Glide with a placeholder. Binding a row installs a click handler that passes that row's
 * WorksBean to the item listener, and binding the last row tells the bottom listener to load more.
 * Both listeners are optional and can be set or replaced at any time. A click reads the listener
 * field when it happens, not when the row was bound.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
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

public class RvWorksRecognitionAdapter extends BaseRecyclerAdapter<WorksBean, RvWorksRecognitionAdapter.ViewHolder> {

    /**
     * Read at click time, so while it is null a click does nothing.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Called each time the last row is bound, which can happen again when that row scrolls out and
     * back in, so the listener must cope with repeated calls.
     */
    public RvWorksRecognitionAdapter.OnBottomReachedListener bottomReachedListener;

    public RvWorksRecognitionAdapter(Context context, List<WorksBean> data) {

        super(context, data);
    }

    @Override
    public void onBindViewHolder(RvWorksRecognitionAdapter.ViewHolder holder, int position) {
        final WorksBean worksBean = data.get(position);

        // The placeholder shows until the picture arrives; loading into a reused ImageView
        // replaces the request made for the row it showed before.
        Glide.with(context)
                .load(worksBean.getPic_url())
                .placeholder(R.drawable.no_pic_work)
                .into(holder.imgPic);

        Glide.with(context)
                .load(worksBean.getAvatar())
                .placeholder(R.drawable.no_pic_work)
                .into(holder.imgAvatar);

        holder.tvNick.setText(worksBean.getNick());

        holder.tvScore.setText(worksBean.getAi_points());
        holder.tvDay.setText(worksBean.getHold_days());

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
    public RvWorksRecognitionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root's layout attributes are not turned into
        // layout parameters here and RecyclerView supplies its own when it adds the row.
        View view = inflater.inflate(R.layout.item_works_recognition, null, false);
        return new RvWorksRecognitionAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_pic)
        public ImageView imgPic;
        @BindView(R.id.img_avatar)
        public ImageView imgAvatar;
        @BindView(R.id.tv_nick)
        public TextView tvNick;
        @BindView(R.id.tv_score)
        public TextView tvScore;
        @BindView(R.id.tv_day)
        public TextView tvDay;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(WorksBean worksBean);
    }

    public void setItemClickListener(RvWorksRecognitionAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 上拉加载
     */
    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    public void setBottomReachedListener(RvWorksRecognitionAdapter.OnBottomReachedListener bottomReachedListener) {
        this.bottomReachedListener = bottomReachedListener;
    }

}
