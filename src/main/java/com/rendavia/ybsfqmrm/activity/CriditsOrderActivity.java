package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * 积分兑换确认: 显示礼品, 数量和所需积分(均为 String extra), 可去管理收货地址
 */
public class CriditsOrderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        ((TopBar) findViewById(R.id.topbar)).setTitle("确认兑换");
        ImageView ivImage = (ImageView) findViewById(R.id.iv_image);
        ivImage.setVisibility(View.VISIBLE);
        imageLoader.displayImage(bundle.getString("imageURL"), ivImage);
        ((TextView) findViewById(R.id.tv_content)).setText(bundle.getString("productName")
                + "\n兑换数量: " + bundle.getString("exchangeNum")
                + "\n所需积分: " + bundle.getString("criditsNum"));
        Button btnAddress = (Button) findViewById(R.id.btn_first);
        btnAddress.setText("收货地址");
        btnAddress.setVisibility(View.VISIBLE);
        btnAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyAddressActivity.class));
            }
        });
    }
}
