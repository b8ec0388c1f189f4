/*
 * Exercises the settings screen. Most tests go through setting(), which logs in and starts the
 * screen with a cached profile. It then waits until the server's profile replaces the cache. The
 * tests check the header, row navigation, saved switches, cache clearing, the update offer and
 * logout.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendavia.ybsfqmrm.activity.AboutCJKTActivity;
import com.rendavia.ybsfqmrm.activity.AccountSafeActivity;
import com.rendavia.ybsfqmrm.activity.LoginActivity;
import com.rendavia.ybsfqmrm.activity.SetDownloadPathActivity;
import com.rendavia.ybsfqmrm.activity.SettingActivity;
import com.rendavia.ybsfqmrm.activity.SubmitFeedActivity;
import com.rendavia.ybsfqmrm.activity.UserSettingActivity;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.rendavia.ybsfqmrm.service.UpDataService;

import java.io.File;
import java.io.FileOutputStream;

import app.util.AppConstants;
import app.util.PrefsUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingTest extends AccountTestBase {

    /**
     * The cached profile's nick differs from the one the server returns, so waiting for "小明"
     * proves the network profile has loaded over the cached one before callers go on.
     */
    private SettingActivity setting() throws Exception {
        login(PHONE);
        PersonalBean cached = new PersonalBean();
        cached.setPhone(PHONE);
        cached.setNick("旧昵称");
        Bundle extras = new Bundle();
        extras.putSerializable("UserData", cached);
        SettingActivity setting = start(SettingActivity.class, extras);
        waitFor(() -> "小明".equals(setting.tvNick.getText().toString()));
        return setting;
    }

    /**
     * Taps a row and returns the class name of the activity it started.
     */
    private static String opened(SettingActivity setting, View row) {
        tap(row);
        return started(setting).getComponent().getClassName();
    }

    @Test
    public void headerShowsTheProfileAndRowsOpenTheirScreens() throws Exception {
        SettingActivity setting = setting();
        assertEquals("手机：" + PHONE, setting.tvPhonenum.getText().toString());
        // The update row shows the app's version string.
        assertEquals("V1.0", setting.pivCheckUpdata.tvDescribe.getText().toString());
        tap(setting.pivAccountSafe);
        Intent safe = started(setting);
        assertEquals(AccountSafeActivity.class.getName(), safe.getComponent().getClassName());
        // Account safety passes the phone number along as "phoneNum".
        assertEquals(PHONE, safe.getStringExtra("phoneNum"));
        assertEquals(UserSettingActivity.class.getName(), opened(setting, setting.rlUser));
        assertEquals(AboutCJKTActivity.class.getName(), opened(setting, setting.pivAbout));
        assertEquals(SetDownloadPathActivity.class.getName(), opened(setting, setting.pivDirStore));
        assertEquals(SubmitFeedActivity.class.getName(), opened(setting, setting.pivFeedback));
        tap(setting.pivEvaluate);
        // Rating opens the store page for the app's own package through a market: URI.
        assertEquals("market://details?id=com.rendavia.ybsfqmrm", started(setting).getDataString());
    }

    @Test
    public void accountSafetyWithoutAProfileOpensNothing() throws Exception {
        login(PHONE);
        // The base URL points at a local address the test does not serve, so the profile never
        // loads.
        AppConstants.baseUrl = "http://127.0.0.1:9/";
        SettingActivity setting = start(SettingActivity.class);
        MainScreenTestBase.settle();
        // With no profile loaded, tapping account safety starts nothing.
        tap(setting.pivAccountSafe);
        assertNull(started(setting));
    }

    @Test
    public void switchesAreKeptAndTheCacheIsCleared() throws Exception {
        // A 3 KB file in the cache directory makes the cache size nonzero, so the row shows a KB
        // figure before it is cleared.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity setting = setting();
        assertTrue(setting.pivClearCache.tvDescribe.getText().toString().endsWith("KB"));
        // Each click flips a switch, and the reads below show the new value is written to
        // preferences straight away.
        setting.sbNetSet.performClick();
        setting.sbPush.performClick();
        assertTrue(PrefsUtils.getBoolean(app, "CARD_NET_SWITCH"));
        assertTrue(PrefsUtils.getBoolean(app, "PUSH_SWITCH"));

        tap(setting.pivClearCache);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog deletes the cache files and resets the row's figure to "0K".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(junk.exists());
        assertEquals("0K", setting.pivClearCache.tvDescribe.getText().toString());

        // A fresh instance reads the saved switches back, and a further click writes false.
        SettingActivity again = start(SettingActivity.class);
        assertTrue(again.sbNetSet.isChecked());
        assertTrue(again.sbPush.isChecked());
        again.sbPush.performClick();
        assertFalse(PrefsUtils.getBoolean(app, "PUSH_SWITCH"));
    }

    @Test
    public void newerVersionOnTheServerIsOffered() throws Exception {
        SettingActivity setting = setting();
        tap(setting.pivCheckUpdata);
        // The version check runs asynchronously, so the test waits for the dialog before reading
        // it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title carries the newer version the server reports.
        assertEquals("发现新版本 V1.1.0", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting starts UpDataService with the APK URL from the server as "apkUrl".
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpDataService.class.getName(), service.getComponent().getClassName());
        assertEquals(server.url() + "download/ybsfqmrm-1.1.0.apk", service.getStringExtra("apkUrl"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        SettingActivity setting = setting();
        tap(setting.cvLogout);
        // Logout clears the stored token, sets result code 1, finishes the screen and opens login.
        assertNull(TokenStore.getTokenStore().getToken());
        assertEquals(1, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());
        next(setting, LoginActivity.class);
    }
}
