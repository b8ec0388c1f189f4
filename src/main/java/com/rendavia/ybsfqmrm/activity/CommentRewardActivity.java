/*
 * Screen with two actions: rating the app through a store app, and a support dialog that shows a
 * contact id, copies it to the clipboard and opens the WEIXIN app. initData starts a request for
 * the id. Its success handler writes wechatId and, if the dialog already exists, refreshes the
 * dialog's label. The dialog's confirm button reads the field at click time, so it uses the latest
 * id whichever happens first. The dialog is built on the first tap and reused on later taps.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.ToastUtils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CustomContractData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.StatusBarUtil;

import retrofit2.Call;

public class CommentRewardActivity extends BaseActivity {
    @BindView(R.id.btn_comment)
    public Button btnComment;
    @BindView(R.id.btn_custom)
    public Button btnCustom;

    /**
     * Default contact id, used until the server returns one; a null payload leaves it unchanged.
     */
    public String wechatId = "DEMO-001";
    /**
     * Built on the first support tap and kept, so later taps only show it again.
     */
    public AlertDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reward;
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    public void initListener() {
        //评价按钮
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //跳转应用市场
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "未检测到应用市场", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //联系客服
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = (TextView) dialogView.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
                    ImageView ivFork = (ImageView) dialogView.findViewById(R.id.iv_fork);
                    ImageView ivAvatar = (ImageView) dialogView.findViewById(R.id.iv_avatar);

                    imageLoader.loadImage(R.drawable.pic_custom_avatar, ivAvatar);
                    // This label is set when the dialog is first built; requestCustomerService
                    // sets it again when the id arrives. The confirm button below reads the field
                    // at click time.
                    tvWechatId.setText("微信号:" + wechatId + " 已复制");

                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty id skips both the copy and the app launch, and the dialog
                            // stays open.
                            if (!wechatId.equals("")) {
                                copyAndOpenWeChat(wechatId);
                            }
                        }
                    });

                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // With cancelable turned off, the close icon's listener above is the only
                    // dismissal path this code sets up.
                    dialog = new MyDailogBuilder(mContext)
                            .setView(dialogView, true)
                            .setWidthScale(0.86f)
                            .setCancelable(false)
                            .create()
                            .show();
                } else dialog.show();
            }
        });
    }

    @Override
    public void initData() {
        requestCustomerService();
    }

    /**
     * 获取客服信息
     */
    private void requestCustomerService() {
        apiService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>(){

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                // Later dialog clicks pick up this value through the field; a dialog already built
                // shows it.
                if (data != null) wechatId = data.getWx();
                // The label is found through the dialog itself; this branch runs only after a tap
                // has built the dialog.
                if (dialog != null) ((TextView) dialog.findViewById(R.id.tv_wechat_id)).setText("微信号:" + wechatId + " 已复制");
            }

            @Override
            public void onError(int code, String message) {
                // A failure keeps whatever id wechatId already holds, so the dialog still works
                // with the default.
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 复制并打开微信
     */
    public void copyAndOpenWeChat(String wechatId) {
        // The parameter shadows the field, so the value passed at click time is the one copied.
        // The copy happens before the app checks, so the id reaches the clipboard even when the
        // app cannot be opened.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", wechatId));
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();

        // Checks run in order: an app that is not installed gets one toast, and an installed but
        // unsupported app gets another. The app is launched only when both checks pass.
        if (!UMShareAPI.get(mContext).isInstall(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else if (!UMShareAPI.get(mContext).isSupport(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
        } else {
            //微信跳转
            Intent intent = new Intent();
            // Opens the app's launcher activity by explicit component name; NEW_TASK starts it in
            // its own task.
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

}
