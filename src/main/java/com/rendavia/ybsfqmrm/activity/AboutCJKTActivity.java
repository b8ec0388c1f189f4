/*
 * Shows the app name with its version, plus rows that open the privacy policy or user agreement,
 * write an email, join a QQ group or dial a service number. initListeners attaches one click
 * handler to each row, and each handler starts one of these paths. Dialing goes through the
 * permission library. The phone row asks CallPhonePermission to request CALL_PHONE, and
 * onRequestPermissionsResult hands the outcome to that helper. The annotations mark
 * dialServicePhone for the granted case and onCallPhoneDenied for a refusal. When no app can
 * handle the email or QQ path, the address or group number is copied to the clipboard.
 */
package com.rendavia.ybsfqmrm.activity;

import app.permission.CallPhonePermission;
import app.util.PackageUtils;
import app.util.NetworkUtils;
import app.util.VersionUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.PersonalItemView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.support.annotation.NonNull;

/**
 * PermissionsDispatcher reads this annotation and pairs the methods below by their CALL_PHONE
 * annotations.
 */
@RuntimePermissions
public class AboutCJKTActivity extends BaseActivity {

    public AlertDialog dialog;

    @BindView(R.id.image_logo)
    public ImageView imageLogo;
    @BindView(R.id.tv_version)
    public TextView tvVersion;//显示版本信息
    @BindView(R.id.piv_agreement)
    public PersonalItemView pivAgreement;//用户协议
    @BindView(R.id.piv_email)
    public PersonalItemView pivEmail;//邮箱
    @BindView(R.id.piv_QQqun)
    public PersonalItemView pivQQqun;//官方QQ群
    @BindView(R.id.piv_useraggrement)
    public PersonalItemView pivUseraggrement;//隐私保护政策

    /**
     * Proceeds at once and shows no explanation, so the system permission prompt comes straight
     * away.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void requestCallPhone(PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sends the grant results on to the permission helper after the base class has handled
        // them.
        CallPhonePermission.handleRequestResult(AboutCJKTActivity.this,requestCode,grantResults);
    }

    @Override
    public void initListeners() {
        pivUseraggrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type of -1 means no connection, so the policy page bundled in assets is shown
                // instead of the remote page.
                int netWorkType = NetworkUtils.getNetworkType(context);
                if (netWorkType==-1) {//没有网络
                    // The offline path passes "jump_url" and "title" as plain extras, while the
                    // online path passes only "jump_url", inside a Bundle.
                    Intent intent = new Intent(context, LoadAssetHtmlActivity.class);
                    intent.putExtra("jump_url", "file:///android_asset/ybsfqmrm-private-policy.html");
                    intent.putExtra("title", "隐私保护政策");
                    startActivity(intent);
                }
                else {//有网
                    Intent intent = new Intent(context,WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", "https://assets.example/wwwpage/policy_cx.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        pivAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UseAgreementActivity.class);
                startActivity(intent);
            }
        });



        pivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });


        pivQQqun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQqGroup();

            }
        });

        // The phone row has no bound field, so it is looked up here, and tapping it only starts
        // the permission request.
        findViewById(R.id.piv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhonePermission.requestPermission(AboutCJKTActivity.this);
            }
        });


    }

    @Override
    public void initViews() {
        // The version comes right after the app name with no separator, so a name "App" and
        // version "1.2" show as "App1.2".
        tvVersion.setText(getString(R.string.app_name) + VersionUtils.getVersionName(context));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutcjkt;
    }

    @Override
    public void initData() {

    }

    /**
     * Runs only once CALL_PHONE is granted, and ACTION_CALL places the call straight away with the
     * number from resources.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void dialServicePhone() {
        String number = context.getResources().getString(R.string.cjkt_phone);
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    /**
     * 已安装QQ或TIM时打开加群页面，否则把群号复制到剪贴板
     */
    public void joinQqGroup() {

        // Either package being installed is enough, and the group key from resources is appended
        // at the end of the URI.
        if (PackageUtils.isInstalled(context, "com.tencent.mobileqq") || PackageUtils.isInstalled(context, "com.tencent.tim")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + context.getResources().getString(R.string.cjkt_qq_qun_key)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {//如未安装QQ,复制群号到剪贴板
            // Fallback when neither app is installed: the group number is copied so the user can
            // paste it elsewhere.
            String groupNumber = context.getResources().getString(R.string.cjkt_qq_qun);
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个新的文本clip对象
            ClipData clip = ClipData.newPlainText("Label", groupNumber);
            //把clip对象放在剪贴板中
            cm.setPrimaryClip(clip);
            Toast.makeText(context, "QQ应用未安装，QQ群号已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The library calls this when CALL_PHONE is refused, and it only shows a toast.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void onCallPhoneDenied() {
        Toast.makeText(context, "拨打电话权限被拒绝了~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills in the address, subject and body of an ACTION_SEND intent; if nothing can handle it,
     * the address is copied to the clipboard.
     */
    public void sendEmail() {
        //获取邮箱地址
        String email = getResources().getString(R.string.cjkt_email);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        // 设置邮件地址
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // 设置邮件标题
        intent.putExtra(Intent.EXTRA_SUBJECT, "你的问题的主题");
        // 设置要默认发送的内容
        intent.putExtra(Intent.EXTRA_TEXT, "输入你的问题详细描述");

        // startActivity throws ActivityNotFoundException when no app matches the intent, and that
        // exception leads to the clipboard fallback.
        try {
            //开启意图
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个新的文本clip对象
            ClipData clip = ClipData.newPlainText("Label", email);
            //把clip对象放在剪贴板中
            cm.setPrimaryClip(clip);
            Toast.makeText(context, "邮箱应用未安装,邮箱地址已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }

    }
}
