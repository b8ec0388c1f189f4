/*
 * Checks how the network layer handles token trouble. A stale token is refreshed, an expired one
 * is replaced by logging in again, and a stale CSRF token is fetched anew before the POST is
 * repeated. Kicked accounts are logged out to a dialog, and failed recovery or HTTP errors end in
 * the callback's onError. staleToken, expireToken and kick set the server's answers, and two tests
 * point the base URL at a local HttpServer that answers by hand.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rendavia.ybsfqmrm.activity.DialogLoginOutActivity;
import com.rendavia.ybsfqmrm.activity.LoginActivity;
import com.rendavia.ybsfqmrm.activity.NickSettingActivity;
import com.rendavia.ybsfqmrm.activity.SettingActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.RefreshTokenData;
import com.rendavia.ybsfqmrm.net.RetrofitClient;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import app.util.AppConstants;
import org.junit.Test;
import org.robolectric.Robolectric;
import retrofit2.Call;

public class TokenProtocolTest extends AccountTestBase {

    private static String token() {
        return TokenStore.getTokenStore().getToken();
    }

    /**
     * Starting settings sends a profile request. Once the server's nick shows, that request and
     * any token recovery it set off have finished.
     */
    private SettingActivity settingShowingNick() throws Exception {
        SettingActivity setting = start(SettingActivity.class);
        waitFor(() -> "小明".equals(setting.tvNick.getText().toString()));
        return setting;
    }

    @Test
    public void staleTokenIsRefreshedAndExpiredTokenLogsInAgain() throws Exception {
        login(PHONE);
        String first = token();
        server.staleToken(first);
        settingShowingNick();
        String second = token();
        assertNotEquals(first, second);
        // After the refresh, the server answers the first token with code 1.
        assertEquals(1, ask("getPersonal", first).get("code").getAsInt());

        server.expireToken(second);
        settingShowingNick();
        // An expired token is replaced as well, and the new one reads the user's own profile.
        assertNotEquals(second, token());
        assertEquals(PHONE, ask("getPersonal", token()).getAsJsonObject("data").get("phone").getAsString());
    }

    @Test
    public void staleCsrfTokenIsReplacedAndThePostRetried() throws Exception {
        login(PHONE);
        // The stored CSRF token is set to "stale" before the POST. The nick still saves and the
        // CSRF token changes, so the client fetched a new one and sent the POST again.
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null, "stale"));
        NickSettingActivity nick = start(NickSettingActivity.class);
        nick.editNick.setText("墨池小明");
        nick.btnComplete.performClick();
        waitFor(() -> nick.isFinishing());
        assertEquals("墨池小明", user(PHONE).get("nick").getAsString());
        assertNotEquals("stale", TokenStore.getTokenStore().getCsrfToken());
    }

    @Test
    public void kickedAccountIsLoggedOutAndSentToLogin() throws Exception {
        // Both codes take the same path. Each round logs in again because the previous round
        // cleared the token.
        for (int code : new int[]{40004, 40011}) {
            login(PHONE);
            server.kick(token(), code);
            start(SettingActivity.class);
            // The logout screen is started from the application context with the new-task flag,
            // and the token is already cleared when it opens.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(DialogLoginOutActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertNull(token());
            DialogLoginOutActivity dialog = Robolectric.buildActivity(DialogLoginOutActivity.class, intent).setup().get();
            // The relogin button on the dialog opens the login screen.
            dialog.findViewById(R.id.tv_relogin).performClick();
            next(dialog, LoginActivity.class);
        }
    }

    /**
     * Sends one profile request and returns the code onError records. Integer.MIN_VALUE means no
     * answer yet, and the array lets the callback write it. onSuccess leaves the value unset, so a
     * successful answer never ends the wait.
     */
    private int[] codeOfError() throws Exception {
        final int[] code = {Integer.MIN_VALUE};
        RetrofitClient.getAPIService().getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
            }

            @Override
            public void onError(int c, String message) {
                code[0] = c;
            }
        });
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        return code;
    }

    @Test
    public void failedRefreshCsrfFetchOrReLoginReachOnError() throws Exception {
        final int[] answer = new int[1];
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // the request answers the auth code; the refresh, CSRF fetch or re-login it leads to fails
            byte[] body = ("{\"code\":" + answer[0] + ",\"msg\":\"\",\"time\":0}").getBytes();
            // Only the profile path gets a body. A length of -1 sends the headers with no body.
            boolean first = exchange.getRequestURI().getPath().endsWith("getPersonal");
            exchange.sendResponseHeaders(first ? 200 : 502, first ? body.length : -1);
            if (first) exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            AppConstants.baseUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
            login(PHONE);
            // Whichever recovery step each of these codes leads to fails, and onError receives -1.
            for (int code : new int[]{40005, 40009, 40000}) {
                answer[0] = code;
                assertEquals(-1, codeOfError()[0]);
            }
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void httpAndConnectionErrorsReachOnError() throws Exception {
        final String[] query = new String[1];
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            query[0] = exchange.getRequestURI().getRawQuery();
            // Every request gets a 502, and the raw query is kept so the test can check what the
            // client appends.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        broken.start();
        try {
            AppConstants.baseUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
            login(PHONE);
            assertEquals(-1, codeOfError()[0]);
            // Each request carries the token, the CSRF token and user_device=30 as query
            // parameters, in that order.
            assertEquals("token=" + token() + "&csrf_token=" + TokenStore.getTokenStore().getCsrfToken() + "&user_device=30", query[0]);
            LoginActivity login = start(LoginActivity.class);
            login.cbAgreement.performClick();
            login.etPhone.setText(PHONE);
            login.etPassword.setText("123456");
            // A login attempt against the failing server shows the connection-failure toast.
            login.flLogin.performClick();
            waitFor(() -> "连接服务器失败，请重试".equals(toast()));
        } finally {
            broken.stop(0);
        }
        // Once the server is stopped, nothing answers on its port, and the connection failure
        // reaches onError with code 0 rather than -1.
        AppConstants.baseUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        assertEquals(0, codeOfError()[0]);
    }
}
