/*
 * NumberPicker that replaces its whole list of labels in one call and resets the selection to the
 * first item. A flag skips all drawing, both the picker itself and its child views.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮选择器，显示给定的字符串列表；setNotDrawContent(true)时什么都不画(列表为空时使用)
 */
public class NumberPickerView extends NumberPicker {
    public boolean notDrawContent;

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotDrawContent(boolean notDrawContent) {
        this.notDrawContent = notDrawContent;
        // Redraws at once so the picker appears or disappears without waiting for another change.
        invalidate();
    }

    /**
     * 替换显示的值，选中项回到第一个
     */
    @Override
    public void setDisplayedValues(String[] values) {
        // The old array is cleared first. Otherwise, setting a larger range, for example from 3
        // items to 5, would still use the shorter old array.
        super.setDisplayedValues(null);
        setMinValue(0);
        // The range is 0 to length - 1, so each value is an index into values.
        setMaxValue(values.length - 1);
        super.setDisplayedValues(values);
        setValue(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!notDrawContent) {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!notDrawContent) {
            super.dispatchDraw(canvas);
        }
    }
}
