/*
 * Drives LoginActivity through password, SMS-code, password-recovery, third-party and debug-server
 * logins. Each result is checked through the saved USER_ID, the TokenStore token and the Intent
 * that was started. Where a session is checked, ask("getPersonal", token) must return the expected
 * phone, so the stored token has to work with server. agreedLogin() stores the agreement flag
 * before building the activity, because the login button refuses to proceed while the agreement is
 * unchecked.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.rendavia.ybsfqmrm.activity.BindAccountActivity;
import com.rendavia.ybsfqmrm.activity.GetPasswordBackActivity;
import com.rendavia.ybsfqmrm.activity.LoadAssetHtmlActivity;
import com.rendavia.ybsfqmrm.activity.LoginActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.UseAgreementActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.util.AppConfig;
import app.util.AppConstants;
import app.util.PrefsUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AccountTestBase {

    private LoginActivity agreedLogin() {
        PrefsUtils.putBoolean(app, "IS_AGREE_USERAGREEMRNT", true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void assertOpened(LoginActivity login, Class<?> type) throws Exception {
        // Screens start asynchronously after a reply, so the helper waits for one before comparing
        // full class names.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(type.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The test waits until TokenStore holds a CSRF token before any credentials are sent.
        waitFor(() -> TokenStore.getTokenStore().getCsrfToken() != null);
        login.etPhone.setText(PHONE2);
        login.etPassword.setText("abc124");
        login.flLogin.performClick();
        // With the box unchecked, the click stops at a toast.
        assertEquals("请先勾选用户协议和隐私保护政策", toast());
        login.cbAgreement.performClick();
        login.flLogin.performClick();
        waitFor(() -> "密码错误".equals(toast()));
        // A wrong password stores no token.
        assertNull(TokenStore.getTokenStore().getToken());

        login.etPassword.setText("abc123");
        login.flLogin.performClick();
        assertOpened(login, MainActivity.class);
        // A successful login opens the main screen and finishes the login screen.
        assertTrue(login.isFinishing());
        assertEquals("10002", PrefsUtils.getString(app, "USER_ID"));
        String token = TokenStore.getTokenStore().getToken();
        assertEquals(PHONE2, ask("getPersonal", token).getAsJsonObject("data").get("phone").getAsString());

        // A fresh login screen fills in the last phone and keeps the agreement checked.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PHONE2, again.etPhone.getText().toString());
        assertTrue(again.cbAgreement.isChecked());
    }

    @Test
    public void smsCodeRegistersANewPhoneAfterTheCountdownStarts() throws Exception {
        String phone = "13900000003";
        LoginActivity login = agreedLogin();
        login.etPhone.setText(phone);
        // Switching to code login copies the typed phone into etSecondPhone.
        login.llChangeLoginType.performClick();
        assertEquals(View.VISIBLE, login.llVerifyLogin.getVisibility());
        assertEquals(View.GONE, login.llPasswordLogin.getVisibility());
        assertEquals(phone, login.etSecondPhone.getText().toString());
        // Deleting the phone makes the send button report an empty number.
        login.itvSecondDelete.performClick();
        login.tvSendCaptcha.performClick();
        assertEquals("手机号不能为空", toast());

        login.etSecondPhone.setText(phone);
        login.tvSendCaptcha.performClick();
        waitFor(() -> "发送成功".equals(toast()));
        // server.smsCode reads the code issued for this phone, for use below.
        String code = server.smsCode(phone);
        // The send button stays unclickable while the countdown runs. After one second the label
        // shows the 60-second text, and after 61 more it shows the retry text and can be clicked
        // again.
        assertFalse(login.tvSendCaptcha.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒后重新获取", login.tvSendCaptcha.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", login.tvSendCaptcha.getText().toString());
        assertTrue(login.tvSendCaptcha.isClickable());

        // This picks a code that must differ from the issued one: 000001 when the issued code is
        // 000000, otherwise 000000.
        login.etCaptcha.setText(code.equals("000000") ? "000001" : "000000");
        login.flLogin.performClick();
        waitFor(() -> "注册失败，请重试！".equals(toast()));
        // A failed registration creates no user.
        assertNull(user(phone));
        login.etCaptcha.setText(code);
        login.flLogin.performClick();
        assertOpened(login, MainActivity.class);
        // The new user's uid becomes the saved USER_ID.
        String uid = user(phone).get("uid").getAsString();
        assertEquals(uid, PrefsUtils.getString(app, "USER_ID"));
        assertEquals(phone, ask("getPersonal", TokenStore.getTokenStore().getToken()).getAsJsonObject("data").get("phone").getAsString());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.llChangeLoginType.performClick();
        login.etSecondPhone.setText(PHONE2);
        // Switching back copies etSecondPhone into etPhone and restores the code-login label.
        login.llChangeLoginType.performClick();
        assertEquals("切换验证码登录", login.tvChangeLoginType.getText().toString());
        assertEquals(View.VISIBLE, login.llPasswordLogin.getVisibility());
        assertEquals(PHONE2, login.etPhone.getText().toString());
    }

    @Test
    public void policyAndAgreementOpenTheirPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.tvPolicy.performClick();
        Intent online = started(login);
        // While online, the policy link opens WebDisActivity with the remote page as jump_url.
        assertEquals(WebDisActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("https://assets.appvendor.example/wwwpage/policy_cx.html", online.getStringExtra("jump_url"));

        // A null active network counts as offline, so the policy link opens the bundled asset page
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.tvPolicy.performClick();
        LoadAssetHtmlActivity offline = next(login, LoadAssetHtmlActivity.class);
        assertEquals("隐私保护政策", offline.topBar.tvTitle.getText().toString());
        assertEquals("file:///android_asset/ybsfqmrm-private-policy.html", shadowOf(offline.webView).getLastLoadedUrl());

        login.tvUserAgreement.performClick();
        // The user agreement loads its bundled asset page.
        UseAgreementActivity agreement = next(login, UseAgreementActivity.class);
        assertEquals("file:///android_asset/ybsfqmrm-user-agreement.html", shadowOf(agreement.webView).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordIsAnsweredWithTheSmsCode() throws Exception {
        LoginActivity login = agreedLogin();
        login.etPhone.setText(PHONE);
        login.tvForgetPassword.performClick();
        GetPasswordBackActivity back = next(login, GetPasswordBackActivity.class);
        // The phone typed on the login screen is carried over to the recovery screen.
        assertEquals(PHONE, back.tvPhoneNumber.getText().toString());
        back.btnSendsms.performClick();
        waitFor(() -> "发送成功".equals(toast()));
        // A wrong code gets a toast and the flow stays on this screen.
        back.etCode.setText("x");
        back.tvNextStep.performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        back.etCode.setText(server.smsCode(PHONE));
        back.tvNextStep.performClick();
        // A correct code finishes the screen, opens the main screen and leaves user 10001 logged
        // in.
        waitFor(() -> back.isFinishing());
        assertEquals(MainActivity.class.getName(), started(back).getComponent().getClassName());
        assertEquals("10001", PrefsUtils.getString(app, "USER_ID"));
        assertEquals(PHONE, ask("getPersonal", TokenStore.getTokenStore().getToken()).getAsJsonObject("data").get("phone").getAsString());
    }

    @Test
    public void thirdPartyLoginNeedsTheAppAndBindsAnUnknownAccount() throws Exception {
        LoginActivity login = agreedLogin();
        // With neither app installed, both buttons stop at the install toast.
        login.imgQQ.performClick();
        assertEquals("请先安装QQ应用", toast());
        login.imgWechat.performClick();
        assertEquals("请先安装微信应用", toast());
        // Registering a package with the QQ name lets the QQ button go on to authorisation, which
        // fails here.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        login.imgQQ.performClick();
        waitFor(() -> "授权失败".equals(toast()));

        // what the share SDK hands over once the user has authorised an account
        Map<String, String> unknown = new HashMap<>();
        unknown.put("accessToken", "at-1");
        unknown.put("uid", "qq_openid_new");
        // An openid that no account knows leads to BindAccountActivity, carrying the openid, type
        // "qq" and the access token.
        login.authListener.onComplete(SHARE_MEDIA.QQ, 0, unknown);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindAccountActivity bind = next(login, BindAccountActivity.class);
        assertEquals("qq_openid_new", bind.getIntent().getStringExtra("openid"));
        assertEquals("qq", bind.getIntent().getStringExtra("type"));
        assertEquals("at-1", bind.getIntent().getStringExtra("access_token"));

        // Started with activity=WebDisActivity, a login screen whose openid is already bound
        // finishes with result code 30 instead of opening another screen.
        LoginActivity fromWeb = start(LoginActivity.class, extras("activity", "WebDisActivity"));
        Map<String, String> bound = new HashMap<>();
        bound.put("accessToken", "at-2");
        bound.put("uid", "wx_openid_10002");
        fromWeb.authListener.onComplete(SHARE_MEDIA.WEIXIN, 0, bound);
        waitFor(() -> fromWeb.isFinishing());
        assertEquals(30, shadowOf(fromWeb).getResultCode());
        assertNull(started(fromWeb));
        assertEquals("10002", PrefsUtils.getString(app, "USER_ID"));
        assertNotNull(TokenStore.getTokenStore().getToken());
    }

    @Test
    public void debugSwitchPointsTheAppAtTheTypedServer() throws Exception {
        // DEBUG and the test-server flag are static, so the finally block resets them for the
        // tests that follow.
        AppConfig.DEBUG = true;
        try {
            // baseUrl points where requests fail, so a successful login can only come from the
            // typed server.
            AppConstants.baseUrl = "http://127.0.0.1:9/";
            LoginActivity login = agreedLogin();
            assertEquals(View.VISIBLE, login.tvUrlChange.getVisibility());
            // The switch shows the production label until it is used.
            assertEquals("正式服", login.tvUrlChange.getText().toString());
            login.etUrlChange.setText(server.url());
            // Clicking applies the URL typed into etUrlChange and marks the test server as in use.
            login.tvUrlChange.performClick();
            assertEquals("测试服", login.tvUrlChange.getText().toString());
            assertTrue(AppConfig.isTestServer());
            login.etPhone.setText(PHONE);
            login.etPassword.setText("123456");
            login.flLogin.performClick();
            assertOpened(login, MainActivity.class);
            assertEquals("10001", PrefsUtils.getString(app, "USER_ID"));
        } finally {
            AppConfig.DEBUG = false;
            AppConfig.setTestServer(false);
        }
    }
}
