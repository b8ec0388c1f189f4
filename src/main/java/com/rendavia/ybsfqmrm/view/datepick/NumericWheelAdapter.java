/*
 * Serves a run of integers from minValue to maxValue, both included, to a WheelView, optionally
 * through a format string.
 */
package com.rendavia.ybsfqmrm.view.datepick;

import android.content.Context;

/**
 * 数字滚轮数据: min 到 max, 可按 format 格式化(如 "%02d")
 */
public class NumericWheelAdapter implements WheelView.Adapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = minValue + index;
        // Index 0 maps to minValue; with the format "%02d", the value 5 reads "05", formatted in
        // the default locale.
        return format == null ? Integer.toString(value) : String.format(format, value);
    }
}
