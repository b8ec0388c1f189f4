/*
 * Fills address rows for the base list adapter and exposes fullAddress so other code can format an
 * address the same way.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;
import com.rendavia.ybsfqmrm.bean.AddressForEditBean;

import java.util.List;

/**
 * 收货地址列表: 姓名, 电话, 默认标记, 地区和街道
 */
public class AddressAdapter extends BaseListAdapter<AddressForEditBean> {

    public AddressAdapter(Context context, List<AddressForEditBean> addresses) {
        super(context, addresses, R.layout.item_address);
    }

    /**
     * 省 市 区 街道, 以空格分开
     */
    public static String fullAddress(AddressForEditBean address) {
        // Joins four parts with single spaces, e.g. A, B, C and D give "A B C D". A null part
        // appears as the text null.
        return address.getProvince_name() + " " + address.getCity_name() + " " + address.getArea_name() + " " + address.getAddress();
    }

    @Override
    public void bindView(View row, AddressForEditBean address, int position) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(address.getRealname());
        ((TextView) row.findViewById(R.id.tv_mobile)).setText(address.getMobile());
        ((TextView) row.findViewById(R.id.tv_address)).setText(fullAddress(address));
        // The default tag shows only when defaultX is exactly the string 1. Any other value, null
        // included, hides it, and the visibility is set both ways on every bind.
        row.findViewById(R.id.tv_default).setVisibility("1".equals(address.getDefaultX()) ? View.VISIBLE : View.GONE);
    }
}
