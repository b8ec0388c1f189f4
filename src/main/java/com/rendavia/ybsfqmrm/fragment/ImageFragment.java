/*
 * Shows one picture. setPicUrl must be called before the view is created, because onCreateView
 * reads picUrl once when it builds the ImageView.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

/**
 * 作品原图
 */
public class ImageFragment extends BaseFragment {

    public String picUrl;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ImageView imageView = new ImageView(context);
        // Glide loads the image asynchronously, using the inherited context.
        Glide.with(context).load(picUrl).into(imageView);
        return imageView;
    }
}
