/*
 * Lists the user's delivery addresses and handles a tap in one of two ways, chosen once in
 * initView from the boolean "select" extra: return the tapped address id to the caller, or open
 * the editor for that address. The ListView's adapter shares the addresses field. onResume refills
 * that list from the server every time the page comes to the front, so edits and additions made in
 * the editor show up on return without any result handling.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.AddressAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AddressForEditBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 收货地址: 列出用户的地址, 点一行交给 AddressEditorActivity 修改或删除; 确认兑换页选地址时
 * (extra "select" 为 true) 点一行则带回它的 "id". 新增交给 AddressEditorActivity, 回到本页时重新读取
 */
public class MyAddressActivity extends BaseActivity {
    public ListView lvAddress;
    /**
     * Shared with the adapter by reference. It is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same list object.
     */
    public List<AddressForEditBean> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    private TextView tvEmpty;
    private boolean select;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initView() {
        select = getIntent().getBooleanExtra("select", false);
        ((TopBar) findViewById(R.id.topbar)).setTitle(select ? "选择收货地址" : "收货地址");
        lvAddress = (ListView) findViewById(R.id.lv_address);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // The empty view is attached before the first load, so it shows while the list is empty.
        // Its text is set only after a successful load, so before that, and after a failed load,
        // it keeps whatever the layout gives it.
        lvAddress.setEmptyView(tvEmpty);
        adapter = new AddressAdapter(context, addresses);
        lvAddress.setAdapter(adapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes addresses directly, because no header view is added to the
                // ListView here.
                String addressId = addresses.get(position).getId();
                if (select) {
                    setResult(RESULT_OK, new Intent().putExtra("id", addressId));
                    finish();
                    return;
                }
                Intent intent = new Intent(context, AddressEditorActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("id", addressId);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressEditorActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        apiService.getAddressList().enqueue(new HttpCallback<BaseResponse<List<AddressForEditBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<AddressForEditBean>>> call, BaseResponse<List<AddressForEditBean>> response) {
                // Clearing before adding keeps repeated resumes from duplicating rows. A null data
                // field leaves the list empty, so the empty text shows.
                addresses.clear();
                if (response.getData() != null) {
                    addresses.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setText("还没有收货地址");
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
