/*
 * Base for the video screen tests. It names the network kinds, sets the mobile-data preference and
 * storage permissions, and opens VideoDetailActivity the way callers do: log in, put the extras,
 * build through an ActivityController, then wait for the screen to load. The looper helpers move
 * the main thread's fake clock in 50 ms steps or whole seconds. row and comment switch tab or
 * scroll and idle before returning a view, because list children exist only after a layout pass.
 */
package com.rendavia.ybsfqmrm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.net.RetrofitClient;

import java.time.Duration;

import app.util.PrefsUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the course video screen as its callers do (extra "cid", optionally "vid") on a chosen network. */
public abstract class VideoTestBase extends AppTestBase {
    /**
     * WIFI and MOBILE reuse ConnectivityManager's type constants; NONE is -1, outside them, and
     * tells network() to report no connection.
     */
    public static final int WIFI = ConnectivityManager.TYPE_WIFI, MOBILE = ConnectivityManager.TYPE_MOBILE, NONE = -1;

    /**
     * Holds the controller of the screen opened last; each open replaces it.
     */
    protected ActivityController<VideoDetailActivity> controller;

    /**
     * Sets CARD_NET_SWITCH, the stored preference the tests turn on to let play and download use
     * mobile data.
     */
    protected void mobileDataAllowed(boolean allowed) {
        PrefsUtils.putBoolean(app, "CARD_NET_SWITCH", allowed);
    }

    /**
     * Grants both storage permissions through the application shadow; the download tests call it
     * before opening the screen.
     */
    protected void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in, opens the course and waits until its videos and first comment page are shown. */
    protected VideoDetailActivity open(String phone, String cid, String vid) throws Exception {
        login(phone);
        Intent intent = new Intent(app, VideoDetailActivity.class).putExtra("cid", cid);
        if (vid != null) {
            intent.putExtra("vid", vid);
        }
        // setup() runs create through resume, so loading has already begun when waitFor starts
        // polling.
        controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        VideoDetailActivity a = controller.get();
        // the comment tab is retitled once its first page has come
        waitFor(() -> a.videoList.size() > 0 && !a.loadingDialog.isShowing() && text(a.tlTab).contains("书法晒图"));
        return a;
    }

    protected static void play(VideoDetailActivity a) throws Exception {
        a.tvPlay.performClick();
        waitFor(() -> a.videoview.isPlaying());
    }

    /** Shows the video list tab and returns its row i. */
    protected static View row(VideoDetailActivity a, int i) {
        // Tab 1 is the video list. getChildAt counts laid-out children only, so i must be a row
        // already on screen.
        a.vpContainer.setCurrentItem(1);
        idle();
        return a.videoListHolder.lvVideo.getChildAt(i);
    }

    /** Scrolls the comment list to row i and returns it. */
    protected static View comment(VideoDetailActivity a, int i) {
        // findViewHolderForAdapterPosition returns null until the scroll has been laid out, hence
        // the idle in between.
        a.rvVideoIndex.scrollToPosition(i);
        idle();
        return a.rvVideoIndex.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Runs what is due, with a frame or two for layout passes. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the (fake) clock run, as playback and countdowns use it. */
    protected static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Posts comments on a video as the logged-in user, through the app's own server interface. */
    protected static void postComments(int vid, int count) throws Exception {
        // Text is "字" followed by i from 0 to count - 1, so a count of 21 yields "字0" to "字20".
        for (int i = 0; i < count; i++) {
            RetrofitClient.getAPIService().submitVideoComment(vid, "字" + i, "", "1").execute();
        }
    }
}
