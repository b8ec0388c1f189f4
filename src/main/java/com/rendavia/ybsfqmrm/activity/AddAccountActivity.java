/*
 * Screen that collects an account and a real name, sends them with apiService.bindCashBackAccount,
 * and returns the account to the caller as an activity result. initData starts a fetch of the
 * customer-service id into wechatId. The customer-service dialog is built on the first tap, shows
 * that id, and its confirm button passes it to copyWechatAndOpen, which copies it and launches the
 * WEIXIN app. wechatId and dialog are shared between the fetch callback and the click handlers,
 * and either may run first. Two text watchers switch the submit button on and off from the
 * contents of both fields.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.ToastUtils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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

/**
 * 添加账户
 */
public class AddAccountActivity extends BaseActivity {

    /**
     * The view fields below are filled by AddAccountActivity_ViewBinding from these ids, so they
     * cannot be private, and unbind sets them back to null.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    @BindView(R.id.tv_bind_sure)
    TextView tvBindSure;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_true_name)
    EditText etTrueName;
    /**
     * Built on the first tap of ivCustomService and reused after that. It is null until then,
     * which is why the fetch callback checks it before touching the label.
     */
    private AlertDialog dialog;
    /**
     * Replaced by the fetched value when the reply carries data, otherwise kept as is. The confirm
     * button reads it at tap time, not at dialog creation.
     */
    private String wechatId = "DEMO-001";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override
    public void initData() {
        // The only network call at start-up is the customer-service fetch. The bind request is
        // sent from the submit button's listener.
        loadCustomService();
    }

    /**
     * 获取客服信息
     */
    private void loadCustomService(){
        // Asynchronous. If the customer-service dialog is built before this returns, it shows the
        // initial id until the reply arrives.
        apiService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data=response.getData();
                // Later taps on the dialog's confirm button copy this value, and a dialog already
                // built shows it.
                if (data != null) wechatId= data.getWx();
                // findViewById on the dialog reaches the label inside its custom view, and the
                // text format matches the one set when the dialog is built.
                if (dialog != null) ((TextView) dialog.findViewById(R.id.tv_wechat_id)).setText("微信号:"+wechatId+" 已复制");
            }

            @Override
            public void onError(int code, String message) {
                // A failed fetch leaves wechatId unchanged, so the dialog keeps showing the id it
                // already had.
                Toast.makeText(context,"获取客服信息失败,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.white));
    }
    /**
     * 复制微信号并打开微信
     *
     * @param wechatId 微信号
     */
    public void copyWechatAndOpen(String wechatId) {
        // Copies before any install check, so the id is on the clipboard even when the app cannot
        // be opened.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clip = ClipData.newPlainText("Label", wechatId);
        clipboard.setPrimaryClip(clip);
        android.widget.Toast.makeText(context, "微信号已复制！",android.widget.Toast.LENGTH_SHORT).show();
        UMShareAPI umShareAPI = UMShareAPI.get(context);

        // The app is launched only when the WEIXIN target is both installed and supported. Each
        // failing check ends with its own toast and no launch.
        if (umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            if (umShareAPI.isSupport(this, SHARE_MEDIA.WEIXIN)) {
                Intent intent = new Intent();
                // An explicit component opens that package's launcher activity directly, with no
                // chooser.
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the other app in its own task, apart from this activity's back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(comp);
                startActivity(intent);
            } else {
                ToastUtils.show(context, "请先更新微信应用", android.widget.Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.show(context, "请先安装微信应用", android.widget.Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setResult, so the caller receives the default canceled result.
                AddAccountActivity.this.finish();
            }
        });

        //点击客服
        ivCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null)        //只初始化一次
                {
                    // Inflated with no parent, because MyDailogBuilder supplies the window it sits
                    // in.
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = (TextView) dialogView.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
                    ImageView ivFork= (ImageView) dialogView.findViewById(R.id.iv_fork);
                    ImageView ivAvatar= (ImageView) dialogView.findViewById(R.id.iv_avatar);
                    imageLoader.displayImage(R.drawable.pic_custom_avatar,ivAvatar);
                    // Uses wechatId as it is at first creation. loadCustomService refreshes the
                    // label if the id arrives later.
                    tvWechatId.setText("微信号:"+wechatId+" 已复制");
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Skips the copy and launch when the id is an empty string. Reading
                            // wechatId here picks up a fetch that finished after the dialog was
                            // built.
                            if (!wechatId.equals("")){
                                copyWechatAndOpen(wechatId);
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dialog is already assigned here, because this icon can only be
                            // tapped once the dialog is shown.
                            dialog.dismiss();
                        }
                    });
                    MyDailogBuilder builder = new MyDailogBuilder(context);
                    // With setCancelable(false), the close icon is the way to dismiss the dialog.
                    // The dialog that show() returns is kept, so later taps reuse the same
                    // instance.
                    dialog = builder.setView(dialogView, true).setWidthScale(0.86f).setCancelable(false).create().show();
                } else
                    dialog.show();
            }
        });

        //监听支付宝账号输入框
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // These watchers enable the button once both fields hold text, and disable it
                // again when either field is cleared.
                if (!tvBindSure.isEnabled()) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etTrueName.getText().toString())) {
                        tvBindSure.setEnabled(true);
                    }
                } else if (TextUtils.isEmpty(s)) {
                    tvBindSure.setEnabled(false);
                }
            }
        });
        //监听真实名字
        etTrueName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!tvBindSure.isEnabled()) {
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etAccount.getText().toString())) {
                        tvBindSure.setEnabled(true);
                    }
                } else if (TextUtils.isEmpty(s)) {
                    tvBindSure.setEnabled(false);
                }
            }
        });
        //提交支付宝账号
        tvBindSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator stays up until one of the callbacks below dismisses it.
                showLoading("绑定中...");
                // Sends the text both fields hold at tap time. The watchers only control whether
                // the button is enabled.
                apiService.bindCashBackAccount(etAccount.getText().toString(),etTrueName.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(context,"绑定成功！",Toast.LENGTH_SHORT).show();
                        //设置回调(回传值)
                        Intent data=new Intent();
                        Bundle bundleResult=new Bundle();
                        // The caller reads the bound account from the result intent under the key
                        // aliAccount.
                        bundleResult.putString("aliAccount",etAccount.getText().toString());
                        data.putExtras(bundleResult);
                        //设置回调
                        AddAccountActivity.this.setResult(5023, data);
                        AddAccountActivity.this.finish();
                        dismissLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                        dismissLoading();
                        // Shows the server's message as is. The fields keep their text, so the
                        // user can tap submit again.
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
