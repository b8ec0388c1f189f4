/*
 * Logs a user in by SMS code for the phone number passed from the login page as the "account"
 * extra. Sending a code disables the send button; success starts a countdown that re-enables it,
 * and any failure re-enables it at once. Verifying checks the phone and code and calls the
 * registration endpoint. It then stores the account, user id and token and restarts the task at
 * MainActivity.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.InputValidator;
import app.util.PrefsUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.LoginResponseBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.RefreshTokenData;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.umeng.analytics.AnalyticsConfig;

import retrofit2.Call;

/**
 * 找回密码:向登录页传入的手机号发送验证码,验证通过即登录并进入主页
 */
public class GetPasswordBackActivity extends BaseActivity {
    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_next_step)
    public TextView tvNextStep;
    @BindView(R.id.btn_sendsms)
    public TextView btnSendsms;

    //60秒后可重新获取验证码
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms left shows 59. The button stays unclickable
            // until onFinish.
            btnSendsms.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            btnSendsms.setText("重新获取");
            btnSendsms.setClickable(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_password_back;
    }

    @Override
    public void initView() {
        // getExtras is null when the intent carries no extras; the phone label then keeps its
        // layout text, and later phone checks judge that text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tvPhoneNumber.setText(bundle.getString("account"));
        }
    }

    @Override
    public void initListener() {
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void sendSmsCode() {
        String phone = tvPhoneNumber.getText().toString();
        // When checkPhone returns false, nothing is sent and the button stays as it was.
        if (InputValidator.getInstance().checkPhone(phone, context)) {
            // Disabling before the request stops repeated taps from sending several codes while
            // one is in flight.
            btnSendsms.setClickable(false);
            apiService.postSMSCode(phone).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                    // A reply can reach onSuccess with a non-zero code. That path re-enables the
                    // button and shows the server message instead of starting the timer.
                    if (response.getCode() == 0) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                        countDownTimer.start();
                    } else {
                        btnSendsms.setClickable(true);
                        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    btnSendsms.setClickable(true);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 用短信验证码登录,成功后与登录页一样保存账号和token
     */
    private void verifyCode() {
        final String phone = tvPhoneNumber.getText().toString();
        String code = etCode.getText().toString();
        if (!InputValidator.getInstance().checkPhone(phone, context)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("验证中...");
        // The code goes to postReg together with a fixed "!" argument, the analytics channel and
        // 30, all sent unchanged.
        apiService.postReg(phone, code, "!", AnalyticsConfig.getChannel(context), 30).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                hideLoading();
                if (response.getCode() == 0) {
                    LoginResponseBean body = response.getData();
                    PrefsUtils.putString(context, "account", phone);
                    PrefsUtils.putString(context, "USER_ID", body.getUser_id());
                    // Only the token is stored; the second RefreshTokenData argument is null.
                    TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(body.getToken(), null));
                    Toast.makeText(context, "验证成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, MainActivity.class);
                    // CLEAR_TASK removes the login pages from the stack, so Back from MainActivity
                    // does not return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling before super stops pending ticks from writing to the button after the
        // activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
