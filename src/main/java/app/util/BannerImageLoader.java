/*
 * Image loader plugged into the banner library. For each page the banner calls displayImage, which
 * hands path unchanged to Glide.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的图片加载: 用Glide把图片地址显示到页面的ImageView
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
