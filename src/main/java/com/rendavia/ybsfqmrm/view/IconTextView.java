/*
 * Text view that adds nothing to AppCompatTextView. The three constructors only pass their
 * arguments on, so inflation from XML with or without a style works as it does for the base class.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示图标字符(R.string.icon_*)的TextView
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
