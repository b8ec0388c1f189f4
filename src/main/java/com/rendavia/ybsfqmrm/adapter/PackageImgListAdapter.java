/*
 * Shows the slices of a long image, one per row, sizing each ImageView to the slice's stored width
 * and height before setting its bitmap; setData swaps the whole list and redraws.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;

import java.util.List;

/**
 * 长图切成的各段, 自上而下各占一行, 按每段给定的宽高显示.
 */
public class PackageImgListAdapter extends BaseListAdapter<LongImageInfoBean> {

    public PackageImgListAdapter(Context context, List<LongImageInfoBean> data) {
        super(context, data, R.layout.item_package_img_layout);
    }

    public void setData(List<LongImageInfoBean> data) {
        // The caller's list is kept by reference, so later changes to it show on the next redraw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View row, LongImageInfoBean bean, int position) {
        ImageView ivImg = (ImageView) row.findViewById(R.id.iv_package_img);
        ViewGroup.LayoutParams lp = ivImg.getLayoutParams();
        lp.width = bean.getImageWidth();
        lp.height = bean.getImageHeight();
        // The size is set on every bind because rows are reused, and a recycled row would
        // otherwise keep the previous slice's size.
        ivImg.setLayoutParams(lp);
        // 不切段的整张长图超出硬件加速的尺寸上限, 只能用软件绘制
        ivImg.setLayerType(bean.isCloseHardware() ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_NONE, null);
        ivImg.setImageBitmap(bean.getBitmap());
    }
}
