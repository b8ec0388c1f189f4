/*
 * Renders cash-back list entries, one row per element of the inherited data list. Each row gets an
 * icon and text colors chosen by the entry's type string, then its description, creation time and
 * amount. A label and color chosen by its integer status follow. The constructor hands the context
 * and list to BaseRecyclerAdapter, whose data and context fields onBindViewHolder reads.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.CashBackListBean;

import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

public class RvCashBackListAdapter extends BaseRecyclerAdapter<CashBackListBean.ListBean, RvCashBackListAdapter.ViewHolder> {

    public RvCashBackListAdapter(Context context, List<CashBackListBean.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CashBackListBean.ListBean listBean = data.get(position);
        String type = listBean.getType();

        // Resets both texts to the dark default first because rows are recycled. Without this, a
        // row that earlier showed type 1 or 2 would keep the red color.
        holder.tvCashType.setTextColor(Color.parseColor("#222222"));
        holder.tvCashBalance.setTextColor(Color.parseColor("#222222"));

        // Type "0" uses the invite icon. "1" uses the success icon with red description and
        // amount. "2" uses the success icon with only the amount red. Any other value uses the
        // order icon. A null type throws here.
        if (type.equals("0")) {
            holder.ivCashType.setImageResource(R.drawable.list_icon_invite);
        } else if (type.equals("1")) {
            holder.ivCashType.setImageResource(R.drawable.list_icon_success);
            holder.tvCashType.setTextColor(Color.parseColor("#FF4E4E"));
            holder.tvCashBalance.setTextColor(Color.parseColor("#FF4E4E"));
        } else if (type.equals("2")) {
            holder.ivCashType.setImageResource(R.drawable.list_icon_success);
            holder.tvCashBalance.setTextColor(Color.parseColor("#FF4E4E"));
        } else {
            holder.ivCashType.setImageResource(R.drawable.list_icon_order);
        }

        holder.tvCashType.setText(listBean.getDesc());
        holder.tvTime.setText(listBean.getCreate_time());
        holder.tvCashBalance.setText(listBean.getMoney());

        // Status 1 and 3 show gray labels and 2 a red label. Status 0 only empties the text,
        // keeping the previous color. Any other value leaves the label text and color from the
        // row's previous binding.
        switch (listBean.getStatus()) {
            case 0:
                holder.tvCashState.setText("");
                break;
            case 1:
                holder.tvCashState.setText("已入账");
                holder.tvCashState.setTextColor(ContextCompat.getColor(context, R.color.font_999999));
                break;
            case 2:
                holder.tvCashState.setText("冻结中");
                holder.tvCashState.setTextColor(ContextCompat.getColor(context, R.color.font_ff4e4e));
                break;
            case 3:
                holder.tvCashState.setText("已退款");
                holder.tvCashState.setTextColor(ContextCompat.getColor(context, R.color.font_999999));
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent and attachToRoot false, so layout params come from the
        // RecyclerView while RecyclerView itself attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_back_list, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cash_type)
        public ImageView ivCashType;
        @BindView(R.id.tv_cash_type)
        public TextView tvCashType;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_cash_balance)
        public TextView tvCashBalance;
        @BindView(R.id.tv_cash_state)
        public TextView tvCashState;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
