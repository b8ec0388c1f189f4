/*
 * Binds each points-exchange record to one row of the item_exchange_history layout through
 * BaseListAdapter, which supplies the row and calls bindView for each position; the status code
 * becomes a label through the static stateText, which other code can also call.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.ExchangeHistoryActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;

import java.util.List;

/**
 * 积分兑换记录列表
 */
public class ExchangeHistoryAdapter extends BaseListAdapter<ExchangeHistoryActivity.ExchangeRecord> {

    public ExchangeHistoryAdapter(Context context, List<ExchangeHistoryActivity.ExchangeRecord> records) {
        super(context, records, R.layout.item_exchange_history);
    }

    /**
     * 兑换状态: "1" 成功, "2" 失败
     */
    public static String stateText(String state) {
        // The literals sit on the left of equals, so a null state does not throw; null and any
        // code other than "1" or "2" fall through to the in-progress label.
        return "1".equals(state) ? "兑换成功" : "2".equals(state) ? "兑换失败" : "处理中";
    }

    @Override
    public void bindView(View row, ExchangeHistoryActivity.ExchangeRecord record, int position) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(record.name);
        ((TextView) row.findViewById(R.id.tv_credits)).setText(record.credits + "积分");
        ((TextView) row.findViewById(R.id.tv_time)).setText(record.createTime);
        ((TextView) row.findViewById(R.id.tv_state)).setText(stateText(record.state));
        ImageLoader.getInstance().displayImage(record.image, (ImageView) row.findViewById(R.id.iv_image));
    }
}
