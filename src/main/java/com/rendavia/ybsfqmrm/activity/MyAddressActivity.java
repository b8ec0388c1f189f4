package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * 收货地址: 新增地址交给 AddressEditorActivity
 */
public class MyAddressActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("收货地址");
        Button btnAdd = (Button) findViewById(R.id.btn_first);
        btnAdd.setText("新增收货地址");
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressEditorActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });
    }
}
