package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.CJKTVideo;

import java.util.List;

/**
 * 下载前选择清晰度的列表, 每行一个清晰度名称.
 */
public class BitrateAdapter extends BaseAdapter {

    public Context context;
    public List<CJKTVideo> data;

    public BitrateAdapter(Context context, List<CJKTVideo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bitrate_layout, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_bitrate_name);
        tvName.setText(data.get(position).title);
        return convertView;
    }
}
