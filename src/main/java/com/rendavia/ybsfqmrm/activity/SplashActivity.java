/*
 * Asks for the phone-state permission. Whatever the outcome (granted, denied, or never ask again),
 * it starts the third-party SDKs and calls enterApp. enterApp opens the main page directly when no
 * user is logged in. Otherwise it first logs in with the stored token and saves the returned token
 * pair. openMain then passes the login code, days and credits to MainActivity and closes the
 * splash, so all paths end on the main page.
 */
package com.rendavia.ybsfqmrm.activity;

import app.permission.SplashPermission;
import app.util.PrefsUtils;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.application.MyApplication;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.LoginResponseBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.RefreshTokenData;
import com.rendavia.ybsfqmrm.net.TokenStore;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * 启动页:申请读取手机状态权限并初始化SDK,已登录时先用token登录,然后进入主页
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        SplashPermission.requestPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashPermission.handleRequestResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionGranted() {
        MyApplication.getInstance().initThirdPartySdks();
        enterApp();
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void showRationale(PermissionRequest request) {
        // No explanation is shown to the user; the request goes straight on to the system dialog.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionDenied() {
        // A denial does not block the app: the same startup path runs as when the permission is
        // granted.
        MyApplication.getInstance().initThirdPartySdks();
        enterApp();
    }

    //选择不再询问,记录时间,两天内主页不再申请
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionNeverAsk() {
        // The timestamp is saved before startup continues. The value is a wall-clock time in
        // milliseconds.
        PrefsUtils.putLong(context, "READ_PHONE_STATE", System.currentTimeMillis());
        MyApplication.getInstance().initThirdPartySdks();
        enterApp();
    }

    /**
     * 未登录直接进入主页;已登录用token登录,结果码和每日登录的天数、积分交给主页
     */
    private void enterApp() {
        if (!MyApplication.isLoggedIn()) {
            // A login code of -1 marks that no token login was tried, and days and credits are
            // passed as 0.
            openMain(-1, 0, 0);
            return;
        }
        apiService.postWithTokenLogin("android", "token", TokenStore.getTokenStore().getToken()).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                LoginResponseBean data = response.getData();
                // The new token and csrf token replace the stored pair before the main page opens.
                TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(data.getToken(), response.getCsrf_token()));
                openMain(response.getCode(), data.getDays(), data.getCridits());
            }

            @Override
            public void onError(int code, String msg) {
                // A failed token login still opens the main page. The error code is passed as the
                // login code, with days and credits at 0.
                openMain(code, 0, 0);
            }
        });
    }

    private void openMain(int loginCode, int days, int credits) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from", "SplashActivity");
        intent.putExtra("loginCode", loginCode);
        intent.putExtra("days", days);
        intent.putExtra("credits", credits);
        startActivity(intent);
        // finish removes the splash, so Back from the main page does not return to it.
        finish();
    }
}
