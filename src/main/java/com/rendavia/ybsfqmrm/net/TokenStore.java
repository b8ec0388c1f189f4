/*
 * Keeps the current token and csrf_code_value in memory as one process-wide instance and mirrors
 * them in the Login SharedPreferences file. init must run before anything else, because every
 * other method relies on the Context, the stored pair and the AppManager that it sets. Updates
 * change the pair in place, write the file and post login state to AppManager.
 */
package com.rendavia.ybsfqmrm.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rendavia.ybsfqmrm.activity.DialogLoginOutActivity;

import app.util.AppManager;

public class TokenStore {

    public RefreshTokenData refreshTokenData;

    public AppManager loginStateObservable;

    public Context context;

    private TokenStore() {
    }

    public static TokenStore getTokenStore() {
        return SingleTokenStore.INSTANCE;
    }

    public static class SingleTokenStore {
        public static final TokenStore INSTANCE = new TokenStore();
    }

    /**
     * Clearing the credentials also posts a logged-out state. FLAG_ACTIVITY_NEW_TASK lets the
     * activity start from a non-activity Context.
     */
    public void forceLogout(boolean endActivity) {
        setRefreshTokenData(null);

        Intent intent = new Intent(context, DialogLoginOutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }


    /**
     * This throws NullPointerException before init, since refreshTokenData is null until then.
     */
    public String getCsrfToken() {
        return refreshTokenData.getCsrf_code_value();
    }

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    /**
     * Returns 0 when no time has been saved yet.
     */
    public long getRequestTime() {
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE)
                .getLong("request_time", 0L);
    }

    public String getToken() {
        return refreshTokenData.getToken();
    }


    public void init(Context context) {
        this.context = context;
        // Preferences are read only while no pair is held, so a later init call changes the
        // Context but keeps the values in memory.
        if (refreshTokenData == null) {
            refreshTokenData = new RefreshTokenData(
                    context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("token", null),
                    context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("csrf_code_value", null)
            );
        }
        loginStateObservable = AppManager.getInstance();

    }

    public void saveRequestTime(long when) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        editor.putLong("request_time", when);
        editor.apply();
    }

    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();

        // A null argument means logout. Both fields are cleared in place, so any holder of the
        // same RefreshTokenData sees nulls too.
        if (refreshTokenData == null) {
            this.refreshTokenData.setToken(null);
            this.refreshTokenData.setCsrf_code_value(null);
            editor.putString("csrf_code_value", null);
            editor.putString("token", null);

            loginStateObservable.postLoginState(false);

        } else {
            String csrf_code_value = refreshTokenData.getCsrf_code_value();
            String token = refreshTokenData.getToken();

            // Null fields in the argument leave the current values alone. Logged-in state is
            // posted only when a token is supplied; a csrf_code_value on its own posts nothing.
            if (csrf_code_value != null) {
                this.refreshTokenData.setCsrf_code_value(csrf_code_value);
                editor.putString("csrf_code_value", csrf_code_value);
            }
            if (token != null) {
                this.refreshTokenData.setToken(token);
                editor.putString("token", token);
                loginStateObservable.postLoginState(true);

            }

        }
        // commit writes synchronously, unlike the apply in saveRequestTime.
        editor.commit();
    }
}
