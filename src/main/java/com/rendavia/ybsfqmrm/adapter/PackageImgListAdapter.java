package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;

import java.util.List;

/**
 * 长图切成的各段, 自上而下各占一行, 按每段给定的宽高显示.
 */
public class PackageImgListAdapter extends BaseAdapter {

    public Context context;
    public List<LongImageInfoBean> data;

    public PackageImgListAdapter(Context context, List<LongImageInfoBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<LongImageInfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package_img_layout, parent, false);
        }
        LongImageInfoBean bean = data.get(position);
        ImageView ivImg = (ImageView) convertView.findViewById(R.id.iv_package_img);
        ViewGroup.LayoutParams lp = ivImg.getLayoutParams();
        lp.width = bean.getImageWidth();
        lp.height = bean.getImageHeight();
        ivImg.setLayoutParams(lp);
        // 不切段的整张长图超出硬件加速的尺寸上限, 只能用软件绘制
        ivImg.setLayerType(bean.isCloseHardware() ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_NONE, null);
        ivImg.setImageBitmap(bean.getBitmap());
        return convertView;
    }
}
