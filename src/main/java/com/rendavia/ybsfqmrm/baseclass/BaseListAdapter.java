/*
 * Base for ListView adapters whose rows all use one layout and are recycled. getView inflates only
 * when no row is offered for reuse, then passes the row and its item to bindView. Count and items
 * are read straight from the list passed in, so changes to it show after notifyDataSetChanged. The
 * list must not be null, since getCount calls size on it.
 */
package com.rendavia.ybsfqmrm.baseclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类: 持有 context 和数据列表, 每行同一个布局, 子类只把一项填进一行.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> data;
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the layout's own layout params without
            // adding the row; the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // bindView also runs on recycled rows, so it must set every view it uses, or values from
        // an earlier item stay visible.
        bindView(convertView, data.get(position), position);
        return convertView;
    }

    /**
     * 把第 position 项 item 填进这一行.
     */
    public abstract void bindView(View row, T item, int position);
}
