/*
 * Checks the main screen's jobs: the three tabs and how they swap, the intent extra that sends the
 * user home, the timed double back press, the update dialog by level, and the daily login tip.
 * Each test builds a fresh MainActivity from an intent made by mainIntent, then drives clicks,
 * intents, results and permission replies. Fragment changes and server replies land later, so
 * checks on them go through waitFor or settle. Update and contact replies come from the fixture
 * returned by db(), which a test can edit before launch.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.fragment.HostFragment;
import com.rendavia.ybsfqmrm.fragment.MineFragment;
import com.rendavia.ybsfqmrm.fragment.WorksFragment;
import com.rendavia.ybsfqmrm.service.UpDataService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityJobsTest extends MainScreenTestBase {

    /**
     * Builds a MainActivity intent from key/value pairs. A value made only of digits, with an
     * optional leading minus, becomes an int extra; any other value stays a String. For example
     * ("TabFragment", "1") puts int 1 and ("from", "LoginActivity") puts a String. An odd number
     * of arguments throws ArrayIndexOutOfBoundsException, and digits beyond int range make
     * parseInt throw.
     */
    static Intent mainIntent(String... extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1].matches("-?\\d+")) {
                intent.putExtra(extras[k], Integer.parseInt(extras[k + 1]));
            } else {
                intent.putExtra(extras[k], extras[k + 1]);
            }
        }
        return intent;
    }

    /**
     * A fragment counts as on screen only when it exists, is added and is not hidden, so a tab
     * that was never opened (null) reads as not shown.
     */
    static boolean shown(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void tabsShowWorksHomeMineWithHomeFirst() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        MainActivity main = controller.get();
        assertEquals("✎ | 作品 | ⌂ | 首页 | ☺ | 我的 | ", text(main.llWorks) + text(main.llHost) + text(main.llMine));
        // Keeps the manager's own array rather than a copy, so the lambdas below see tab fragments
        // that are created later, when their tab is first clicked.
        Fragment[] tabs = main.tabManager.fragments;
        assertTrue(main.llHost.isSelected() && !main.llWorks.isSelected() && !main.llMine.isSelected());
        assertTrue(tabs[1] instanceof HostFragment && shown(tabs[1]));
        assertNull(tabs[0]);
        assertNull(tabs[2]);

        main.llMine.performClick();
        // The fragment transaction is applied after the click returns, so the check polls until
        // the Mine fragment is visible.
        waitFor(() -> shown(tabs[2]));
        assertTrue(tabs[2] instanceof MineFragment && tabs[1].isHidden() && main.llMine.isSelected());
        main.llWorks.performClick();
        waitFor(() -> shown(tabs[0]));
        assertTrue(tabs[0] instanceof WorksFragment && tabs[2].isHidden());
        Fragment home = tabs[1];
        main.llHost.performClick();
        waitFor(() -> shown(tabs[1]));
        // Returning to home must reuse the first HostFragment instance, not make a new one.
        assertSame(home, tabs[1]);
        assertTrue(tabs[0].isHidden() && tabs[2].isHidden());
        // Each tab is added to flContainer once and then only hidden or shown, so the container
        // holds exactly three fragments, not one per click.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.flContainer).count());

        // another screen sends the user home
        main.llMine.performClick();
        // A TabFragment value of 1 leaves the selected tab alone; only 0 switches back to home, as
        // the next steps check.
        controller.newIntent(mainIntent("TabFragment", "1"));
        waitFor(() -> true);
        assertTrue(main.llMine.isSelected());
        controller.newIntent(mainIntent("TabFragment", "0"));
        waitFor(() -> shown(tabs[1]));
        assertTrue(main.llHost.isSelected() && tabs[2].isHidden());

        // a changed course comes back while no course list is open: nothing to forward it to
        main.onActivityResult(1, 5018, new Intent());
        // With no course list open, the result code 5018 has no target and the manager reports
        // none.
        assertNull(main.tabManager.getMyCourseFragment());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
        // The first press only warns with a toast and records the time of the press.
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.lastBackPressTime = System.currentTimeMillis() - 2100; // the second press comes too late
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(System.currentTimeMillis() - main.lastBackPressTime < 1000);
        // A gap of 1900 ms is inside the window, so the activity finishes.
        main.lastBackPressTime = System.currentTimeMillis() - 1900;
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A main screen that has shown the update dialog, its "update" tapped: storage is asked for. */
    MainActivity updateTapped() throws Exception {
        // Waits for the update request to be answered and its dialog built. Takes the root view
        // from a known child so the dialog's whole text can be read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
        waitFor(() -> main.updateDialog != null);
        View dialog = main.updateDialog.findViewById(R.id.tv_content).getRootView();
        assertTrue(text(dialog).contains("新增每日一练"));
        // An optional update hides the force button and offers the normal confirm button.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_force_update_sure).getVisibility());
        dialog.findViewById(R.id.tv_normal_update_sure).performClick();
        assertFalse(main.updateDialog.isShowing());
        // Tapping update dismisses the dialog and asks for storage permission with request code 6,
        // which the callers answer below.
        assertEquals(6, shadowOf(main).getLastRequestedPermission().requestCode);
        return main;
    }

    @Test
    public void optionalUpdateDownloadsTheApkAfterStorageIsGranted() throws Exception {
        // refused for good: a dialog leads to the app's system settings
        MainActivity refused = updateTapped();
        // Both permissions denied: no download service starts, and a dialog offers the system
        // settings instead.
        refused.onRequestPermissionsResult(6, new String[0], new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedService());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = started(refused);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app's package in a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        MainActivity main = updateTapped();
        // The shadow must hold the grants too, because the activity may check them itself and not
        // only read the result array.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(6, new String[0], new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("App正在更新，请稍微等待一下～", toast());
        Intent download = shadowOf(app).getNextStartedService();
        // The download URL is the test server's base URL plus the APK path taken from the update
        // fixture.
        assertEquals(server.url() + "download/ybsfqmrm-1.1.0.apk", download.getStringExtra("apkUrl"));

        // Robolectric records started services without running them, so the recorded intent is
        // handed to a service built here.
        Robolectric.buildService(UpDataService.class, download).create().startCommand(0, 1);
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getPackageName() + "_1.1.0.apk");
        // The APK is saved under the app's external Downloads folder as <package>_1.1.0.apk. It is
        // treated as written once it starts with the ZIP signature "PK"; ISO-8859-1 maps each byte
        // to one char, so the prefix check works on raw bytes.
        waitFor(() -> apk.length() > 0 && new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").startsWith("PK"));
    }

    @Test
    public void updateLevelsDecideTheDialog() throws Exception {
        JsonObject update = db().getAsJsonObject("update");
        // Level "3" is a forced update: only the force button shows, and the dialog cannot be
        // cancelled.
        update.addProperty("changeLevel", "3");
        MainActivity forced = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
        waitFor(() -> forced.updateDialog != null);
        View dialog = forced.updateDialog.findViewById(R.id.tv_content).getRootView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_force_update_sure).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_normal_update_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_normal_update_sure).getVisibility());
        forced.onBackPressed(); // not cancelable
        assertTrue(forced.updateDialog.isShowing());

        // Level "1" shows no dialog. Level "2" with versionCode 1, the same as the installed
        // build, shows none either.
        update.addProperty("changeLevel", "1");
        MainActivity silent = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
        update.addProperty("changeLevel", "2");
        update.addProperty("versionCode", 1); // what is installed already
        MainActivity current = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
        // Both screens must have their replies before the null checks, or a null could only mean
        // the reply had not come yet.
        settle();
        assertNull(silent.updateDialog);
        assertNull(current.updateDialog);
    }

    @Test
    public void contactReplyWithoutDataIsSkipped() throws Exception {
        // With no contact entry in the fixture, the main screen must skip that reply and stay
        // open.
        db().remove("contact");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
        settle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void dailyLoginTipNeedsAFreshLoginOfMoreThanOneDay() throws Exception {
        // Each case gives from, loginCode and days. Only a fresh Splash launch with loginCode 0
        // and more than one day (days 2) shows the tip. days 1, loginCode 40000 and a
        // LoginActivity origin each show none.
        String[][] cases = {{"SplashActivity", "0", "1"}, {"SplashActivity", "40000", "5"}, {"LoginActivity", "0", "5"}, {"SplashActivity", "0", "2"}};
        for (String[] c : cases) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    mainIntent("from", c[0], "loginCode", c[1], "days", c[2], "credits", "5")).setup().get();
            boolean tip = c[2].equals("2");
            // The joined case is the failure message, so a failing case names itself.
            assertEquals(String.join(",", c), tip, main.loginTipDialog != null);
            if (tip) {
                // The tip shows the days extra as sent.
                assertEquals("2", ((TextView) main.loginTipDialog.findViewById(R.id.tv_days)).getText().toString());
            }
        }
    }
}
