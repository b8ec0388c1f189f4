/*
 * Lists the user's orders with a BaseListAdapter that reuses the exchange history row layout. The
 * list is fetched again in onResume, so an order paid on the confirm order page shows as paid on
 * return. The "type" extra is passed straight to the list request, and only unpaid orders react to
 * a tap.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.OrderBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的订单: 列出当前用户的订单(新的在前), extra "type" 为 "0" 时只列待付款的.
 * 点一个待付款的订单去确认订单页支付; 回到本页时重新读取.
 */
public class OrderActivity extends BaseActivity {

    public ListView lvOrder;
    public TextView tvBlank;
    public List<OrderBean> orders = new ArrayList<>();
    public BaseListAdapter<OrderBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        lvOrder = (ListView) findViewById(R.id.lv_order);
        tvBlank = (TextView) findViewById(R.id.tv_blank);
        // The exchange history row is repurposed: the image is hidden, the credits field shows the
        // price and the time field shows the order number.
        adapter = new BaseListAdapter<OrderBean>(context, orders, R.layout.item_exchange_history) {
            @Override
            public void bindView(View row, OrderBean order, int position) {
                row.findViewById(R.id.iv_image).setVisibility(View.GONE);
                ((TextView) row.findViewById(R.id.tv_name)).setText(order.getTitle());
                ((TextView) row.findViewById(R.id.tv_credits)).setText("¥" + order.getPrice());
                ((TextView) row.findViewById(R.id.tv_time)).setText("订单号: " + order.getId());
                ((TextView) row.findViewById(R.id.tv_state)).setText(order.getIs_pay() == 1 ? "已支付" : "待付款");
            }
        };
        lvOrder.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderBean order = orders.get(position);
                // Taps on paid orders do nothing; unpaid ones open confirm order with this order's
                // id.
                if (order.getIs_pay() != 1) {
                    Intent intent = new Intent(context, ConfirmOrderActivity.class);
                    intent.putExtra("id", order.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the intent has no "type" extra, getStringExtra returns null and that null is passed
        // on as the type.
        apiService.getOrderList(getIntent().getStringExtra("type")).enqueue(new HttpCallback<BaseResponse<List<OrderBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<OrderBean>>> call, BaseResponse<List<OrderBean>> response) {
                // Cleared before refilling, so repeated resumes do not duplicate rows; the adapter
                // holds the same list object.
                orders.clear();
                if (response.getData() != null) {
                    orders.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                tvBlank.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // On error the previous contents stay, so the blank view shows only if nothing had
                // loaded before.
                tvBlank.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
