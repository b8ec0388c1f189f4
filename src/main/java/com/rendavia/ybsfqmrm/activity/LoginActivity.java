/*
 * Runs the login screen, which offers three ways to sign in: phone and password, phone and SMS
 * code, or third-party authorization through UMShareAPI. Each click handler first reads the
 * "IS_AGREE_USERAGREEMRNT" preference, which only the agreement checkbox writes. After a
 * successful login the screen writes the returned token into the shared RefreshTokenData held by
 * TokenStore, saves the user id, registers a push alias and then leaves for MainActivity or the
 * caller. The SMS countdown lives in the countdown field and is driven by LoginHandler ticks.
 * initData also fetches a CSRF value into that same RefreshTokenData.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.KeyboardUtils;
import app.util.AppConfig;
import app.util.InputValidator;
import app.util.NetworkUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PrefsUtils;

import app.util.StatusBarUtil;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.application.MyApplication;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CsrfTokenBean;
import com.rendavia.ybsfqmrm.bean.LoginResponseBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.RefreshTokenData;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.permission.PhoneStatePermission;

import retrofit2.Call;

import app.util.AppConstants;

/**
 * The permission library's annotation processor uses the four READ_PHONE_STATE methods near the
 * end as its grant, rationale, deny and never-ask callbacks.
 */
@RuntimePermissions
public class LoginActivity extends BaseActivity {
    @BindView(R.id.img_qq)
    public ImageView imgQQ;
    @BindView(R.id.img_wechat)
    public ImageView imgWechat;
    /**
     * Phone field for password mode; whether its text is a valid phone number sets the enabled
     * state of flLogin.
     */
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.itv_delete)
    public IconTextView itvDelete;
    @BindView(R.id.itv_second_delete)
    public IconTextView itvSecondDelete;
    @BindView(R.id.et_password)
    public EditText etPassword;
    /**
     * A single login button serves both modes, so its enabled state comes from whichever phone
     * watcher fired last.
     */
    @BindView(R.id.fl_login)
    public FrameLayout flLogin;
    @BindView(R.id.tv_forget_password)
    public TextView tvForgetPassword;

    //第二套登录方式的控件
    @BindView(R.id.et_second_phone)
    public EditText etSecondPhone;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    /**
     * Serves as both the send button and the countdown display; making it unclickable is what
     * blocks a second send during the countdown.
     */
    @BindView(R.id.tv_send_captcha)
    public TextView tvSendCaptcha;
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    @BindView(R.id.cb_user_agreement)
    public CheckBox cbAgreement;

    @BindView(R.id.tv_user_agreement)
    public TextView tvUserAgreement;

    @BindView(R.id.layout_login)
    public LinearLayout layoutLogin;//登陆背景ID
    @BindView(R.id.ll_change_login_type)
    public LinearLayout llChangeLoginType;
    @BindView(R.id.tv_change_login_type)
    public TextView tvChangeLoginType;
    /**
     * Whether this layout is visible decides which login mode the button and the mode switch use;
     * llVerifyLogin is always set to the opposite visibility.
     */
    @BindView(R.id.ll_password_login)
    public LinearLayout llPasswordLogin;
    @BindView(R.id.ll_verify_login)
    public LinearLayout llVerifyLogin;

    /**
     * Only visible in debug builds, together with etUrlChange, for switching the API base URL at
     * runtime.
     */
    @BindView(R.id.tv_url_change)
    public TextView tvUrlChange;
    @BindView(R.id.et_url_change)
    public EditText etUrlChange;

    @BindView(R.id.itv_right)
    public ImageView itvRight;

    /**
     * Created in initView and passed to LoginHandler.
     */
    public WeakReference<LoginActivity> activityRef;
    /**
     * Assigned in initData; the QQ and WeChat click handlers read it through getShareApi.
     */
    public UMShareAPI shareApi;
    /**
     * Receives the result of getPlatformInfo and turns a successful authorization into a server
     * login through loginThirdParty.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The token and open id come from the "accessToken" and "uid" keys of the result map;
            // a missing key passes null on to loginThirdParty.
            String accessToken = data.get("accessToken");
            Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
            String openid = data.get("uid");
            // Only QQ, WEIXIN and SINA are mapped to a login type; any other platform shows the
            // success toast and starts no login.
            if (platform.equals(SHARE_MEDIA.QQ)) {
                loginThirdParty("qq", accessToken, openid);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                loginThirdParty("weixin", accessToken, openid);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                loginThirdParty("weibo_app", accessToken, openid);
            }


        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    public LoginHandler handler;

    /**
     * A message with what == 1 is one countdown tick; each tick posts the next one 1000 ms later
     * until the count reaches zero.
     */
    public static class LoginHandler extends Handler {
        public final LoginActivity activity;

        public LoginHandler(WeakReference<LoginActivity> activityWeakReference) {
            this.activity = activityWeakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Starting from 61, the first tick shows "60秒后重新获取" and the sixtieth tick
                        // shows 0; since 0 is not above 0, the label then resets and the view
                        // becomes clickable again.
                        activity.countdown--;
                        activity.tvSendCaptcha.setTextColor(Color.parseColor("#999999"));
                        activity.tvSendCaptcha.setText(activity.countdown + "秒后重新获取");
                        if (activity.countdown > 0) {
                            sendEmptyMessageDelayed(1, 1000);
                        } else {
                            activity.tvSendCaptcha.setText("重新获取");
                            activity.tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                            activity.tvSendCaptcha.setClickable(true);
                            // The count is reset to 61 instead of 60 because each tick decrements
                            // before it displays, so the next countdown starts by showing 60.
                            activity.countdown = 61;
                        }
                        break;
                }
            }
        }
    }

    /**
     * These static methods pass calls through to instance members; in this file the anonymous
     * listeners use getShareApi and getAuthListener.
     */
    public static void loginThirdPartyOf(LoginActivity loginActivity, String type, String accessToken, String openid) {
        loginActivity.loginThirdParty(type, accessToken, openid);
    }

    /**
     * Post-decrement: returns the value before it is reduced, so a count of 5 returns 5 and leaves
     * 4.
     */
    public static int decrementCountdown(LoginActivity loginActivity) {
        return loginActivity.countdown--;
    }

    public static void hideSoftInputOf(LoginActivity loginActivity) {
        loginActivity.hideSoftInput();
    }

    public static void loginByPasswordOf(LoginActivity loginActivity) {
        loginActivity.loginByPassword();
    }

    public static void loginByCaptchaOf(LoginActivity loginActivity) {
        loginActivity.loginByCaptcha();
    }

    public static void sendSmsCodeOf(LoginActivity loginActivity) {
        loginActivity.sendSmsCode();
    }

    public static UMShareAPI getShareApi(LoginActivity loginActivity) {
        return loginActivity.shareApi;
    }

    public boolean loginPending = false;

    public static UMAuthListener getAuthListener(LoginActivity loginActivity) {
        return loginActivity.authListener;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending countdown tick, so no queued message updates the
        // views after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static LoginHandler getHandler(LoginActivity loginActivity) {
        return loginActivity.handler;
    }

    public static int getCountdown(LoginActivity loginActivity) {
        return loginActivity.countdown;
    }

    public static int setCountdown(LoginActivity loginActivity, int countdown) {
        loginActivity.countdown = countdown;
        return countdown;
    }

    /**
     * Starts at 61 because LoginHandler decrements before it displays; see the tick handling
     * above.
     */
    public int countdown = 61;
    /**
     * Set as the password field's only filter in initView, so typing a space there inserts
     * nothing.
     */
    public InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Drops an insertion only if it is exactly one space; a pasted string such as "a b" is
            // not equal to " " and is kept whole.
            if (source.equals(" ")) { // 输入的是空格
                return "";
            }
            // Returning null tells the InputFilter framework to accept the source unchanged.
            return null;
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        // The handler must exist before sendSmsCode or onDestroy run, since both use it without a
        // null check.
        activityRef = new WeakReference<>(this);
        handler = new LoginHandler(activityRef);
        setStatusBarDarkFont(true);
        // setFilters replaces the field's existing filter array, so spaceFilter becomes the only
        // filter on the password field.
        etPassword.setFilters(new InputFilter[]{spaceFilter});
        // The label shows the server currently in use, as reported by AppConfig.isTestServer.
        if (AppConfig.isDebug()) {
            if (AppConfig.isTestServer()) {
                tvUrlChange.setText("测试服");
            } else {
                tvUrlChange.setText("正式服");
            }
            tvUrlChange.setVisibility(View.VISIBLE);
            etUrlChange.setVisibility(View.VISIBLE);
        } else {
            tvUrlChange.setVisibility(View.GONE);
            etUrlChange.setVisibility(View.GONE);
        }
        // Restores the checkbox from the stored agreement flag; if the flag is false the layout's
        // default checked state is kept.
        if (PrefsUtils.getBoolean(context, "IS_AGREE_USERAGREEMRNT")) {
            cbAgreement.setChecked(true);
        }
    }


    @Override
    public void onResume() {
        // Starts the analytics page timer, which onPause ends under the same "LoginScreen" name.
        MobclickAgent.onPageStart("LoginScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("LoginScreen");
        super.onPause();
    }

    @Override
    public void initListeners() {
        // Persists the agreement choice right away, because every gated handler below reads the
        // preference at click time instead of reading the checkbox.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrefsUtils.putBoolean(context, "IS_AGREE_USERAGREEMRNT", true);
                } else {
                    PrefsUtils.putBoolean(context, "IS_AGREE_USERAGREEMRNT", false);
                }
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int netState = NetworkUtils.getNetworkType(context);
                // A network type of -1 opens the policy page bundled in the app's assets; any
                // other value opens the remote page in WebDisActivity.
                if (netState == -1) {
                    Intent intent = new Intent(context, LoadAssetHtmlActivity.class);
                    intent.putExtra("jump_url", "file:///android_asset/ybsfqmrm-private-policy.html");
                    intent.putExtra("title", "隐私保护政策");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", "https://assets.appvendor.example/wwwpage/policy_cx.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button state follows phone validity on each edit, so an invalid number in
                // this field disables login even in captcha mode.
                if (InputValidator.getInstance().isValidPhone(etPhone.getText().toString())) {
                    flLogin.setEnabled(true);
                } else {
                    flLogin.setEnabled(false);
                }
            }
        });
        etSecondPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (InputValidator.getInstance().isValidPhone(etSecondPhone.getText().toString())) {
                    flLogin.setEnabled(true);
                } else {
                    flLogin.setEnabled(false);
                }
            }
        });
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, UseAgreementActivity.class));
            }
        });

        itvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
                // Disables the button directly in addition to clearing the field.
                flLogin.setEnabled(false);
            }
        });

        itvSecondDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSecondPhone.setText("");
                flLogin.setEnabled(false);
            }
        });
        llChangeLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode switch is gated by the agreement like the login actions; without it the
                // keyboard is hidden and a toast is shown.
                if (PrefsUtils.getBoolean(context,"IS_AGREE_USERAGREEMRNT")){
                    if (llPasswordLogin.getVisibility() == View.VISIBLE) {
                        tvChangeLoginType.setText("切换密码登录");
                        // Copies the number from password mode into captcha mode and puts the
                        // cursor at its end, so switching keeps what was typed; an empty field is
                        // not copied.
                        String phone = etPhone.getText().toString();
                        if (!TextUtils.isEmpty(phone)) {
                            etSecondPhone.setText(phone);
                            etSecondPhone.setSelection(phone.length());
                        }
                        llPasswordLogin.setVisibility(View.GONE);
                        llVerifyLogin.setVisibility(View.VISIBLE);
                    } else {
                        tvChangeLoginType.setText("切换验证码登录");
                        String phone = etSecondPhone.getText().toString();
                        if (!TextUtils.isEmpty(phone)) {
                            etPhone.setText(phone);
                            etPhone.setSelection(phone.length());
                        }
                        llPasswordLogin.setVisibility(View.VISIBLE);
                        llVerifyLogin.setVisibility(View.GONE);
                    }
                }else{
                    hideSoftInput();
                    Toast.makeText(context,"请先勾选用户协议和隐私保护政策",Toast.LENGTH_SHORT).show();
                }

            }
        });
        tvUrlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the server in use; a click flips it and sets baseUrl to the
                // typed URL, or to the built-in default when the field is empty.
                if (tvUrlChange.getText().toString().equals("测试服")) {
                    tvUrlChange.setText("正式服");
                    if (!TextUtils.isEmpty(etUrlChange.getText()))
                        AppConstants.baseUrl = etUrlChange.getText().toString();
                    else
                        AppConstants.baseUrl = "https://api.appvendor.example/";
                    AppConfig.setTestServer(false);
                } else if (tvUrlChange.getText().toString().equals("正式服")) {
                    tvUrlChange.setText("测试服");
                    if (!TextUtils.isEmpty(etUrlChange.getText()))
                        AppConstants.baseUrl = etUrlChange.getText().toString();
                    else
                        AppConstants.baseUrl = "https://api.appvendor.example/";
                    AppConfig.setTestServer(true);
                }
            }
        });
        etUrlChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke overwrites AppConstants.baseUrl directly, even if the server
                // label is never clicked.
                AppConstants.baseUrl = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GetPasswordBackActivity.class);
                Bundle bundle = new Bundle();
                // Passes the phone from the password-mode field under "account"; this file's
                // initData reads the same key from its own intent.
                bundle.putString("account", etPhone.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        flLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsUtils.getBoolean(context, "IS_AGREE_USERAGREEMRNT")) {
                    // The visible layout decides the mode, so the same button runs either
                    // loginByPassword or loginByCaptcha.
                    if (llPasswordLogin.getVisibility() == View.VISIBLE) {
                        loginByPassword();
                    } else {
                        loginByCaptcha();
                    }
                } else {
                    hideSoftInput();
                    Toast.makeText(context, "请先勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        imgQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: agreement, then whether QQ is installed, then whether it is
                // supported. Authorization starts only when all three pass, and its result goes to
                // authListener.
                if (!PrefsUtils.getBoolean(context, "IS_AGREE_USERAGREEMRNT")) {
                    hideSoftInput();
                    Toast.makeText(context, "请先勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                } else if (!getShareApi(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    Toast.makeText(context, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                } else if (!getShareApi(LoginActivity.this).isSupport(LoginActivity.this, SHARE_MEDIA.QQ)) {
                    Toast.makeText(context, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
                } else {
                    getShareApi(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, getAuthListener(LoginActivity.this));
                }
            }
        });
        imgWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as for QQ, applied to WEIXIN.
                if (!PrefsUtils.getBoolean(context, "IS_AGREE_USERAGREEMRNT")) {
                    hideSoftInput();
                    Toast.makeText(context, "请先勾选用户协议和隐私保护政策", Toast.LENGTH_SHORT).show();
                } else if (!getShareApi(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
                } else if (!getShareApi(LoginActivity.this).isSupport(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    Toast.makeText(context, "请先更新微信应用", Toast.LENGTH_SHORT).show();
                } else {
                    getShareApi(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, getAuthListener(LoginActivity.this));
                }
            }
        });

    }


    private void sendSmsCode() {
        // No request is sent unless checkPhone accepts the captcha-mode phone number.
        if (InputValidator.getInstance().checkPhone(etSecondPhone.getText().toString(), context)) {
            apiService.postSMSCode(etSecondPhone.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                    // Code 0 means the SMS was sent; the button is locked and the first tick comes
                    // one second later, so the label changes only on that tick.
                    if (response.getCode() == 0) {
                        tvSendCaptcha.setClickable(false);
                        handler.sendEmptyMessageDelayed(1, 1000);
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any failure, from the server code or from the transport, puts the button
                        // back in its clickable "重新获取" state so the user can retry.
                        tvSendCaptcha.setText("重新获取");
                        tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                        tvSendCaptcha.setClickable(true);
                        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onError(int code, String msg) {
                    tvSendCaptcha.setText("重新获取");
                    tvSendCaptcha.setTextColor(Color.parseColor("#2966FF"));
                    tvSendCaptcha.setClickable(true);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view has a window
     * token; otherwise it does nothing.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void initData() {
        // Must run before the QQ or WeChat buttons are tapped, because their handlers call methods
        // on this instance.
        shareApi = UMShareAPI.get(this);
        Bundle bundle;
        // The phone is taken first from the intent's "account" extra and otherwise from the stored
        // "account" preference; a stored value of "0" counts as none and leaves the button
        // disabled.
        String account = "";
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                account = bundle.getString("account");
            }
        }
        if (TextUtils.isEmpty(account)) {
            String phone = PrefsUtils.getString(context, "account");
            if (!phone.equals("0")) {
                etPhone.setText(phone);
                etSecondPhone.setText(phone);
                etPassword.requestFocus();
            } else {
                flLogin.setEnabled(false);
            }
        } else {
            etPhone.setText(account);
            etSecondPhone.setText(account);
            etPassword.requestFocus();
        }

        // Sent on every screen start so the CSRF value is stored before a login request.
        fetchCsrfToken();
    }

    private void fetchCsrfToken() {
        apiService.getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {
                // Read, change and write back on the shared RefreshTokenData, so the token fields
                // stored beside it keep their values; on error the stored CSRF value stays as it
                // was.
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setCsrf_code_value(response.getCsrf_token());
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 账号密码登录
     */
    private void loginByPassword() {
        showLoading("登录中...");
        // The distribution channel from the analytics config is sent with the login.
        final String mobileDist = AnalyticsConfig.getChannel(context);
        // Arguments for the "username" type: phone and password are filled, and the third-party
        // fields (token, open id, type, data source) are null.
        apiService.postUserNameLogin("android", "username", etPhone.getText().toString(), etPassword.getText().toString(), null, null, null, mobileDist, null, null).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                hideLoading();
                KeyboardUtils.hideKeyboard(etPassword, context);
                PrefsUtils.putString(context, "account", etPhone.getText().toString());
                LoginResponseBean body = response.getData();
                int cridits = body.getCridits();
                // A positive credit count is shown in the toast, for example 5 gives "登录成功,+5积分".
                if (cridits > 0) {
                    Toast.makeText(context, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                }

                final String token = body.getToken();
                final String userId = body.getUser_id();
                // Binds the user id to the push service under the alias type "cjkt_id"; the result
                // callback is empty.
                PushAgent.getInstance(context).addAlias(userId, "cjkt_id", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
                PrefsUtils.putString(context, "USER_ID", userId);//存储用户id
                // The new token goes into the same RefreshTokenData object that holds the CSRF
                // value, so both are written back together.
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                PrefsUtils.putBoolean(context, "IS_NOT_FIRST_RUN", true);
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                // finish removes the login screen from the back stack, so Back from MainActivity
                // does not return here.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });
    }

    /**
     * 验证码登录
     */
    private void loginByCaptcha() {
        showLoading("登录中...");
        String channel = AnalyticsConfig.getChannel(this);
        // Logs in by phone and SMS code, sending the channel along with the fixed values "!" and
        // 30.
        apiService.postReg(etSecondPhone.getText().toString(), etCaptcha.getText().toString(), "!", channel, 30).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                hideLoading();
                // A non-zero code shows the server message and keeps the user on this screen with
                // the entered values.
                if (response.getCode() == 0) {
                    KeyboardUtils.hideKeyboard(etCaptcha, context);
                    PrefsUtils.putString(context, "account", etSecondPhone.getText().toString());
                    LoginResponseBean body = response.getData();
                    int cridits = body.getCridits();
                    if (cridits > 0) {
                        Toast.makeText(context, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                    }
                    final String token = body.getToken();
                    final String userId = body.getUser_id();
                    PushAgent.getInstance(context).addAlias(userId, "cjkt_id", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });
                    PrefsUtils.putString(context, "USER_ID", userId);//存储用户id

                    RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                    refreshTokenData.setToken(token);
                    TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);

                    PrefsUtils.putBoolean(context, "IS_NOT_FIRST_RUN", true);
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                // Transport errors show a fixed retry message instead of the server's message.
                Toast.makeText(context, "注册失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void onPhonePermissionRationale(PermissionRequest request) {
        // The rationale step proceeds straight to the system prompt without showing any
        // explanation first.
        request.proceed();
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void onPhonePermissionGranted() {
        // Every permission outcome ends in the same SDK initialization, so the app continues
        // whether or not the permission is granted.
        MyApplication.getInstance().initThirdPartySdks();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPhonePermissionDenied() {
        MyApplication.getInstance().initThirdPartySdks();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPhonePermissionNeverAsk() {
        // Stores the time of the never-ask result, which checkPhonePermission uses to space out
        // later requests.
        PrefsUtils.putLong(context, "READ_PHONE_STATE", System.currentTimeMillis());
        MyApplication.getInstance().initThirdPartySdks();
    }

    private void checkPhonePermission() {
        long lastRequestTime = PrefsUtils.getLong(context, "READ_PHONE_STATE");
        // 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which still fits in an int. A stored time T
        // leads to a new request only once the current time passes T + 172,800,000.
        long twoDaysMs = 1000 * 60 * 60 * 24 * 2;//两天的毫秒数
        if (lastRequestTime + twoDaysMs < System.currentTimeMillis()) {
            PhoneStatePermission.requestPermission(this);
        } else {
            MyApplication.getInstance().initThirdPartySdks();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to UMShareAPI; without this, authListener would not get the
        // outcome of a QQ or WeChat authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sends the permission result to PhoneStatePermission, which decides which annotated
        // callback above runs.
        PhoneStatePermission.handleRequestResult(this, requestCode, grantResults);
    }

    private void loginThirdParty(final String type, String accessToken, final String openid) {
        final String mobileDist = AnalyticsConfig.getChannel(context);
        String data_from;
        // Maps the login type to a data source code: weibo_app gives "4", qq gives "3", weixin
        // gives "5", and any other type gives an empty string.
        if (type.equals("weibo_app")) {
            data_from = "4";
        } else if (type.equals("qq")) {
            data_from = "3";
        } else if (type.equals("weixin")) {
            data_from = "5";
        } else {
            data_from = "";
        }

        // The "openid" login type sends the platform token, open id and type with null
        // credentials, and passes data_from in both of the last two positions.
        apiService.postUserNameLogin("android", "openid", null, null, accessToken, openid, type, mobileDist, data_from, data_from).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                hideLoading();
                LoginResponseBean body = response.getData();
                int cridits = body.getCridits();
                // Besides TokenStore, the token is also written to a private "token" preferences
                // file; commit writes it synchronously.
                SharedPreferences settings = getSharedPreferences("token", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("token", response.getData().getToken());
                editor.commit();
                if (cridits > 0) {
                    Toast.makeText(context, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                }

                final String token = body.getToken();
                final String userId = body.getUser_id();
                PrefsUtils.putString(context, "USER_ID", userId);
                PushAgent.getInstance(context).addAlias(userId, "cjkt_id", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);

                // If the caller put "WebDisActivity" in the "activity" extra, the screen returns
                // result 30 to it instead of opening MainActivity; both paths then finish.
                if ("WebDisActivity".equals(getIntent().getStringExtra("activity"))) {
                    setResult(30);
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                // Error code 40001 opens BindAccountActivity with the open id, type and access
                // token, so that screen can finish the third-party login; other errors only show
                // the message.
                if (code == 40001) {
                    Intent intent = new Intent(context, BindAccountActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openid);
                    bundle.putString("type", type);
                    bundle.putString("access_token", accessToken);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
