/*
 * Shows whether a phone number is bound and opens screens to bind or change it or to change the
 * password. The cancellation row shows a WeChat customer-service dialog. initViews decides the
 * bind state from the launching intent's "phoneNum" extra. initData fetches the service WeChat id
 * in the background, and that id replaces the default in wechatId and in the dialog label if the
 * dialog exists. The dialog is built on first open and reused after that; its sure button copies
 * the current id and opens WeChat when it is installed and supported.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.ToastUtils;
import app.util.UserManager;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CustomContractData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;

public class AccountSafeActivity extends BaseActivity {
    /**
     * Default id, shown until the server answers and kept if the answer carries no data.
     */
    public String wechatId = "examplewx";
    @BindView(R.id.tv_bind)
    public TextView tvBind;//手机绑定状态显示
    @BindView(R.id.tv_phonenum)
    public TextView tvPhonenum;//显示绑定的手机号码
    @BindView(R.id.btn_bind)
    public Button btnBind;//绑定手机号
    @BindView(R.id.layout_phone)
    public RelativeLayout layoutPhone;
    @BindView(R.id.icon_changepasw_set)
    public IconTextView iconChangepaswSet;
    @BindView(R.id.layout_changepasw)
    public RelativeLayout layoutChangepasw;//修改密码
    public String phoneNum;
    /**
     * Set only by initViews, and sent to PhoneSettingActivity as the text "0" or "1".
     */
    public int bindStatus;//绑定的状态，0标识未绑定，1标识已绑定
    @BindView(R.id.rl_cancellation)
    public RelativeLayout rlCancellation;//注销

    public AlertDialog wechatDialog;
    public AlertDialog cancellationDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initListeners() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1,跳到绑定的界面去
                Intent intent = new Intent(AccountSafeActivity.this, PhoneSettingActivity.class);
                Bundle extras = new Bundle();
                // The number becomes text, so the next screen gets "0" to bind a number or "1" to
                // change one.
                extras.putString("type", bindStatus + "");//2,告诉绑定界面是绑定还是更换
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        layoutChangepasw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到修改密码界面PassWordSetting
                Intent intent = new Intent(AccountSafeActivity.this, PassWordSetting.class);
                startActivity(intent);
            }
        });

        rlCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancellation row goes straight to the customer-service dialog and does not
                // ask for confirmation first.
                openWechatDialog(AccountSafeActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        // The request is asynchronous, so its reply may arrive before or after the dialog is first
        // built; both cases update the label.
        fetchCustomerService();
    }

    @Override
    public void initViews() {
        // The launching intent must carry extras, because getExtras() is used without a check.
        phoneNum = getIntent().getExtras().getString("phoneNum");

        if (UserManager.getInstance().isPhoneBound(phoneNum)) {
            tvBind.setText("已绑定");
            // Masks the middle four digits of an 11-digit run, so "13812345678" becomes
            // "138****5678".
            String maskedPhone = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvPhonenum.setText(maskedPhone);
            btnBind.setText("更换号码");
            bindStatus = 1;
        } else {
            tvBind.setText("未绑定");
            btnBind.setText("绑定手机");
            bindStatus = 0;
        }
    }

    /**
     * 服务器获取客服信息
     */
    private void fetchCustomerService() {

        // apiService comes from the base class, and the reply is handled on the callbacks below.
        Call<BaseResponse<CustomContractData>> call = apiService.getContactData();

        call.enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int errorCode, String message) {
                Toast.makeText(context, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                // A null payload keeps the current id; otherwise the server's value is used as it
                // is.
                String wx = data == null ? wechatId : data.getWx();
                // Replaces the default id, also in a dialog that was already built.
                setWechatId(AccountSafeActivity.this, wx);
                // showWechatDialog sets the label only when it builds the dialog, so an existing
                // dialog has to be updated here.
                if (wechatDialog != null) ((TextView) wechatDialog.findViewById(R.id.tv_wechat_id)).setText("微信号:" + wx + " 已复制");
            }
        });
    }

    public static String setWechatId(AccountSafeActivity activity, String wechatId) {
        activity.wechatId = wechatId;
        return wechatId;
    }

    /**
     * Always copies the id and shows a toast first; WeChat is opened only if the Umeng checks say
     * it is installed and supported.
     */
    public void copyWechatIdAndOpen(String wechatId) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", wechatId));
        //数据已经复制到剪贴板
        Toast.makeText(context,"微信号已复制！", Toast.LENGTH_SHORT).show();
        if (!UMShareAPI.get(context).isInstall(AccountSafeActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(context,"请先安装微信应用",Toast.LENGTH_SHORT);
        }else if (!UMShareAPI.get(context).isSupport(AccountSafeActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(context,"请先更新微信应用",Toast.LENGTH_SHORT);
        }else {
            //打开微信
            Intent intent = new Intent();
            // Explicit component launch of the WeChat main screen, started in a new task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

    /**
     * 显示微信客服弹窗
     */
    private void showWechatDialog() {
        // Built once and then only re-shown. The label text is set at creation and again when the
        // id arrives, while the sure button reads wechatId on every click.
        if (wechatDialog == null) {//为空的时候重新创建
            View view = LayoutInflater.from(context).inflate(R.layout.custom_wechat_dialog_layout, null, false);
            TextView tvWechatId = view.findViewById(R.id.tv_wechat_id);
            TextView tvSure = view.findViewById(R.id.tv_sure);
            ImageView ivFork = view.findViewById(R.id.iv_fork);
            ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
            // imageLoader comes from the base class and draws the bundled avatar.
            imageLoader.loadImage(R.drawable.pic_custom_avatar,ivAvatar);

            // Shows the id that is current at build time; the fetch callback replaces it later.
            tvWechatId.setText("微信号:" + wechatId + " 已复制");

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads wechatId on each click, so an id that arrives later is used, and an
                    // empty id does nothing.
                    if (!getWechatId(AccountSafeActivity.this).equals("")) {
                        copyWechatIdAndOpen(getWechatId(AccountSafeActivity.this));
                    }
                }
            });

            ivFork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss keeps the instance, so the next open shows the same dialog again.
                    getWechatDialog(AccountSafeActivity.this).dismiss();
                }
            });

            // The built dialog is shown at once and stored, which keeps later calls on the re-show
            // branch.
            wechatDialog = new MyDailogBuilder(context).setView(view, true).setWidthScale(0.86f).setCancelable(false).build().show();
        } else {//不为空的情况
            wechatDialog.show();
        }
    }

    /**
     * Built once and then re-shown. Confirm opens the WeChat dialog and then closes this one;
     * cancel only closes it.
     */
    private void showCancellationDialog() {
        if (cancellationDialog == null) {//为空的时候重新创建
            View view = LayoutInflater.from(AccountSafeActivity.this).inflate(R.layout.cancellation_dialog_layout, null, false);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCancellationDialog(AccountSafeActivity.this).dismiss();
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWechatDialog(AccountSafeActivity.this);
                    getCancellationDialog(AccountSafeActivity.this).dismiss();
                }
            });

            cancellationDialog = new MyDailogBuilder(AccountSafeActivity.this).setView(view, true).setWidthScale(0.86f).setCancelable(false).build().show();
        } else {//不为空的情况
            cancellationDialog.show();
        }
    }

    /**
     * Static accessors give the anonymous listeners the activity's current field values.
     */
    public static String getWechatId(AccountSafeActivity activity) {
        return activity.wechatId;
    }


    public static AlertDialog getWechatDialog(AccountSafeActivity activity) {
        return activity.wechatDialog;
    }

    public static AlertDialog getCancellationDialog(AccountSafeActivity activity) {
        return activity.cancellationDialog;
    }

    /**
     * Opens the WeChat dialog for the given activity, building it on first use.
     */
    public static void openWechatDialog(AccountSafeActivity activity) {
        activity.showWechatDialog();
    }

    public static int getBindStatus(AccountSafeActivity activity) {
        return activity.bindStatus;
    }
}
