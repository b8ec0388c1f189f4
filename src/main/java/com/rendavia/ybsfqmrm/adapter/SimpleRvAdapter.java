/*
 * Shows a list of strings, one per row, in a row layout chosen by the caller. The three
 * constructors differ only in where the strings come from: none, an array added item by item, or a
 * list handed to the base class. Each row puts its string into the layout's text view with id tv.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;

import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

/**
 * Description: 用于显示纯文字列表类型
 */
public class SimpleRvAdapter extends BaseRecyclerAdapter<String, SimpleRvAdapter.ViewHolder> {

    /**
     * Layout resource used for every row; it must contain a TextView with id tv, or creating the
     * holder fails.
     */
    public int itemLayoutId;

    public SimpleRvAdapter(Context context, int itemLayoutId) {
        super(context);
        this.itemLayoutId = itemLayoutId;
    }

    public SimpleRvAdapter(Context context, int itemLayoutId, String[] items) {
        super(context);
        // Strings are appended in array order through the base class's addItem; a null array
        // throws NullPointerException when its length is read.
        for (int i = 0; i < items.length; i++) {
            addItem(items[i]);
        }
        this.itemLayoutId = itemLayoutId;
    }

    public SimpleRvAdapter(Context context, int itemLayoutId, List<String> dataList) {
        super(context, dataList);
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes data directly, so row i shows the i-th string.
        holder.tv.setText(data.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same caller-supplied layout, whatever the viewType.
        View view = inflater.inflate(itemLayoutId, parent,false);
        return new ViewHolder(view);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        public TextView tv;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
