package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.CriditsDetailActivity;

import java.util.List;

/**
 * 积分明细列表
 */
public class CreditsLogAdapter extends BaseAdapter {
    private final Context context;
    private final List<CriditsDetailActivity.CreditLog> logs;

    public CreditsLogAdapter(Context context, List<CriditsDetailActivity.CreditLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credits_log, parent, false);
        }
        CriditsDetailActivity.CreditLog log = logs.get(position);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(log.desc);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(log.typeText);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(log.createTime);
        ((TextView) convertView.findViewById(R.id.tv_credits)).setText(log.credits);
        return convertView;
    }
}
