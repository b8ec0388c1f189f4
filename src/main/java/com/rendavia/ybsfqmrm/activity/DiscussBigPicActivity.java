/*
 * Shows one image at full size, loaded from the "imgUrl" extra, as the end of a shared-element
 * transition. Tapping the image plays the transition in reverse and closes the page.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;

/**
 * 评论图片的大图 (extra "imgUrl"), 与列表中的小图共用转场名 transitionName_big_pic. 点击图片返回.
 */
public class DiscussBigPicActivity extends BaseActivity {

    public ImageView ivBigPic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss_big_pic;
    }

    @Override
    public void initViews() {
        ivBigPic = (ImageView) findViewById(R.id.iv_big_pic);
        // This name must equal the one set on the small image in the list, or the transition finds
        // no matching pair to animate.
        ViewCompat.setTransitionName(ivBigPic, getString(R.string.transitionName_big_pic));
        imageLoader.displayImage(getIntent().getStringExtra("imgUrl"), ivBigPic);
    }

    @Override
    public void initListeners() {
        ivBigPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
    }
}
