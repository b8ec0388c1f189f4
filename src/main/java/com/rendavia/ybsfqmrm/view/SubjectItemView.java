/*
 * Builds a vertical, centered tile from a layout that holds an icon and a name, which the two
 * setters fill in.
 */
package com.rendavia.ybsfqmrm.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.ybsfqmrm.R;

/**
 * 首页科目入口: 上方网络图标, 下方科目名.
 */
public class SubjectItemView extends LinearLayout {
    public ImageView ivIcon;
    public TextView tvName;

    public SubjectItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot is true, so the layout's children join this LinearLayout and can be found
        // by id right after.
        LayoutInflater.from(context).inflate(R.layout.view_subject_item, this, true);
        ivIcon = (ImageView) findViewById(R.id.iv_subject_icon);
        tvName = (TextView) findViewById(R.id.tv_subject_name);
    }

    public void setImageUrl(String url) {
        // The load runs asynchronously, so the icon is filled in after this method returns.
        Glide.with(getContext()).load(url).into(ivIcon);
    }

    public void setText(String text) {
        tvName.setText(text);
    }
}
