/*
 * Confirms a points exchange. The intent's Bundle supplies the gift image, name, quantity, points
 * and product id, and the text view shows the gift together with the chosen address. Each resume
 * reloads the address list and picks one, so returning from the address picker updates it. The
 * submit button posts the product id, the quantity and the current addressId.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.AddressAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AddressForEditBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.util.List;

import retrofit2.Call;

/**
 * 积分兑换确认: 显示礼品, 数量和所需积分(均为 String extra)和收货地址(先是默认地址, "收货地址" 去另选),
 * "确认兑换" 提交兑换, 成功后提示并关闭
 */
public class CriditsOrderActivity extends BaseActivity {
    /**
     * Request code for the address picker; only a RESULT_OK answer to it changes addressId.
     */
    private static final int REQUEST_ADDRESS = 1;
    private TextView tvContent;
    /**
     * The gift text is kept so that each address refresh can rebuild the full view text.
     */
    private String goodsText;
    /**
     * 选中的收货地址, 用户还没有地址时为 null
     */
    public String addressId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void initView() {
        // Final so that the submit handler can read pid and exchangeNum from it later.
        final Bundle bundle = getIntent().getExtras();
        ((TopBar) findViewById(R.id.topbar)).setTitle("确认兑换");
        ImageView ivImage = (ImageView) findViewById(R.id.iv_image);
        ivImage.setVisibility(View.VISIBLE);
        imageLoader.displayImage(bundle.getString("imageURL"), ivImage);
        tvContent = (TextView) findViewById(R.id.tv_content);
        goodsText = bundle.getString("productName")
                + "\n兑换数量: " + bundle.getString("exchangeNum")
                + "\n所需积分: " + bundle.getString("criditsNum");
        tvContent.setText(goodsText);
        Button btnAddress = (Button) findViewById(R.id.btn_first);
        btnAddress.setText("收货地址");
        btnAddress.setVisibility(View.VISIBLE);
        btnAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for a result; the picked id arrives in onActivityResult as the extra
                // "id".
                startActivityForResult(new Intent(context, MyAddressActivity.class).putExtra("select", true), REQUEST_ADDRESS);
            }
        });
        Button btnSubmit = (Button) findViewById(R.id.btn_second);
        btnSubmit.setText("确认兑换");
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(bundle.getString("pid"), bundle.getString("exchangeNum"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            // onActivityResult runs before onResume, so the reload there already uses this id.
            addressId = data.getStringExtra("id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 选中的地址, 否则默认地址, 都没有时第一个
        apiService.getAddressList().enqueue(new HttpCallback<BaseResponse<List<AddressForEditBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<AddressForEditBean>>> call, BaseResponse<List<AddressForEditBean>> response) {
                // A match on addressId wins and stops the loop. Otherwise the first address is
                // taken and then replaced by any later one marked default "1". Example: for [a,
                // b(default), c] with addressId c, the loop picks a, then b, then c; with
                // addressId null it ends on b.
                AddressForEditBean chosen = null;
                if (response.getData() != null) {
                    for (AddressForEditBean address : response.getData()) {
                        if (address.getId().equals(addressId)) {
                            chosen = address;
                            break;
                        }
                        if (chosen == null || "1".equals(address.getDefaultX())) {
                            chosen = address;
                        }
                    }
                }
                // The shown address is stored back so that a submit sends it; it is null when the
                // user has no address.
                addressId = chosen == null ? null : chosen.getId();
                tvContent.setText(goodsText + "\n\n" + (chosen == null ? "还没有收货地址"
                        : "收货人: " + chosen.getRealname() + "  " + chosen.getMobile() + "\n收货地址: " + AddressAdapter.fullAddress(chosen)));
            }

            @Override
            public void onError(int code, String message) {
                // On failure, the server message replaces the address part and addressId keeps its
                // previous value.
                tvContent.setText(goodsText + "\n\n" + message);
            }
        });
    }

    private void submit(String pid, String num) {
        showLoading("兑换中...");
        apiService.postCreditsOrder(pid, num, addressId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                dismissLoading();
                Toast.makeText(context, "兑换成功", Toast.LENGTH_SHORT).show();
                // Only a success closes the screen; on error the screen stays open so the user can
                // try again.
                finish();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
