// Stand-in for the app's own pull-to-refresh header that its layouts place in the CanRefreshLayout
// library's package (com.canyinghao.canrefresh.cjktloading): the rotating-arrow view with the
// header's texts, arrow pointing down.
package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.util.AttributeSet;

import com.canyinghao.canrefresh.classic.RotateRefreshView;

public class CjktRefreshView extends RotateRefreshView {

    public CjktRefreshView(Context context) {
        this(context, null);
    }

    public CjktRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        texts = new String[]{"下拉刷新", "松开立即刷新", "正在刷新...", "刷新完成"};
        arrow.setText("↓");
        onReset();
    }
}
