/*
 * Loads one work's details by the "cp_id" intent extra and shows the author, score, rate and
 * praise state, with a tab pager holding a contrast page and an original-image page. What happens
 * next depends on whether the work is the user's own. For another user's work, the praise button
 * posts to the server and redraws itself from the reply. For the user's own work, the share button
 * is shown and a share card (rl_share) is filled, which is later rendered to a bitmap. Sharing
 * goes through two dialogs, each built on first use and reused: a preview of that bitmap, then a
 * picker for the square, a WeChat chat or WeChat Moments.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.ShareHelper;
import app.util.BitmapUtils;
import app.util.ToastUtils;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvCharsAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.PraiseBean;
import com.rendavia.ybsfqmrm.bean.WorksDetailBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.fragment.ContrastFragment;
import com.rendavia.ybsfqmrm.fragment.ImageFragment;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WorksDetailActivity extends BaseActivity {

    @BindView(R.id.img_avatar)
    public ImageView imgAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_rate)
    public TextView tvRate;
    @BindView(R.id.stl_tab)
    public SlidingTabLayout stlTab;
    @BindView(R.id.vp_content)
    public ViewPager vpContent;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.tv_zan)
    public TextView tvZan;

    /**
     * Set only when the detail request succeeds; zan() and the square-share request send it as the
     * work id.
     */
    public String worksId;
    public WorksDetailBean worksDetail;
    /**
     * The rl_share card, assigned only by populateShareView(), which runs only for the user's own
     * works; share() and both WeChat handlers render it to a fresh bitmap on every click.
     */
    public View shareView;
    /**
     * Built on the first share() call and reused after that, so the preview layout is inflated
     * only once.
     */
    public AlertDialog shareDialog;
    /**
     * Built on the first showShareSelectDialog() call and then only re-shown.
     */
    public AlertDialog shareSelectDialog;
    public float dialogAlpha;
    /**
     * The preview ImageView inside shareDialog, kept so a later share() can swap in a new bitmap
     * without inflating again.
     */
    public ImageView shareImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_works_detail;
    }

    @Override
    public void initData() {
        // A missing extra falls back to 0, and that value is sent to the request unchanged.
        int cpId = getIntent().getIntExtra("cp_id", 0);
        showLoading("请稍后");
        api.getWorksDetail(cpId).enqueue(new HttpCallback<BaseResponse<WorksDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<WorksDetailBean>> call, BaseResponse<WorksDetailBean> response) {
                // View updates are skipped once the activity is closing, but hideLoading() below
                // runs in every case.
                if (!isFinishing()) {
                    worksDetail = response.getData();
                    worksId = worksDetail.getId();
                    WorksDetailBean.UserBean user = worksDetail.getUser();
                    Glide.with(context).load(user.getAvatar()).into(imgAvatar);
                    tvName.setText(user.getName());
                    tvScore.setText(worksDetail.getAi_points());
                    tvRate.setText(worksDetail.getRate());
                    // Appending "" turns the count into text; a bare int passed to setText would
                    // be read as a string resource id.
                    tvZan.setText(worksDetail.getPraise_amount() + "");
                    // Only the value 1 counts as praised; any other value gets the grey style.
                    // zan() applies the same rule to its response.
                    if (worksDetail.getIs_praised() == 1) {
                        //赞过
                        tvZan.setTextColor(Color.parseColor("#FF5E62"));
                        tvZan.setBackgroundResource(R.mipmap.works_zanpink);
                    } else {
                        tvZan.setTextColor(Color.parseColor("#999999"));
                        tvZan.setBackgroundResource(R.mipmap.works_zangrey);
                    }
                    // Only when is_mine is 1: the share button replaces the praise button and the
                    // share card is filled, so shareView stays unset for other users' works.
                    if (worksDetail.getIs_mine() == 1) {
                        //自己的作品
                        tvShare.setVisibility(View.VISIBLE);
                        tvZan.setVisibility(View.GONE);
                        populateShareView();
                    } else {
                        tvShare.setVisibility(View.GONE);
                        tvZan.setVisibility(View.VISIBLE);
                    }
                    // The title array is paired with this list in order: the first title goes to
                    // the contrast page, which gets the whole detail, and the second to the image
                    // page, which gets only pic_url.
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    ContrastFragment contrastFragment = new ContrastFragment();
                    contrastFragment.setWorksDetail(worksDetail);
                    fragments.add(contrastFragment);
                    ImageFragment imageFragment = new ImageFragment();
                    imageFragment.setPicUrl(worksDetail.getPic_url());
                    fragments.add(imageFragment);
                    stlTab.setViewPager(vpContent, new String[]{"对比图", "原图"},
                            WorksDetailActivity.this, fragments);
                }
                hideLoading();
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.tv_share)
    public void share() {
        // The snapshot is taken before the branch, so both the first show and any reshow display
        // the card as it looks right now.
        Bitmap bitmap = BitmapUtils.fromView(shareView);
        if (shareDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_works_share, null, false);
            shareImage = view.findViewById(R.id.img_share);
            shareImage.setImageBitmap(bitmap);
            view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves from the preview to the target picker.
                    showShareSelectDialog();
                    shareDialog.dismiss();
                }
            });
            // The dialog is 0.6 of the width. The value returned by show() is what gets stored, so
            // later calls take the else branch.
            shareDialog = new MyDailogBuilder(context)
                    .setView(view, true)
                    .setWidthScale(0.6f)
                    .setCancelable(true)
                    .create()
                    .show();
        } else {
            shareImage.setImageBitmap(bitmap);
            shareDialog.show();
        }
    }

    private void populateShareView() {
        // Fills the card from worksDetail. The QR code image uses ai_qrcode both while loading and
        // if the load fails.
        shareView = findViewById(R.id.rl_share);
        ImageView imgAvatar = shareView.findViewById(R.id.img_avatar_share);
        Glide.with(context).load(worksDetail.getUser().getAvatar()).into(imgAvatar);
        ImageView imgQrcode = shareView.findViewById(R.id.img_qrcode);
        Glide.with(context).load(worksDetail.getQrcode_img()).placeholder(R.mipmap.ai_qrcode).error(R.mipmap.ai_qrcode).into(imgQrcode);
        TextView tvName = shareView.findViewById(R.id.tv_name_share);
        tvName.setText(worksDetail.getUser().getName());
        TextView tvScore = shareView.findViewById(R.id.tv_score_share);
        tvScore.setText(worksDetail.getAi_points());
        TextView tvPercent = shareView.findViewById(R.id.tv_percent);
        tvPercent.setText(worksDetail.getDefeat());
        TextView tvChars = shareView.findViewById(R.id.tv_chars);
        tvChars.setText("评测字：" + worksDetail.getChars());
        RecyclerView rvChars = shareView.findViewById(R.id.rv_chars);
        try {
            ArrayList<JSONObject> charsList = new ArrayList<>();
            // getSingles() passes through Gson before parsing. The result must be a JSON object
            // whose every value is itself an object. A non-object value makes the cast throw
            // ClassCastException, which the catch below does not handle.
            String singlesJson = new Gson().toJson(worksDetail.getSingles());
            // For example, a singles object with keys a and b, each holding an object, gives two
            // grid cells in the order json.keys() returns them.
            JSONObject json = new JSONObject(singlesJson);
            Iterator<String> keys = json.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                JSONObject value = (JSONObject) json.get(key);
                charsList.add(value);
            }
            // getCols() sets the number of columns; GridLayoutManager throws
            // IllegalArgumentException for a span count below 1.
            rvChars.setLayoutManager(new GridLayoutManager(context, worksDetail.getCols(), GridLayoutManager.VERTICAL, false));
            RvCharsAdapter adapter = new RvCharsAdapter(context, charsList);
            rvChars.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_zan)
    public void zan() {
        // The displayed count and style are replaced by the server's reply rather than toggled
        // locally, so the server decides whether this click adds or removes the praise.
        api.praise(worksId).enqueue(new HttpCallback<BaseResponse<PraiseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PraiseBean>> call, BaseResponse<PraiseBean> response) {
                PraiseBean openBean = response.getData();
                tvZan.setText(openBean.getPraise_amount() + "");
                if (openBean.getIs_praised() == 1) {
                    //赞过
                    tvZan.setTextColor(Color.parseColor("#FF5E62"));
                    tvZan.setBackgroundResource(R.mipmap.works_zanpink);
                } else {
                    tvZan.setTextColor(Color.parseColor("#999999"));
                    tvZan.setBackgroundResource(R.mipmap.works_zangrey);
                }
            }

            // On failure the button keeps its previous count and style.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Offers three targets: the square (a server call), a WeChat chat and WeChat Moments.
     */
    private void showShareSelectDialog() {
        if (shareSelectDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_works_share_select,
                    null, false);
            view.findViewById(R.id.layout_square).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every outcome of the square request shows a toast, hides the loading view
                    // and closes the picker.
                    showLoading("正在加载...");
                    api.share(worksId)
                            .enqueue(new HttpCallback<BaseResponse<Object>>() {
                            @Override
                            public void onSuccess(Call<BaseResponse<Object>> call, BaseResponse<Object> response) {
                                ToastUtils.show(context, "分享成功", 0);
                                hideLoading();
                                shareSelectDialog.dismiss();
                            }

                            @Override
                            public void onError(int code, String message) {
                                ToastUtils.show(context, message, 0);
                                hideLoading();
                                shareSelectDialog.dismiss();
                            }
                    });
                }
            });
            view.findViewById(R.id.layout_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is rendered again at click time. The two WeChat handlers differ
                    // only in the argument given as 1 here and 0 below, and in the analytics event
                    // name sent through MobclickAgent.
                    Bitmap imgBitmap = BitmapUtils.fromView(shareView);
                    ShareHelper.shareWechatImage(WorksDetailActivity.this,
                            null, null, 0, imgBitmap, null,
                            1, 5);
                    MobclickAgent.onEvent(context, "微信分享");
                    shareSelectDialog.dismiss();
                }
            });
            view.findViewById(R.id.layout_moment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap imgBitmap = BitmapUtils.fromView(shareView);
                    ShareHelper.shareWechatImage(WorksDetailActivity.this,
                            null, null, 0, imgBitmap, null,
                            0, 5);
                    MobclickAgent.onEvent(context, "朋友圈分享");
                    shareSelectDialog.dismiss();
                }
            });
            // The picker takes the full dialog width and is stored from show() in the same way as
            // the preview.
            shareSelectDialog = new MyDailogBuilder(context)
                    .setView(view, true)
                    .setWidthScale(1f)
                    .setCancelable(true)
                    .create()
                    .show();
        } else {
            shareSelectDialog.show();
        }
    }
}
