/*
 * Loads the full package listing and shows the package whose id matches the "sid" extra, filling
 * the page in showPackage. sid and inCart carry state from that load to the buttons. Buy submits
 * an order for sid and opens confirm order. The cart button either adds sid to the cart or, once
 * inCart is true from the server flag or a successful add, opens the shopping cart. courses holds
 * the package's courses in grid order so a tap can open the matching course video page. The
 * description long image loads separately and replaces the preview image when it arrives.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ScreenUtils;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.PackageImgListAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ChapterData;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;
import com.rendavia.ybsfqmrm.bean.ShopCarAddData;
import com.rendavia.ybsfqmrm.bean.SubmitOrderBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.MyGridView;
import com.rendavia.ybsfqmrm.view.MyListView;
import com.rendavia.ybsfqmrm.view.TopBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * 套餐详情: 在套餐列表(科目 8)里找 extra "sid" 的套餐, 显示预览图(介绍长图到后换成长图), 简介, 价格和所含课程.
 * 可购买(下单后去确认订单)或加入购物车; 加入后以结果码 1 返回, 按钮改为前往购物车.
 */
public class PackageDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.iv_pre_view)
    public ImageView ivPreView;
    @BindView(R.id.mlv_img_list)
    public MyListView mlvImgList;
    @BindView(R.id.icon_course)
    public IconTextView iconCourse;
    @BindView(R.id.tv_course)
    public TextView tvCourse;
    @BindView(R.id.icon_video)
    public IconTextView iconVideo;
    @BindView(R.id.tv_video)
    public TextView tvVideo;
    @BindView(R.id.icon_exercise)
    public IconTextView iconExercise;
    @BindView(R.id.tv_exercise)
    public TextView tvExercise;
    @BindView(R.id.tv_course_count)
    public TextView tvCourseCount;
    @BindView(R.id.tv_course_num)
    public TextView tvCourseNum;
    @BindView(R.id.gv_courses)
    public MyGridView gvCourses;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.btn_buy)
    public Button btnBuy;
    @BindView(R.id.btn_addcart)
    public Button btnAddcart;
    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(R.id.ll_yprice_container)
    public LinearLayout llYpriceContainer;
    @BindView(R.id.tv_old_price_line)
    public TextView tvOldPriceLine;
    @BindView(R.id.ll_price_container)
    public LinearLayout llPriceContainer;
    @BindView(R.id.layout_btn)
    public RelativeLayout layoutBtn;

    /**
     * Kept as the String from the intent. It is compared with String.valueOf of each package id,
     * and parsed to an int for the cart request.
     */
    public String sid;
    /**
     * Starts from the server's in_cart flag and becomes true after a successful add; it decides
     * what the cart button does.
     */
    public boolean inCart;
    /**
     * 加载中的长图目标要有强引用, 否则可能在回调前被回收
     */
    public Target longImageTarget;
    /**
     * Final and refilled in place by showPackage. The grid adapter is built from titles collected
     * in the same loop, so grid position i is courses.get(i).
     */
    public final List<ChapterData.CourseBean> courses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_detail;
    }

    @Override
    public void initData() {
        sid = getIntent().getStringExtra("sid");
        showLoading("正在加载...");
        // The loading dialog is hidden in both callbacks, so it never outlives the request. Only
        // the packages part of the result is read.
        apiService.getChapterData(8, -1, -1, -1, 0, "android").enqueue(new HttpCallback<BaseResponse<ChapterData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ChapterData>> call, BaseResponse<ChapterData> response) {
                hideLoading();
                List<ChapterData.PagckageBean> packages = response.getData().getPackages();
                if (packages != null) {
                    for (ChapterData.PagckageBean bean : packages) {
                        // A missing extra leaves sid null, so nothing matches and the page stays
                        // unfilled. Every matching package is shown in turn, so if several
                        // matched, the last one's data would remain.
                        if (String.valueOf(bean.getId()).equals(sid)) {
                            showPackage(bean);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPackage(ChapterData.PagckageBean bean) {
        topbar.setTitle(bean.getTitle());
        tvDesc.setText(bean.getDesc());
        // The preview shows first; loadLongImage hides it only once a description image has
        // actually loaded.
        imageLoader.displayImage(bean.getPic_url(), ivPreView);
        if (bean.getDesc_img() != null) {
            loadLongImage(bean.getDesc_img());
        }
        tvNowPrice.setText("¥" + bean.getPrice());
        tvOldPrice.setText("¥" + bean.getYprice());
        // Only an in_cart value of 1 means already in the cart; anything else allows adding.
        inCart = bean.getIn_cart() == 1;
        btnAddcart.setText(inCart ? "前往购物车" : "加入购物车");
        courses.clear();
        if (bean.getCourses() != null) {
            courses.addAll(bean.getCourses());
        }
        // Totals are summed over all courses. Example: two courses with 3 and 5 videos and 10 and
        // 0 questions show 8 videos and 10 exercises.
        int videos = 0;
        int exercises = 0;
        List<String> titles = new ArrayList<>();
        for (ChapterData.CourseBean course : courses) {
            videos += course.getVideos();
            exercises += course.getQ_num();
            titles.add(course.getTitle());
        }
        tvCourse.setText(courses.size() + "门课程");
        tvVideo.setText(videos + "个视频");
        tvExercise.setText(exercises + "道练习");
        tvCourseNum.setText("共" + courses.size() + "门");
        gvCourses.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
    }

    /**
     * 介绍长图按屏宽缩放, 放进长图列表后隐藏预览图
     */
    private void loadLongImage(String url) {
        longImageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                int width = ScreenUtils.getScreenWidth(context);
                LongImageInfoBean info = new LongImageInfoBean();
                info.setBitmap(bitmap);
                info.setImageWidth(width);
                // Scales the height by the same ratio as width to keep the aspect. Example: a
                // 750×3000 bitmap on a 1080-wide screen gives 3000*1080/750 = 4320. Multiplying
                // before dividing keeps integer division from rounding the ratio away.
                info.setImageHeight(bitmap.getHeight() * width / bitmap.getWidth());
                mlvImgList.setAdapter(new PackageImgListAdapter(context, Collections.singletonList(info)));
                mlvImgList.setVisibility(View.VISIBLE);
                // The preview is hidden only here, so if the long image fails it stays visible.
                ivPreView.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeholder) {
            }
        };
        // Each call replaces longImageTarget, so only the latest load is held by the field.
        Picasso.with(context).load(url).into(longImageTarget);
    }

    @Override
    public void initListener() {
        gvCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // Course ids are ints; the video page receives "cid" as a String.
                intent.putExtra("cid", String.valueOf(courses.get(position).getId()));
                startActivity(intent);
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inCart) {
                    startActivity(new Intent(context, ShoppingCartActivity.class));
                } else {
                    addToCart();
                }
            }
        });
    }

    private void submitOrder() {
        apiService.postSubmitOrder("", sid, "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                // The order id goes into the extras as a String through a bundle.
                bundle.putString("id", String.valueOf(response.getData().getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addToCart() {
        // Integer.parseInt needs sid to be a decimal number.
        apiService.postAddShopCar(0, Integer.parseInt(sid)).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                Toast.makeText(context, "套餐已成功加入购物车", Toast.LENGTH_SHORT).show();
                // Local state is updated without reloading, so the next button tap goes straight
                // to the cart.
                inCart = true;
                btnAddcart.setText("前往购物车");
                // setResult only records code 1 for the caller; the page stays open until the user
                // leaves.
                setResult(1);
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
