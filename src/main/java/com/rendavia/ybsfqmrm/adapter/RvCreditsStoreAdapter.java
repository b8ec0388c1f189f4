/*
 * Shows credits-store gifts from the list held by BaseRecyclerAdapter. Each gift's image URL is
 * the shared imagePath prefix joined to the product's image field, so setImagePath must run before
 * binding or images load from the bare field. Name, credit price and exchange count fill the text
 * views, and clearData empties the list through the base clear.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;
import com.rendavia.ybsfqmrm.bean.CreditsGiftBean;

/**
 * 积分商城礼品卡片: 图片(image_path + 礼品图), 名称, 所需积分, 兑换人数. 点击由宿主按位置读取 getData().
 */
public class RvCreditsStoreAdapter extends BaseRecyclerAdapter<CreditsGiftBean.ProductsBean, RvCreditsStoreAdapter.ViewHolder> {
    public String imagePath = "";

    public RvCreditsStoreAdapter(Context context) {
        super(context);
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old image URL until they are
     * bound again.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void clearData() {
        clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_credits_store, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreditsGiftBean.ProductsBean product = data.get(position);
        // This is plain concatenation with no separator added: the prefix "p/" and the image
        // "a.png" give "p/a.png".
        Glide.with(context).load(imagePath + product.getImage()).placeholder(R.drawable.img_holder_rect).into(holder.ivGift);
        holder.tvGiftName.setText(product.getTitle());
        holder.tvGiftCredits.setText(product.getPrice() + "积分");
        holder.tvExchangeNum.setText(product.getExchange_num() + "人已兑换");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivGift;
        public TextView tvGiftName;
        public TextView tvGiftCredits;
        public TextView tvExchangeNum;

        public ViewHolder(View view) {
            super(view);
            ivGift = (ImageView) view.findViewById(R.id.iv_gift);
            tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
            tvGiftCredits = (TextView) view.findViewById(R.id.tv_gift_credits);
            tvExchangeNum = (TextView) view.findViewById(R.id.tv_exchange_num);
        }
    }
}
