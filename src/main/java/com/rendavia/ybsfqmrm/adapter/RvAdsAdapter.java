/*
 * Shows ad entries in a RecyclerView, one row per element of dataList. onCreateViewHolder inflates
 * item_rv_ads, and the ViewHolder binds its views through ButterKnife. onBindViewHolder then fills
 * each row with the title, an optional description, a shortened end time and an image loaded by
 * Picasso.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.AdsData;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RvAdsAdapter extends RecyclerView.Adapter<RvAdsAdapter.ViewHolder> {
    public Context context;
    /**
     * Stored by reference, as passed to the constructor, so later changes to this list reach the
     * rows only after the adapter is notified.
     */
    public List<AdsData.DataBean> dataList;

    public RvAdsAdapter(Context context, List<AdsData.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_ads, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdsData.DataBean ad = dataList.get(position);
        holder.tvTitle.setText(ad.getTitle());

        // An empty content string hides tvDesc with GONE so it takes no space. The VISIBLE branch
        // is needed because a recycled row may have been hidden by an earlier ad.
        if (!ad.getContent().equals("")) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(ad.getContent());
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }

        // Keeps the first 16 characters of end_time. For a time laid out as yyyy-MM-dd HH:mm:ss,
        // this leaves yyyy-MM-dd HH:mm. A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        holder.tvDate.setText(ad.getEnd_time().substring(0, 16));
        // Picasso loads the image from the ad's img value and sets it into the ImageView.
        Picasso.with(context).load(ad.getImg()).into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.iv)
        public ImageView iv;
        @BindView(R.id.tv_date)
        public TextView tvDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
