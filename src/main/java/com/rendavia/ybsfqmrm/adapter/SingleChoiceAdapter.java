/*
 * Shows string options as CheckedTextView rows and checks only the row at selectedPosition;
 * setSelectedPosition moves the check and redraws.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;

import java.util.Arrays;

/**
 * 单选列表,选中的一项显示勾选标记
 */
public class SingleChoiceAdapter extends BaseListAdapter<String> {

    public int selectedPosition;

    public SingleChoiceAdapter(Context context, String[] items, int selectedPosition) {
        // Arrays.asList wraps the array without copying it, so the list has a fixed size and
        // changes to the array show through.
        super(context, Arrays.asList(items), R.layout.item_single_choice);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View row, String item, int position) {
        // The cast requires the root view of the item layout to be a CheckedTextView.
        CheckedTextView tvChoice = (CheckedTextView) row;
        tvChoice.setText(item);
        tvChoice.setChecked(position == selectedPosition);
    }
}
