/*
 * Invite screen: reads the cached user object and shows its uid as the invite code. It builds one
 * invite text that both the SMS button and the system share button send.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.PrefsUtils;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.view.MyListView;
import com.rendavia.ybsfqmrm.view.TopBar;

/**
 * 邀请好友: 邀请码为本人的用户号(取自缓存的 USER_DATA), 可用短信或系统分享发出邀请
 */
public class APPShareActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.image_bg)
    public ImageView imageBg;
    @BindView(R.id.tv_codetext)
    public TextView tvCodetext;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.btn_sms)
    public Button btnSms;
    @BindView(R.id.btn_share)
    public Button btnShare;
    @BindView(R.id.tv_invite_num)
    public TextView tvInviteNum;
    @BindView(R.id.layout_invite_title)
    public RelativeLayout layoutInviteTitle;
    @BindView(R.id.mlv_user)
    public MyListView mlvUser;
    @BindView(R.id.layout_content)
    public RelativeLayout layoutContent;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    /**
     * Set in initView and read by both click handlers.
     */
    public String inviteText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_share;
    }

    @Override
    public void initView() {
        topbar.setTitle("邀请好友");
        // When no user is cached, the code is empty and the invite text ends right after the colon
        // and space.
        PersonalBean user = (PersonalBean) PrefsUtils.readObject(context, "USER_DATA");
        String code = user == null ? "" : user.getUid();
        tvCode.setText(code);
        inviteText = "一起来练书法吧! 注册时填写我的邀请码: " + code;
    }

    @Override
    public void initListener() {
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smsto URI has no number, so it opens a messaging app with no recipient;
                // sms_body prefills the message text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", inviteText);
                startActivity(intent);
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain and EXTRA_TEXT is the standard form for sharing a
                // text string.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, inviteText);
                // The chooser lists every app that accepts plain text, under the same title as the
                // screen.
                startActivity(Intent.createChooser(intent, "邀请好友"));
            }
        });
    }
}
