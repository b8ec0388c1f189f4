/*
 * Covers startup around READ_PHONE_STATE. Splash, main and login screens each ask for it or react
 * to the user's answer, and every answer still initialises the SDKs and lets the app go on. A
 * "never ask again" refusal is stored as a timestamp under READ_PHONE_STATE, and the main screen
 * stays silent for two days after it. refuse() sets what the rationale check will report and
 * clears sdksInitialized, so each answer has to set the flag again for sdksStarted() to hold.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.activity.LoginActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.SplashActivity;
import com.rendavia.ybsfqmrm.application.MyApplication;

import java.time.Duration;
import java.util.Calendar;

import app.util.PrefsUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LaunchTest extends MainScreenTestBase {

    static final String PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    /**
     * The grant results for one refused permission, passed to onRequestPermissionsResult.
     */
    static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    boolean sdksStarted() {
        return MyApplication.getInstance().sdksInitialized;
    }

    /** The user's answer to the phone-state question: rationale = the system would explain it next time. */
    void refuse(boolean rationale) {
        // A denial with rationale false is how Android reports "never ask again". True means a
        // plain refusal.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE, rationale);
        // Clearing the flag makes the next sdksStarted() prove a new initialisation.
        MyApplication.getInstance().sdksInitialized = false;
    }

    long stamp() {
        // Reads 0 while nothing has been stored, as the login test below expects.
        return PrefsUtils.getLong(app, "READ_PHONE_STATE");
    }

    ShadowActivity.PermissionsRequest asked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Returns null unless the last request asked for this permission first.
        return request != null && request.requestedPermissions[0].equals(PHONE_STATE) ? request : null;
    }

    @Test
    public void launcherReLogsInAndMainShowsTheDailyLoginTipOncePerDay() throws Exception {
        login(PHONE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts the next screen only after its re-login finishes, so the test
        // waits for that.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(sdksStarted());
        assertTrue(splash.isFinishing());
        Intent extras = shadowOf(splash).peekNextStartedActivity();
        assertEquals("SplashActivity", extras.getStringExtra("from"));
        assertEquals(0, extras.getIntExtra("loginCode", -1));
        assertEquals(4, extras.getIntExtra("days", 0));   // logged in yesterday after 3 days in a row
        assertEquals(5, extras.getIntExtra("credits", 0));
        // The splash Intent's days and credits extras appear in the tip dialog on the main screen.
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(main.loginTipDialog.isShowing());
        assertEquals("4", ((TextView) main.loginTipDialog.findViewById(R.id.tv_days)).getText().toString());
        assertEquals("5", ((TextView) main.loginTipDialog.findViewById(R.id.tv_cridits)).getText().toString());
        // LAST_TIPS_SHOW_TIME keeps the day of the month the tip last showed.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), PrefsUtils.getInt(app, "LAST_TIPS_SHOW_TIME"));
        // The tip closes by itself within 3.5 seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(!main.loginTipDialog.isShowing());

        // the same day again: no tip
        MainActivity again = launch();
        // When the stored day matches today, loginTipDialog is never created.
        assertNull(again.loginTipDialog);
    }

    @Test
    public void launcherAsksForPhoneStateAndEveryAnswerEntersTheApp() throws Exception {
        // Denying the permission makes the splash screen ask for it on every round.
        shadowOf(app).denyPermissions(PHONE_STATE);
        String[][] cases = {{"grant", "false"}, {"refuse", "true"}, {"never", "false"}};
        for (String[] answer : cases) {
            // Clearing the stamp and the rationale lets each round start as if nothing had been
            // answered.
            PrefsUtils.putLong(app, "READ_PHONE_STATE", 0);
            refuse(false);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowActivity.PermissionsRequest request = asked(splash);
            // The splash screen asks with request code 8. The main screen uses 5 and the login
            // screen 4.
            assertEquals(8, request.requestCode);
            started(splash); // the system's question
            // Nothing else starts before the answer arrives.
            assertNull(started(splash));
            // A grant or "never" answer sets rationale false, and a plain refusal sets it true.
            // Only a denial with false counts as "never ask again".
            refuse(Boolean.parseBoolean(answer[1]));
            splash.onRequestPermissionsResult(8, request.requestedPermissions,
                    answer[0].equals("grant") ? new int[]{PackageManager.PERMISSION_GRANTED} : DENIED);
            assertEquals(answer[0], "MainActivity", target(started(splash)));
            assertTrue(answer[0], sdksStarted());
            // only "never ask again" starts the two days in which the main screen does not ask
            assertEquals(answer[0], answer[0].equals("never"), System.currentTimeMillis() - stamp() < 60000);
        }
        // the system would explain first: the rationale goes straight on to the request
        refuse(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Asking again uses the same code 8.
        assertEquals(8, asked(splash).requestCode);
    }

    @Test
    public void mainAsksForPhoneStateUnlessNeverAskWasChosenWithinTwoDays() throws Exception {
        shadowOf(app).denyPermissions(PHONE_STATE);
        long day = 24 * 60 * 60 * 1000L;
        // A stamp one minute short of two days old still keeps the main screen from asking, yet
        // the SDKs start anyway.
        PrefsUtils.putLong(app, "READ_PHONE_STATE", System.currentTimeMillis() - 2 * day + 60000);
        refuse(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(asked(main));
        assertTrue(sdksStarted());

        // One minute past two days, the main screen asks again with code 5.
        PrefsUtils.putLong(app, "READ_PHONE_STATE", System.currentTimeMillis() - 2 * day - 60000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = asked(main);
        assertEquals(5, request.requestCode);
        // A plain refusal leaves the old stamp, which stays more than two days old.
        refuse(true);
        main.onRequestPermissionsResult(5, request.requestedPermissions, DENIED);
        assertTrue(sdksStarted());
        assertTrue(System.currentTimeMillis() - stamp() > 2 * day);
        // A "never" answer moves the stamp to now.
        refuse(false);
        main.onRequestPermissionsResult(5, request.requestedPermissions, DENIED);
        assertTrue(sdksStarted());
        assertTrue(System.currentTimeMillis() - stamp() < 60000);
        // The flag is cleared so the grant must initialise the SDKs again.
        MyApplication.getInstance().sdksInitialized = false;
        main.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(sdksStarted());

        // with the rationale due, the main screen goes on to the request
        PrefsUtils.putLong(app, "READ_PHONE_STATE", 0);
        refuse(true);
        assertNotNull(asked(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void loginScreenHoldsBackThePhoneStateQuestionOnlyAfterNeverAsk() throws Exception {
        shadowOf(app).denyPermissions(PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On the login screen a plain refusal stores nothing, and the stamp stays 0.
        refuse(true);
        login.onRequestPermissionsResult(4, new String[]{PHONE_STATE}, DENIED);
        assertTrue(sdksStarted());
        assertEquals(0, stamp());
        // Only the "never" answer records the stamp. The test passes request code 4 directly,
        // without checking the login screen's request.
        refuse(false);
        login.onRequestPermissionsResult(4, new String[]{PHONE_STATE}, DENIED);
        assertTrue(sdksStarted());
        assertTrue(System.currentTimeMillis() - stamp() < 60000);
    }
}
