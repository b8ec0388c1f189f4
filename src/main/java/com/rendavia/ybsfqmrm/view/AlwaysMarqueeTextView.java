/*
 * Single-line text view that scrolls its text in a marquee forever, even without focus. It does
 * this by reporting itself as focused at all times, because TextView only runs a marquee on a
 * focused view.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 不需要获得焦点也一直跑马灯滚动的单行TextView
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 means the marquee repeats without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Always true, so the marquee keeps running even when another view has input focus.
        return true;
    }
}
