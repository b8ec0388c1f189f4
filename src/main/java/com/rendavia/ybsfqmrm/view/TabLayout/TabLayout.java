/*
 * Extends the design TabLayout so that each tab can take a custom layout, a text gravity for that
 * layout's text1 view, and a minimum width. These are stored in fields that addTab reads, so they
 * must be set before the tabs are created. A value of -1 or 0 means the setting is left alone.
 */
package com.rendavia.ybsfqmrm.view.TabLayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * design库TabLayout的扩展：指示器宽度随文字、去掉分隔线、最小tab宽度、每个tab使用自定义布局
 * (布局中的 @android:id/text1 显示标题)及其文字对齐方式。这些设置需在setupWithViewPager之前调用。
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    public int requestedTabMinWidth = -1;
    public int gravityForText = -1;
    public int myCustomViewId;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAutoFitText(boolean autoFitText) {
        setTabIndicatorFullWidth(!autoFitText);
    }

    /**
     * Child 0 is the strip that holds the tab views, so its divider setting controls the lines
     * between tabs.
     */
    public void setNoDivider(boolean noDivider) {
        ((LinearLayout) getChildAt(0)).setShowDividers(noDivider ? LinearLayout.SHOW_DIVIDER_NONE
                : LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setRequestedTabMinWidth(int width) {
        this.requestedTabMinWidth = width;
    }

    public void setGravityForText(int gravity) {
        this.gravityForText = gravity;
    }

    public void setMyCustomViewId(int layoutId) {
        this.myCustomViewId = layoutId;
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        // A tab that already has its own custom view keeps it.
        if (myCustomViewId != 0 && tab.getCustomView() == null) {
            tab.setCustomView(myCustomViewId);
            if (gravityForText != -1) {
                TextView text = tab.getCustomView().findViewById(android.R.id.text1);
                if (text != null) {
                    text.setGravity(gravityForText);
                }
            }
        }
        super.addTab(tab, position, setSelected);
        // The minimum width is set after super.addTab, because the tab's view only exists in the
        // strip, at the tab's new position, once the tab is added.
        if (requestedTabMinWidth > 0) {
            ((LinearLayout) getChildAt(0)).getChildAt(tab.getPosition()).setMinimumWidth(requestedTabMinWidth);
        }
    }
}
