package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.StorageBean;

import java.util.List;

/**
 * 下载路径列表: 名称, 可用/总空间, 当前选中的存储打勾
 */
public class StorageAdapter extends BaseAdapter {

    private final Context context;
    private final List<StorageBean> storageList;
    private String currentPath;

    public StorageAdapter(Context context, List<StorageBean> storageList, String currentPath) {
        this.context = context;
        this.storageList = storageList;
        this.currentPath = currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storageList.size();
    }

    @Override
    public StorageBean getItem(int position) {
        return storageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_storage, parent, false);
        }
        StorageBean bean = storageList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_storage_name)).setText(bean.getStorageName());
        ((TextView) convertView.findViewById(R.id.tv_storage_size)).setText("可用 "
                + Formatter.formatFileSize(context, bean.getAvaSize()) + " / 共 "
                + Formatter.formatFileSize(context, bean.getTotalSize()));
        convertView.findViewById(R.id.tv_storage_check).setVisibility(
                bean.getStoragePath().equals(currentPath) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
