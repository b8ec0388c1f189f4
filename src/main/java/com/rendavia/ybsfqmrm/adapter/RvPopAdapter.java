/*
 * Shows option labels in a popup and highlights the one at selectPosition by marking it selected
 * and coloring its text; setSelectPosition and setData change state and then redraw every row.
 * Clicks are not handled here.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;

import java.util.List;

/**
 * 弹窗里的选项网格, 选中项高亮. 点击由调用方的 OnItemClickListener 处理.
 */
public class RvPopAdapter extends RecyclerView.Adapter<RvPopAdapter.ViewHolder> {
    private final Context context;
    private List<String> data;
    /**
     * An index into data; a value outside 0 to size-1, such as -1, highlights nothing.
     */
    private int selectPosition;

    public RvPopAdapter(Context context, List<String> data, int selectPosition) {
        this.context = context;
        this.data = data;
        this.selectPosition = selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(data.get(position));
        // Both the selected state and the fixed ARGB text color are set on every bind, so a
        // recycled row drops an earlier highlight.
        holder.tvName.setSelected(position == selectPosition);
        holder.tvName.setTextColor(position == selectPosition ? 0xFF1996EA : 0xFF333333);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
