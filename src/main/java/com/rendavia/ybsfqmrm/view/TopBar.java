/*
 * Builds a title bar in code: a back glyph on the left, a centered title container, and a right
 * text button, configured from three XML attributes. The back glyph finds the Activity behind its
 * context and asks it to go back. The title can be renamed or replaced by any view, and the right
 * button gets its text and click handler from the setters.
 */
package com.rendavia.ybsfqmrm.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;

/**
 * 标题栏：左侧返回(调用所在Activity的onBackPressed)，中间标题(可替换为自定义View)，右侧文字按钮。
 * xml属性：tb_title、tb_right_text、tb_show_back(默认true)
 */
public class TopBar extends RelativeLayout {
    public IconTextView itvBack;
    public FrameLayout titleContainer;
    public TextView tvTitle;
    public TextView tv_right;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three attributes are read and the array is recycled before any child view is built;
        // the back glyph is shown unless tb_show_back is false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        String title = a.getString(R.styleable.TopBar_tb_title);
        String rightText = a.getString(R.styleable.TopBar_tb_right_text);
        boolean showBack = a.getBoolean(R.styleable.TopBar_tb_show_back, true);
        a.recycle();
        // White is only a default, so a background set in XML is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // The bar is at least 48 dp high, and 15 dp is the side padding of both buttons.
        setMinimumHeight(dp(48));
        int pad = dp(15);

        itvBack = new IconTextView(context);
        itvBack.setText("<");
        itvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        itvBack.setTextColor(0xFF333333);
        itvBack.setGravity(Gravity.CENTER);
        itvBack.setPadding(pad, 0, pad, 0);
        itvBack.setVisibility(showBack ? VISIBLE : GONE);
        itvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                // The view's context can be a wrapper around the Activity, such as a theme
                // wrapper, so the chain of base contexts is walked until an Activity turns up; if
                // none does, the tap does nothing.
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).onBackPressed();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(itvBack, backParams);

        titleContainer = new FrameLayout(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title is centered on the whole bar rather than between the buttons, so it is kept to
        // a single line of at most 10 ems and cut with an ellipsis.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleContainer, titleParams);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setMaxEms(10);
        tvTitle.setText(title);
        titleContainer.addView(tvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tv_right = new TextView(context);
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_right.setTextColor(0xFF1996EA);
        tv_right.setGravity(Gravity.CENTER);
        tv_right.setPadding(pad, 0, pad, 0);
        tv_right.setText(rightText);
        // TextUtils.isEmpty covers both a missing attribute (null) and an empty one, so the right
        // button appears only when text was given.
        tv_right.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tv_right, rightParams);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 用自定义View替换中间的标题
     */
    public void setCustomView(View view) {
        // This removes the default title view, so calling setTitle afterward changes a view that
        // is no longer shown.
        titleContainer.removeAllViews();
        titleContainer.addView(view);
    }

    public void setRightText(String text) {
        tv_right.setText(text);
        tv_right.setVisibility(VISIBLE);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }

    public TextView getTv_right() {
        return tv_right;
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 is
        // 22.5, which becomes 23.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
