/*
 * Serves the elements of an array to a WheelView as text.
 */
package com.rendavia.ybsfqmrm.view.datepick;

import android.content.Context;

/**
 * 数组滚轮数据, items 为 null 时没有项
 */
public class ArrayWheelAdapter<T> implements WheelView.Adapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // String.valueOf turns a null element into the text "null"; the index must lie between 0
        // and the count minus one.
        return String.valueOf(items[index]);
    }
}
