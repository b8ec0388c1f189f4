/*
 * Shows activity banners in a RecyclerView. Each ActivityBean's picture is loaded with Glide into
 * the item's ImageView. Tapping the item opens the bean's URL either as a view intent or inside
 * WebDisActivity. context and data are inherited from BaseRecyclerAdapter, and ButterKnife fills
 * the holder's image field.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.bean.ActivityBean;

import com.bumptech.glide.Glide;

import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

public class RvActivityAdapter extends BaseRecyclerAdapter<ActivityBean, RvActivityAdapter.ViewHolder> {

    /**
     * Leaves the list to BaseRecyclerAdapter's one-argument constructor. Binding reads
     * data.get(position), so the list must be in place before any item is bound.
     */
    public RvActivityAdapter(Context context) {
        super(context);
    }

    public RvActivityAdapter(Context context, List<ActivityBean> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ActivityBean item = data.get(position);
        // Lets the ImageView adjust its bounds to keep the loaded picture's aspect ratio.
        holder.imgAvtivity.setAdjustViewBounds(true);
        // The placeholder shows until the picture loads. A new Glide request into a reused
        // ImageView replaces the request made for its previous item.
        Glide.with(context)
                .load(item.getPics())
                .placeholder(R.drawable.no_activity).into(holder.imgAvtivity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read on tap, not on bind, and a null URL makes contains throw
                // NullPointerException.
                String path = item.getUrl();
                // in-app links are opened as intents, anything else in the web page
                if (path.contains("example://app")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    // WebDisActivity receives the address under the "jump_url" key.
                    bundle.putString("jump_url", path);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avtivity)
        public ImageView imgAvtivity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
