/*
 * Shows one gift from a credits shop and lets the user pick a quantity, favourite the gift, and go
 * on to an exchange order. initViews wires the views and click handlers, and initData reads the
 * login token, product id and the user's credits, then fetches the gift. The server response fills
 * the texts and sets price, which the plus, minus and exchange handlers later parse as an integer.
 * The exchange button is enabled only while quantity times price stays within the user's credits.
 * Favouriting needs a token; without one, the favourite and exchange clicks open LoginActivity.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.DensityUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.GoodsDetailDean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

/**
 * Each click handler reads and writes these fields, so they act as the screen's state between the
 * network callback and later clicks.
 */
public class GoodsDetailActivity extends BaseActivity {
    public TextView title;
    public ImageView goodImage;
    public TextView creditsText;
    /**
     * Holds null when there is no saved login; the favourite and exchange handlers use that null
     * to send the user to log in.
     */
    public String token;
    public String cookies;
    public TextView quantityText;
    public TextView totalText;
    public TextView backIcon;
    public Button addButton;
    public Button minusButton;
    public TextView giftDesc;
    public TextView giftName;
    public Button exchangeButton;
    public String productId;
    public Animation addOneAnimation;
    public AnimationSet addAnimationSet;
    public AnimationSet minusAnimationSet;
    public ImageView favouriteImage;
    /**
     * Mirrors the server's favourite flag for this gift. It is set from the detail response and
     * changed only after an add or remove call succeeds, so a failed call leaves the icon and the
     * flag as they were.
     */
    public boolean favourite;
    public RelativeLayout favouriteLayout;
    public FrameLayout loadingLayout;
    public Typeface typeface;
    public IconTextView creditsIcon;
    public LinearLayout.LayoutParams imageLayoutParams;
    public TextView stockWarning;
    /**
     * Credit balance passed in by the opening screen under the extra key "cridits"; it is read
     * once and never refreshed here.
     */
    public int userCredits = 0;
    public String imageUrl;
    /**
     * Price in credits as the server sends it, as text. It stays null until a detail load
     * succeeds.
     */
    public String price;

    @Override
    public void onPause() {
        // Ends the analytics page named in onResume; both methods must use the same name for page
        // time to be counted.
        MobclickAgent.onPageEnd("GoodsDetailScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("GoodsDetailScreen");
        super.onResume();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        cookies = preferences.getString("Cookies", null);
        token = preferences.getString("token", null);
        // The starting intent must carry extras with "pid" and "cridits"; a missing int extra
        // reads as 0 credits, which disables exchange for any price above 0.
        productId = getIntent().getExtras().getString("pid");
        userCredits = getIntent().getExtras().getInt("cridits");

        Point outSize = new Point();
        // 获得分辨率大小;
        getWindowManager().getDefaultDisplay().getSize(outSize);
        // The image height follows the screen width: for example, at 1080 px wide with 25 dp equal
        // to 75 px, the height is (1080 - 75) * 0.77 = 773.85, cast to 773 px, and the width fills
        // the parent.
        imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((outSize.x - DensityUtils.dp2px(this, 25)) * 0.77));
        goodImage.setLayoutParams(imageLayoutParams);
        // BaseActivity runs initViews before initData, so the views exist here and productId is
        // set. The loading overlay stays up until this request finishes, whether it succeeds or
        // fails.
        loadGoodsDetail(productId);
    }

    @Override
    public void initViews() {
        backIcon = (TextView) findViewById(R.id.icon_back);
        creditsIcon = (IconTextView) findViewById(R.id.icon_cridits);
        giftName = (TextView) findViewById(R.id.tv_gift_name);
        giftDesc = (TextView) findViewById(R.id.tv_gift_desc);
        creditsText = (TextView) findViewById(R.id.tv_cridits);
        quantityText = (TextView) findViewById(R.id.tv_num);
        totalText = (TextView) findViewById(R.id.tv_amount_value);
        goodImage = (ImageView) findViewById(R.id.iv_good);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("礼品详情");
        stockWarning = (TextView) findViewById(R.id.tv_enable_false);
        favouriteImage = (ImageView) findViewById(R.id.image_favourite);
        loadingLayout = (FrameLayout) findViewById(R.id.layout_loading);
        LoadingView loadingView = (LoadingView) findViewById(R.id.loadingview);
        // Sets up the loading animation: one ball cycle takes 2000 ms, the balls sit 15 dp apart,
        // and each radius swings between 3 and 7 dp.
        loadingView.setDuration(2000);
        loadingView.setTwoBallColor(0xFF1997EB);
        loadingView.setOneBallColor(0xFFFFFFFF);
        loadingView.setDistance(DensityUtils.dp2px(this, 15));
        loadingView.setMaxRadius(DensityUtils.dp2px(this, 7));
        loadingView.setMinRadius(DensityUtils.dp2px(this, 3));

        favouriteLayout = (RelativeLayout) findViewById(R.id.layout_favourite);
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favouriting is tied to an account, so a user without a token is sent to
                // LoginActivity. Otherwise the current flag picks whether to remove or add.
                if (token == null) {
                    Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (favourite) {
                        removeFavourite(favouriteImage, productId);
                    } else {
                        addFavourite(favouriteImage, productId);
                    }
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        addButton = (Button) findViewById(R.id.btn_add);
        minusButton = (Button) findViewById(R.id.btn_minus);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The quantity is read back from its TextView, not kept in a field, so the text is
                // the single source of the count.
                int quantity = Integer.parseInt(quantityText.getText().toString());
                quantity++;
                // This relies on price having been set by a successful load. onError disables this
                // button for exactly that reason.
                int cridits = Integer.parseInt(price);
                quantityText.setText("" + quantity);
                totalText.setText("" + quantity * cridits);
                // For example, with price 50 and 120 credits, quantity 2 gives 100 and keeps
                // exchange on, while quantity 3 gives 150, which shows the warning and greys out
                // and disables the button.
                if (quantity * cridits <= userCredits) {
                    stockWarning.setVisibility(View.GONE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    exchangeButton.setEnabled(true);
                } else {
                    stockWarning.setVisibility(View.VISIBLE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_gray_selecter);
                    exchangeButton.setEnabled(false);
                }
            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(quantityText.getText().toString());
                // The count never drops below 1. At 1 a click still recomputes the total and
                // button state without changing the count.
                if (quantity > 1) {
                    quantity--;
                }
                int cridits = Integer.parseInt(price);
                totalText.setText("" + quantity * cridits);
                quantityText.setText("" + quantity);
                if (quantity * cridits <= userCredits) {
                    stockWarning.setVisibility(View.GONE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    exchangeButton.setEnabled(true);
                } else {
                    stockWarning.setVisibility(View.VISIBLE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_gray_selecter);
                    exchangeButton.setEnabled(false);
                }
            }
        });
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every value passed on to CriditsOrderActivity is a string taken from the screen,
                // so the order page receives the quantity and total exactly as displayed.
                if (token != null) {
                    Integer.parseInt(totalText.getText().toString());
                    Intent intent = new Intent(GoodsDetailActivity.this, CriditsOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", productId);
                    bundle.putString("exchangeNum", quantityText.getText().toString());
                    bundle.putString("criditsNum", totalText.getText().toString());
                    bundle.putString("imageURL", imageUrl);
                    bundle.putString("productName", giftName.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodsdetail;
    }

    private void loadGoodsDetail(String productId) {
        // The token is sent with the request along with the product id; all view updates happen in
        // the callback.
        apiService.getGoodsData(productId, token).enqueue(new HttpCallback<BaseResponse<GoodsDetailDean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<GoodsDetailDean>> call, BaseResponse<GoodsDetailDean> baseResponse) {
                GoodsDetailDean goodsDetailDean = baseResponse.getData();
                giftName.setText(goodsDetailDean.getTitle());
                price = goodsDetailDean.getPrice();
                // The total starts at one unit's price, which matches a quantity of 1 before any
                // plus or minus click.
                totalText.setText(price);
                creditsText.setText(price);
                imageUrl = goodsDetailDean.getImage();
                imageLoader.displayImage(goodsDetailDean.getImage(), goodImage);
                // The server marks a favourite with 1; any other value counts as not favourited.
                if (goodsDetailDean.getFavorite() == 1) {
                    favourite = true;
                    favouriteImage.setImageResource(R.mipmap.icon_favourite_yes);
                } else {
                    favourite = false;
                    favouriteImage.setImageResource(R.mipmap.icon_favourite_no);
                }
                // Runs the same credit check as the plus and minus handlers, here for a quantity
                // of 1, so the button starts in the right state.
                if (Integer.parseInt(price) <= userCredits) {
                    stockWarning.setVisibility(View.GONE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    exchangeButton.setEnabled(true);
                } else {
                    stockWarning.setVisibility(View.VISIBLE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_gray_selecter);
                    exchangeButton.setEnabled(false);
                }
                // The overlay is hidden only after all fields and views have been filled.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Without a price there is nothing to count or exchange.
                addButton.setEnabled(false);
                // Exchange is also disabled, since no total can be worked out.
                minusButton.setEnabled(false);
                exchangeButton.setEnabled(false);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds two animation sets: the first grows the view from 0 to 1.4 times its size around its
     * centre while fading to half opacity over 1000 ms. When it ends, its listener schedules the
     * second set, which shrinks from 1.4 back to 1.0 and restores full opacity over 400 ms.
     * fillAfter keeps each set's last frame on screen.
     */
    private void initAnimations(final ImageView imageView) {
        addOneAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_add_one);
        addAnimationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(1000);
        scaleAnimation.setDuration(1000);
        addAnimationSet.addAnimation(alphaAnimation);
        addAnimationSet.addAnimation(scaleAnimation);
        addAnimationSet.setFillAfter(true);
        addAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the settle-back step. minusAnimationSet is already built by the time this
                // runs, because the whole method finishes before the first set plays.
                imageView.setAnimation(minusAnimationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        minusAnimationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation1.setDuration(400);
        scaleAnimation1.setDuration(400);
        minusAnimationSet.addAnimation(alphaAnimation1);
        minusAnimationSet.addAnimation(scaleAnimation1);
        minusAnimationSet.setFillAfter(true);
        minusAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void removeFavourite(final ImageView imageView, String productId) {
        apiService.removeFavoriteGift(productId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse baseResponse) {
                // The icon and flag change only after the server confirms, so they always match
                // the last successful call.
                imageView.setImageResource(R.mipmap.icon_favourite_no);
                favourite = false;
                Toast.makeText(GoodsDetailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure the server's message is shown, and the flag stays true, so a later
                // click tries the removal again.
                Toast.makeText(GoodsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addFavourite(final ImageView imageView, String productId) {
        apiService.addFavoriteGift(productId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse baseResponse) {
                // Clearing first removes any animation still running or held by fillAfter from an
                // earlier add, so the new set starts from a clean view.
                imageView.clearAnimation();
                // The sets are rebuilt on each successful add, so their listeners point at this
                // imageView.
                initAnimations(imageView);
                imageView.setImageResource(R.mipmap.icon_favourite_yes);
                imageView.setAnimation(addAnimationSet);
                favourite = true;
                Toast.makeText(GoodsDetailActivity.this, "成功收藏", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String message) {
                Toast.makeText(GoodsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
