/*
 * Builds the cart from two separate list requests, keeping the courses and packages marked as in
 * the cart, and lets the user remove rows or check out. initData starts three independent
 * requests: one each for the course list, the package list and the count. Each list callback
 * refills its own list and calls showTotal, which refreshes both the adapter and the price.
 * Removing a row or coming back to the screen reruns initData, so the lists are always rebuilt
 * from the server and never edited locally. The count is kept only to hand back when the user
 * presses Back.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ChapterData;
import com.rendavia.ybsfqmrm.bean.HostDataBean;
import com.rendavia.ybsfqmrm.bean.ShopCarCountData;
import com.rendavia.ybsfqmrm.bean.ShopCarDelData;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 购物车: 列出购物车里的课程和套餐(没有列购物车的接口, 取首页各分类课程和套餐列表(科目 8)里 in_cart 为 1 的),
 * 点行右侧的购物车图标移出, 去结算为这些课程和套餐下一个订单后去确认订单.
 * 件数(extra "shopping_num", 再向服务器取)在返回时以结果码 1 带回 "shopCarNum".
 */
public class ShoppingCartActivity extends BaseActivity {
    /**
     * Starts from the caller's extra and is replaced once getNumShopCar answers. A failed count
     * request leaves the previous value.
     */
    public int shopCarNum;
    /**
     * Cleared and refilled on each initData. The adapter shows courses at positions 0 to
     * courses.size()-1 and packages after them.
     */
    public final List<HostDataBean.ModuleBean.ChaptersBean> courses = new ArrayList<>();
    public final List<ChapterData.PagckageBean> packages = new ArrayList<>();
    public ListView lvCart;
    public TextView tvPrice;
    public BaseAdapter adapter;

    @Override
    public int getLayoutId() {
        // Reuses the confirm-order layout. initView sets the top bar title and the submit button's
        // text for the cart.
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("购物车");
        shopCarNum = getIntent().getIntExtra("shopping_num", 0);
        ((TextView) findViewById(R.id.tv_submitOrder)).setText("去结算");
        tvPrice = (TextView) findViewById(R.id.tv_price);
        lvCart = (ListView) findViewById(R.id.lv_confirmorder);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return courses.size() + packages.size();
            }

            @Override
            public Object getItem(int position) {
                // With 2 courses and 3 packages, position 3 is past the courses and maps to
                // packages.get(3 - 2) = packages.get(1).
                return position < courses.size() ? courses.get(position) : packages.get(position - courses.size());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row still holds the texts, image and click listener of its previous
                // item. So every field and the cart icon's listener is set again below for the
                // kind of item the row now shows.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.item_course_center, parent, false);
                ImageView ivCart = (ImageView) view.findViewById(R.id.iv_cart);
                ivCart.setImageResource(R.drawable.shape_cart_added);
                if (position >= courses.size()) {
                    final ChapterData.PagckageBean bean = packages.get(position - courses.size());
                    imageLoader.displayImage(bean.getPic_url(), (ImageView) view.findViewById(R.id.iv_pic));
                    ((TextView) view.findViewById(R.id.tv_title)).setText("【套餐】" + bean.getTitle());
                    ((TextView) view.findViewById(R.id.tv_info)).setText(bean.getDesc());
                    ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + bean.getPrice());
                    ivCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A package is removed by sending course id 0 together with its
                            // package id. Courses below send their own id with a null package id.
                            removeFromCart(0, Integer.valueOf(bean.getId()));
                        }
                    });
                    return view;
                }
                final HostDataBean.ModuleBean.ChaptersBean course = courses.get(position);
                imageLoader.displayImage(course.getPic_url(), (ImageView) view.findViewById(R.id.iv_pic));
                ((TextView) view.findViewById(R.id.tv_title)).setText(course.getTitle());
                ((TextView) view.findViewById(R.id.tv_info)).setText(course.getVideos() + "节视频");
                ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + course.getMprice());
                ivCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFromCart(Integer.parseInt(course.getId()), null);
                    }
                });
                return view;
            }
        };
        lvCart.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Only the course-list callback hides the loading indicator. The package and count
        // requests run in parallel and leave it alone.
        showLoading("正在加载...");
        apiService.getHostDataInfo(30).enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                hideLoading();
                // Clearing first keeps rows from doubling when initData runs again after a removal
                // or onRestart.
                courses.clear();
                for (HostDataBean.ModuleBean module : response.getData().getModule()) {
                    for (HostDataBean.ModuleBean.ChaptersBean course : module.getChapters()) {
                        // Courses carry in_cart as a string, while packages below carry it as an
                        // int. So the two filters compare differently.
                        if ("1".equals(course.getIn_cart())) {
                            courses.add(course);
                        }
                    }
                }
                // Both list callbacks call this because either may arrive first. Until the second
                // arrives, the total covers only the list already loaded.
                showTotal();
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        apiService.getChapterData(8, -1, -1, -1, 0, "android").enqueue(new HttpCallback<BaseResponse<ChapterData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ChapterData>> call, BaseResponse<ChapterData> response) {
                packages.clear();
                for (ChapterData.PagckageBean bean : response.getData().getPackages()) {
                    if (bean.getIn_cart() == 1) {
                        packages.add(bean);
                    }
                }
                showTotal();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        // A failed count request is ignored, and shopCarNum keeps its value.
        apiService.getNumShopCar().enqueue(new HttpCallback<BaseResponse<ShopCarCountData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarCountData>> call, BaseResponse<ShopCarCountData> response) {
                shopCarNum = response.getData().getCount();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_submitOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    /**
     * Sums all prices with BigDecimal, so there is no float rounding. For example, courses at 99
     * and 49.5 plus a package at 120 give 268.5. toPlainString then prints this as "¥268.5",
     * without exponent notation.
     */
    private void showTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (HostDataBean.ModuleBean.ChaptersBean course : courses) {
            total = total.add(new BigDecimal(course.getMprice()));
        }
        for (ChapterData.PagckageBean bean : packages) {
            total = total.add(new BigDecimal(bean.getPrice()));
        }
        // This is the one place where list changes reach the ListView, so every refill must go
        // through showTotal.
        adapter.notifyDataSetChanged();
        tvPrice.setText("¥" + total.toPlainString());
    }

    /**
     * On success the whole screen reloads through initData instead of dropping the row locally.
     * That way the lists, the total and the count all come back from the server.
     */
    private void removeFromCart(int courseId, Integer packageId) {
        apiService.postDelShopCar(courseId, packageId).enqueue(new HttpCallback<BaseResponse<ShopCarDelData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarDelData>> call, BaseResponse<ShopCarDelData> response) {
                initData();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 购物车里的课程和套餐一起下单, 课程 id 和套餐 id 各以逗号分隔
     */
    private void submitOrder() {
        // Ids are joined with commas and no leading separator. For example, courses 12 and 15 give
        // "12,15", and an empty package list gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (HostDataBean.ModuleBean.ChaptersBean course : courses) {
            ids.append(ids.length() == 0 ? "" : ",").append(course.getId());
        }
        StringBuilder packageIds = new StringBuilder();
        for (ChapterData.PagckageBean bean : packages) {
            packageIds.append(packageIds.length() == 0 ? "" : ",").append(bean.getId());
        }
        apiService.postSubmitOrder(ids.toString(), packageIds.toString(), "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                // Only the new order's id is handed to ConfirmOrderActivity, under the key "id".
                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", response.getData().getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 从确认订单回来时, 已付款的课程和套餐已不在购物车里
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // initData also fetches the count again, so the value returned on Back matches the cart
        // after payment.
        initData();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("shopCarNum", shopCarNum);
        // Result code 1 carries the latest count to the caller. It is set before
        // super.onBackPressed so that it is in place when the activity finishes.
        setResult(1, intent);
        super.onBackPressed();
    }
}
