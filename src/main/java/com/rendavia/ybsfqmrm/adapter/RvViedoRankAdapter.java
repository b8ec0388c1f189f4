/*
 * Shows one ranked user per row with avatar, nick, rank number and bold credits, and marks the row
 * whose user id matches the id given to setUserId. For that row it also shows how many credits
 * separate it from the rows above and below, reading the neighbouring entries from the same data
 * list. Rows for other users clear the mark and hide both gap texts, so a recycled holder does not
 * keep them. setUserId only stores the id, so a change shows only when rows are bound again.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.VideoRankBean;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

/**
 * Description: 排名adapter
 */
public class RvViedoRankAdapter extends BaseRecyclerAdapter<VideoRankBean.RankBean,RvViedoRankAdapter.MyViewHolder> {

    /**
     * Id of the current user; while it is null, no row is highlighted and every row takes the
     * plain branch.
     */
    public String userId;
    public RvViedoRankAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        VideoRankBean.RankBean rankBean = data.get(position);
        String credits = rankBean.getCredits();
        SpannableString spannableString = new SpannableString(credits);
        // The true flag makes 15 a dip size rather than pixels; both spans cover the whole credits
        // string, so the number is drawn large and bold.
        spannableString.setSpan(new AbsoluteSizeSpan(15,true),0,credits.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,credits.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvItemViewrankCredits.setText(spannableString);
        holder.tvItemViewrankNick.setText(rankBean.getNick());
        // The rank label is the position plus 4, so position 0 shows 4 and position 2 shows 6.
        holder.tvRank.setText(String.valueOf(position+4));
        imageLoader.displayImage(rankBean.getAvatar(), holder.imItemViewrankAvatar);


        //找到自身用户的元素并进行突出显示
        if (userId!=null && userId.equals(rankBean.getUser_id())){
            // The background change is posted to the row's message queue, so it runs after this
            // bind returns rather than at once.
            holder.rlItemVideorank.post(new Runnable() {
                @Override
                public void run() {
                    holder.rlItemVideorank.setBackground(context.getResources().getDrawable(R.drawable.shape_boder_videorank));
                }
            });
            //和上一名、下一名的差距（首项没有上一名，末项没有下一名）
            if (position > 0) {
                // Credits are parsed as integers, so a non-numeric value throws
                // NumberFormatException. Example: previous row 120 and this row 100 give gapLast
                // 20, shown as 距离上一名还差 20分.
                int gapLast = Integer.parseInt(data.get(position -1).getCredits()) - Integer.parseInt(rankBean.getCredits());
                holder.tvItemViewrankGaplast.setText(String.format("距离上一名还差 %d分",gapLast));
                holder.tvItemViewrankGaplast.setVisibility(View.VISIBLE);
            }
            // The last row has no next entry; this check keeps data.get(position + 1) inside the
            // list.
            if (position + 1 < data.size()) {
                // Example: this row 100 and next row 90 give gapNext 10, shown as 拉开下一名 10分.
                int gapNext = Integer.parseInt(rankBean.getCredits()) - Integer.parseInt(data.get(position +1).getCredits());
                holder.tvItemViewrankGapnest.setText(String.format("拉开下一名 %d分",gapNext));
                holder.tvItemViewrankGapnest.setVisibility(View.VISIBLE);
            }
        } else {
            // Recycled rows drop the highlight and gap texts of the row they showed before.
            holder.rlItemVideorank.setBackground(null);
            holder.tvItemViewrankGaplast.setVisibility(View.GONE);
            holder.tvItemViewrankGapnest.setVisibility(View.GONE);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row layout parameters from the RecyclerView without
        // attaching it; RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_rv_vidiorank,parent,false);

        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)                 public TextView tvRank;
        @BindView(R.id.im_item_viewrank_avatar) public ImageView imItemViewrankAvatar;
        @BindView(R.id.tv_item_viewrank_nick)   public TextView tvItemViewrankNick;
        @BindView(R.id.tv_item_viewrank_gaplast) public TextView tvItemViewrankGaplast;
        @BindView(R.id.tv_item_viewrank_credits) public TextView tvItemViewrankCredits;
        @BindView(R.id.tv_item_viewrank_gapnest) public TextView tvItemViewrankGapnest;
        @BindView(R.id.rl_item_videorank)        public RelativeLayout rlItemVideorank;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only stores the id; rows already on screen keep their current highlight until they are bound
     * again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
