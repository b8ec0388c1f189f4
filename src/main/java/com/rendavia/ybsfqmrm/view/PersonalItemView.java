/*
 * Builds one horizontal settings row in code: an optional icon, a title that fills the free width,
 * a grey description, and a ">" arrow. The title, description and icon come from the row's XML
 * attributes. The icon is hidden when none is given. A caller can change the description later
 * through setTvDescribe.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;

/**
 * 设置页的一行：左侧图标(可选)和标题，右侧说明文字与箭头。
 * xml属性：piv_title、piv_describe、piv_icon
 */
public class PersonalItemView extends LinearLayout {
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvDescribe;

    public PersonalItemView(Context context) {
        this(context, null);
    }

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemView);
        String title = a.getString(R.styleable.PersonalItemView_piv_title);
        String describe = a.getString(R.styleable.PersonalItemView_piv_describe);
        Drawable icon = a.getDrawable(R.styleable.PersonalItemView_piv_icon);
        // The strings and drawable are already read out, so the typed array can be recycled before
        // the views are built.
        a.recycle();

        int pad = dp(15);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        setPadding(pad, 0, pad, 0);
        // White is used only when the XML gave no background, so a custom background or
        // pressed-state drawable is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Makes the whole row take taps, so a click listener set on the row works and a background
        // selector can show a pressed state.
        setClickable(true);

        ivIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(20), dp(20));
        iconParams.rightMargin = dp(10);
        ivIcon.setImageDrawable(icon);
        ivIcon.setVisibility(icon == null ? GONE : VISIBLE);
        addView(ivIcon, iconParams);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setText(title);
        // Width 0 with weight 1 makes the title take all space left over, which pushes the
        // description and arrow to the right edge.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvDescribe = new TextView(context);
        tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvDescribe.setTextColor(0xFF999999);
        tvDescribe.setText(describe);
        addView(tvDescribe, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        arrow.setTextColor(0xFF999999);
        arrow.setText(">");
        arrow.setPadding(dp(8), 0, 0, 0);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTvDescribe(String describe) {
        tvDescribe.setText(describe);
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel: at density 1.5, dp(15) = 22.5 + 0.5 = 23, and
        // dp(50) = 75.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
