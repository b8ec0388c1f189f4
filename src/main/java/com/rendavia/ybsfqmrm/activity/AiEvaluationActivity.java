/*
 * Shows a row of goods images downloaded from the server, and offers a link to PaperActivity and a
 * camera button that opens AiCameraActivity. initData requests the goods list and adds one image
 * view per item to llGood. Each image is loaded by its URL.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.StatusBarUtil;
import app.util.DensityUtils;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.GoodsBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import java.util.List;

import retrofit2.Call;

public class AiEvaluationActivity extends BaseActivity {

    @BindView(R.id.ll_good)
    public LinearLayout llGood;
    @BindView(R.id.tv_download)
    public TextView tvDownload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_evaluation;
    }

    @Override
    public void initListener() {
        // The download link opens PaperActivity.
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PaperActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        apiService.getGood().enqueue(new HttpCallback<BaseResponse<List<GoodsBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<GoodsBean>>> call, BaseResponse<List<GoodsBean>> response) {
                // An empty list adds no views. For three items, the left margins are 0, 20 and 20
                // dp, so there are gaps only between images.
                List<GoodsBean> data = response.getData();
                for (int i = 0; i < data.size(); i++) {
                    ImageView imageView = new ImageView(mContext);

                    // Each image box is 140 × 173 dp, converted to pixels by DensityUtils.dp2px.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            DensityUtils.dp2px(mContext, 140),
                            DensityUtils.dp2px(mContext, 173));

                    if (i != 0) {
                        layoutParams.setMargins(DensityUtils.dp2px(mContext, 20), 0, 0, 0);
                    }

                    imageView.setLayoutParams(layoutParams);

                    // The view is added before its image arrives, so the row keeps its layout
                    // while Glide is still loading.
                    llGood.addView(imageView);

                    Glide.with(mContext).load(data.get(i).getPic_url()).into(imageView);

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    @OnClick(R.id.img_camera)
    public void onclick() {
        // The camera button opens AiCameraActivity.
        startActivity(new Intent(this, AiCameraActivity.class));
    }

    @Override
    public void initView() {
        // The status bar is colored white to match this screen.
        StatusBarUtil.setColor(this, Color.WHITE);
    }
}
