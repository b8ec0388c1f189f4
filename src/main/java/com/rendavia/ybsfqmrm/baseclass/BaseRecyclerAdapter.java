/*
 * Keeps a RecyclerView adapter's list and helpers, while subclasses still create and bind the view
 * holders. Each change method edits the list, then calls notifyDataSetChanged, which redraws every
 * row rather than only the changed ones.
 */
package com.rendavia.ybsfqmrm.baseclass;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

/**
 * RecyclerView 适配器基类: 持有数据列表, context, inflater 和图片加载器. 改变数据的方法都会刷新列表.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> data;
    public Context context;
    public LayoutInflater inflater;
    public ImageLoader imageLoader;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    /**
     * data 为 null 时使用空列表; 否则直接持有这个列表.
     */
    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list is replaced by a fresh ArrayList so add and clear work. A caller's list is
        // kept as is, so later adds change that same list, and an unmodifiable list would throw on
        // addData or addItem.
        this.data = data == null ? new ArrayList<T>() : data;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        // Returns the live list, not a copy. Changing it directly needs a notify call afterwards,
        // such as notifyDataChanged.
        return data;
    }

    /**
     * 换成新的列表(null 视为空列表).
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Notifies even when list is null, which just redraws the same rows.
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        // A null item is added as is.
        data.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
