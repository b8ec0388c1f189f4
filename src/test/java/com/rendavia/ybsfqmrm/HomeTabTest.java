/*
 * Tests the home tab of the main screen. A test may first edit the JSON from db(), then call
 * home(), then click views and check the Intent that started() hands back; target() gives that
 * Intent's target activity name. A null from started() means nothing was launched. Changes to db()
 * made after home() only appear once a pull-to-refresh on crlRefresh reloads the tab.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.fragment.CourseListItemFragment;
import com.rendavia.ybsfqmrm.fragment.HostFragment;

import app.util.AppConstants;
import app.util.PrefsUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTabTest extends MainScreenTestBase {

    /**
     * Set by home(), so any test that reads main or home has to call home() first.
     */
    MainActivity main;
    HostFragment home;

    /** The main screen with its home tab filled from the stand-in. */
    HostFragment home() throws Exception {
        main = launch();
        // Index 1 of tabManager.fragments must stay the home tab, or this cast fails.
        home = (HostFragment) main.tabManager.fragments[1];
        // The wait needs both hostData and a filled llSubject, so the assertions do not run ahead
        // of the asynchronous load.
        waitFor(() -> home.hostData != null && home.llSubject.getChildCount() > 0);
        return home;
    }

    @Test
    public void homeListsOpenTheirCourses() throws Exception {
        home();
        assertEquals(5, home.llSubject.getChildCount());
        assertTrue(text(home.llSubject).startsWith("硬笔 | 毛笔 | 国画"));
        // Child index 1 carries subject extra "2", a string, not the child index itself.
        home.llSubject.getChildAt(1).performClick();
        Intent subject = started(main);
        assertEquals("CourseCenterActivity", target(subject));
        assertEquals("2", subject.getStringExtra("subject"));

        // The taste row holds 3 courses, and position 1 opens cid "2".
        assertEquals(3, home.rvTasteCourse.getAdapter().getItemCount());
        tap(home.rvTasteCourse, 1);
        Intent taste = started(main);
        assertEquals("VideoDetailActivity", target(taste));
        assertEquals("2", taste.getStringExtra("cid"));

        // one tab a module, each page the module's courses
        assertEquals(6, home.tabCourse.getTabCount());
        assertEquals("基础笔画", home.tabCourse.getTabAt(0).getText().toString());
        // Passing false switches the page at once. The module fragment's RecyclerView may not
        // exist yet, so the test waits for rvModuleCourse before using it.
        home.vpCourse.setCurrentItem(1, false);
        waitFor(() -> ((CourseListItemFragment) home.courseFragments.get(1)).rvModuleCourse != null);
        CourseListItemFragment module = (CourseListItemFragment) home.courseFragments.get(1);
        assertEquals(2, module.adapter.getItemCount());
        // findViewByPosition returns null for rows that are not laid out, so the test scrolls
        // first and waits for row 1 to get a view before clicking it.
        module.rvModuleCourse.scrollToPosition(1);
        waitFor(() -> module.rvModuleCourse.getLayoutManager().findViewByPosition(1) != null);
        module.rvModuleCourse.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("3", started(main).getStringExtra("cid"));

        // the practice entry has two handlers; the one set last (the daily exercise) wins
        home.rlPractice.performClick();
        assertEquals("ExerciseOnceDayActivity", target(started(main)));
    }

    @Test
    public void bannerRoutesByAdType() throws Exception {
        // Four copies of ad 2, each with its own linkurl, are added before home() loads them, so 3
        // + 4 = 7 ads. deepCopy keeps each addition separate; without it every entry would be the
        // same object and would carry the last link.
        JsonArray ads = db().getAsJsonArray("home_ads");
        // The links are a JSON route naming a class, a package path, a course path and a path that
        // no route matches.
        String[] links = {"{\"Android\":{\"className\":\"com.rendavia.ybsfqmrm.activity.WalletActivity\"}}",
                "packagedetail/2", "coursedetail/5", "nothing/1/2"};
        for (String link : links) {
            JsonObject ad = ads.get(2).getAsJsonObject().deepCopy();
            ad.addProperty("linkurl", link);
            ads.add(ad);
        }
        home();
        assertEquals(7, home.ads.size());
        ViewPager pager = (ViewPager) home.banner.getChildAt(0);
        // Each row holds the expected activity name, the extra key and the extra value. The fourth
        // ad needs only its target checked. The last all-null row means "nothing/1/2" starts no
        // activity, so target() gives null.
        String[][] expect = {{"VideoDetailActivity", "cid", "1"}, {"PackageDetailActivity", "sid", "1"},
                {"WebDisActivity", "jump_url", server.url() + "web/vip.html"}, {"WalletActivity", null, null},
                {"PackageDetailActivity", "sid", "2"}, {"VideoDetailActivity", "cid", "5"}, {null, null, null}};
        for (int k = 0; k < expect.length; k++) {
            // page() is given the ad count 7 along with the index.
            page(pager, k, 7).performClick();
            Intent intent = started(main);
            assertEquals("ad " + k, expect[k][0], target(intent));
            // The extra is checked only when the row names a key.
            if (expect[k][1] != null) {
                assertEquals(expect[k][2], intent.getStringExtra(expect[k][1]));
            }
        }
    }

    @Test
    public void freeCoursePlaysOnlyWhereTheNetworkAllows() throws Exception {
        home();
        assertEquals(5, home.rvFreeCourse.getAdapter().getItemCount());
        // network(-1) leaves no connection, so the tap only shows the no-network toast.
        network(-1);
        tap(home.rvFreeCourse, 0);
        assertEquals("无网络连接", toast());
        assertNull(started(main));

        network(ConnectivityManager.TYPE_WIFI);
        tap(home.rvFreeCourse, 1);
        Intent play = started(main);
        assertEquals("VideoFullActivity", target(play));
        // Item 1's pl_id and shareId are passed straight through to VideoFullActivity.
        assertEquals("pl_0201", play.getStringExtra("pl_id"));
        assertEquals("201", play.getStringExtra("shareId"));

        network(ConnectivityManager.TYPE_MOBILE);
        tap(home.rvFreeCourse, 0);
        // On mobile data with CARD_NET_SWITCH unset, the tap starts nothing and shows a dialog
        // instead. The dialog's positive button leads to SettingActivity.
        assertNull(started(main));
        assertTrue(dialog().isShowing());
        ((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("SettingActivity", target(started(main)));

        // With the switch on, the same tap plays item 0 (pl_0101) and only warns by toast.
        PrefsUtils.putBoolean(main, "CARD_NET_SWITCH", true);
        tap(home.rvFreeCourse, 0);
        assertEquals("pl_0101", started(main).getStringExtra("pl_id"));
        assertEquals("您正在使用流量观看", toast());
    }

    @Test
    public void lastVideoBarResumesIt() throws Exception {
        JsonObject plays = new JsonObject();
        // The play record is keyed by vid "102", with cid 1, position 95 and seq 1. It is stored
        // on the user before login so the home tab can offer to resume it.
        plays.add("102", new Gson().fromJson("{\"vid\":\"102\",\"cid\":1,\"position\":95,\"seq\":1}", JsonObject.class));
        user(PHONE).add("plays", plays);
        login(PHONE);
        home();
        waitFor(() -> text(home.clSnackbar).contains("《撇与捺》"));
        // snackbar_action is the design library's action button inside clSnackbar.
        home.clSnackbar.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent resume = started(main);
        assertEquals("VideoDetailActivity", target(resume));
        // Resuming reuses the record's cid and vid.
        assertEquals("1", resume.getStringExtra("cid"));
        assertEquals("102", resume.getStringExtra("vid"));
    }

    @Test
    public void serviceDialogCopiesTheWechatIdFromTheServer() throws Exception {
        // The wx value has to be set before home(), because the main screen reads it on launch.
        db().getAsJsonObject("contact").addProperty("wx", "kefu_2024");
        home();
        waitFor(() -> "kefu_2024".equals(AppConstants.WECHAT_ID)); // the main screen fetched it
        home.llTopbarCustomService.performClick();
        // getRootView climbs from tv_sure to the whole dialog, so text() covers every line in it.
        View dialog = dialog().findViewById(R.id.tv_sure).getRootView();
        assertTrue(text(dialog).contains("微信号:kefu_2024"));
        // tv_sure copies the id to the clipboard. With no matching app installed, it then shows
        // the install toast.
        dialog.findViewById(R.id.tv_sure).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装微信应用", toast());
        dialog.findViewById(R.id.iv_fork).performClick();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void pullToRefreshShowsTheServersNewLists() throws Exception {
        home();
        // home_ads becomes empty, the subjects are cut from the end (4, 3, 2, so the lower indexes
        // stay valid, leaving 2) and temai is dropped from every course. These changes only show
        // after the drag below refreshes the tab.
        db().add("home_ads", new JsonArray());
        db().getAsJsonArray("subjects").remove(4);
        db().getAsJsonArray("subjects").remove(3);
        db().getAsJsonArray("subjects").remove(2);
        db().getAsJsonArray("courses").forEach(c -> c.getAsJsonObject().remove("temai"));
        drag(home.crlRefresh, 400);
        waitFor(() -> home.llSubject.getChildCount() == 2);
        // An empty ad list still leaves the banner one ad, whose id is null.
        assertEquals(1, home.ads.size());
        assertNull(home.ads.get(0).getId());
        // With no course carrying temai, the taste row is empty.
        assertEquals(0, home.rvTasteCourse.getAdapter().getItemCount());
    }

    @Test
    public void bannerKeepsItsAdsWhenARefreshBringsNone() throws Exception {
        home();
        // Removing the key, rather than emptying it as in the test above, makes a refresh leave
        // the banner's 3 ads as they were. Page 0 still opens cid "1".
        db().remove("home_ads");
        drag(home.crlRefresh, 400);
        settle();
        page((ViewPager) home.banner.getChildAt(0), 0, 3).performClick();
        assertEquals("1", started(main).getStringExtra("cid"));
    }

    @Test
    public void personalInfoArrivingAfterTheMainScreenClosedChangesNothing() throws Exception {
        // This test asserts nothing. It passes if handling a personal-info reply after
        // MainActivity is destroyed throws nothing.
        login(PHONE);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        android.support.v4.app.FragmentManager fragments = screen.get().getSupportFragmentManager();
        fragments.beginTransaction().hide(screen.get().tabManager.fragments[1]).commitNow();
        fragments.beginTransaction().show(screen.get().tabManager.fragments[1]).commitNow();   // asks again
        // The loop polls until the dispatcher runs no calls, so the reply has arrived but its
        // callback still waits on the main looper.
        while (dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);                    // answered, its reply not yet handled
        }
        // The activity is destroyed before the looper is idled, so the queued reply is handled
        // after the screen is gone.
        screen.pause().stop().destroy();
        // Any exception thrown by that late callback surfaces here and fails the test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
