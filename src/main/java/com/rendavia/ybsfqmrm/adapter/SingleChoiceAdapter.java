package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.rendavia.ybsfqmrm.R;

/**
 * 单选列表,选中的一项显示勾选标记
 */
public class SingleChoiceAdapter extends BaseAdapter {

    public Context context;
    public String[] items;
    public int selectedPosition;

    public SingleChoiceAdapter(Context context, String[] items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_choice, parent, false);
        }
        CheckedTextView tvChoice = (CheckedTextView) convertView;
        tvChoice.setText(items[position]);
        tvChoice.setChecked(position == selectedPosition);
        return convertView;
    }
}
