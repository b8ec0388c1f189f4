/*
 * Lists storage locations with their name and their free and total space, and marks the one whose
 * path equals currentPath; setCurrentPath moves the mark and redraws all rows.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;
import com.rendavia.ybsfqmrm.bean.StorageBean;

import java.util.List;

/**
 * 下载路径列表: 名称, 可用/总空间, 当前选中的存储打勾
 */
public class StorageAdapter extends BaseListAdapter<StorageBean> {

    private String currentPath;

    public StorageAdapter(Context context, List<StorageBean> storageList, String currentPath) {
        super(context, storageList, R.layout.item_storage);
        this.currentPath = currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
        notifyDataSetChanged();
    }

    /**
     * Sizes show as free over total, each passed through Formatter.formatFileSize, which turns a
     * byte count into a short string with units.
     */
    @Override
    public void bindView(View row, StorageBean bean, int position) {
        ((TextView) row.findViewById(R.id.tv_storage_name)).setText(bean.getStorageName());
        ((TextView) row.findViewById(R.id.tv_storage_size)).setText("可用 "
                + Formatter.formatFileSize(context, bean.getAvaSize()) + " / 共 "
                + Formatter.formatFileSize(context, bean.getTotalSize()));
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether or not they
        // are marked; a match needs exact string equality with currentPath.
        row.findViewById(R.id.tv_storage_check).setVisibility(
                bean.getStoragePath().equals(currentPath) ? View.VISIBLE : View.INVISIBLE);
    }
}
