package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.ExchangeHistoryActivity;

import java.util.List;

/**
 * 积分兑换记录列表
 */
public class ExchangeHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExchangeHistoryActivity.ExchangeRecord> records;

    public ExchangeHistoryAdapter(Context context, List<ExchangeHistoryActivity.ExchangeRecord> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * 兑换状态: "1" 成功, "2" 失败
     */
    public static String stateText(String state) {
        return "1".equals(state) ? "兑换成功" : "2".equals(state) ? "兑换失败" : "处理中";
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_history, parent, false);
        }
        ExchangeHistoryActivity.ExchangeRecord record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(record.name);
        ((TextView) convertView.findViewById(R.id.tv_credits)).setText(record.credits + "积分");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(record.createTime);
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(stateText(record.state));
        ImageLoader.getInstance().displayImage(record.image, (ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
