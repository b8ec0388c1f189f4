/*
 * Binds credit log entries from CriditsDetailActivity into rows showing the description, type
 * text, time and credits.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.CriditsDetailActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;

import java.util.List;

/**
 * 积分明细列表
 */
public class CreditsLogAdapter extends BaseListAdapter<CriditsDetailActivity.CreditLog> {

    public CreditsLogAdapter(Context context, List<CriditsDetailActivity.CreditLog> logs) {
        super(context, logs, R.layout.item_credits_log);
    }

    /**
     * The four text views take the CreditLog fields exactly as stored; no formatting is done here.
     */
    @Override
    public void bindView(View row, CriditsDetailActivity.CreditLog log, int position) {
        ((TextView) row.findViewById(R.id.tv_desc)).setText(log.desc);
        ((TextView) row.findViewById(R.id.tv_type)).setText(log.typeText);
        ((TextView) row.findViewById(R.id.tv_time)).setText(log.createTime);
        ((TextView) row.findViewById(R.id.tv_credits)).setText(log.credits);
    }
}
