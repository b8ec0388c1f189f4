/*
 * Lists CJKTVideo entries by title, one per row of the bit-rate picker.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;
import com.rendavia.ybsfqmrm.bean.CJKTVideo;

import java.util.List;

/**
 * 下载前选择清晰度的列表, 每行一个清晰度名称.
 */
public class BitrateAdapter extends BaseListAdapter<CJKTVideo> {

    public BitrateAdapter(Context context, List<CJKTVideo> data) {
        super(context, data, R.layout.item_bitrate_layout);
    }

    @Override
    public void bindView(View row, CJKTVideo item, int position) {
        TextView tvName = (TextView) row.findViewById(R.id.tv_bitrate_name);
        // Only the title is shown. The rest of the CJKTVideo entry stays in the list data for the
        // caller to read.
        tvName.setText(item.title);
    }
}
