/*
 * Drives the course video screen under Robolectric to pin down its rules. An unbought course
 * offers only its preview and refuses downloads and exercises. Mobile data needs the stored
 * setting, while no network blocks both play and download. Comments load twenty to a page and a
 * pull-down refresh starts over. Download-all fills every row and leaves finished files alone.
 * Play positions are recorded and resumed across video and stream switches. Each test picks a
 * network, opens the screen through the base class, then moves the main looper's fake clock with
 * idle, pass or waitFor before asserting, because loading and playback finish asynchronously.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.rendavia.ybsfqmrm.activity.SettingActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.net.RetrofitClient;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The rules the video screen's jobs rest on: preview only for an unbought course, the network gate, paging, download state. */
public class VideoDetailRulesTest extends VideoTestBase {

    /**
     * Presses the positive button of whatever dialog() returns now. Callers use it right after
     * checking that dialog's text, so the cast expects an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Imitates a finger drag on the controller's seek bar: the start and stop tracking callbacks
     * bracket setProgress, so a listener that seeks only when tracking stops still sees a whole
     * gesture. The value is in milliseconds, so 200000 lands at 200 seconds.
     */
    private static void seek(VideoDetailActivity a, int millis) {
        SeekBar bar = a.mediaController.sbProgress;
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(millis);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void unboughtCourseOffersOnlyItsPreview() throws Exception {
        // Course "4" is one the logged-in user has not bought, so the buy layout shows, the
        // comment input is gone and the title names the preview.
        network(WIFI);
        grantStorage();
        VideoDetailActivity a = open(PHONE, "4", null);
        assertEquals(View.VISIBLE, a.layoutBtn.getVisibility());
        assertEquals(View.GONE, a.commentInputLayout.getVisibility());
        assertEquals("即将播放 : 预览视频", a.tvVideoName.getText().toString());
        // Row 0 carries the free tag; row 1 is a paid video whose download and exercise controls
        // stay hidden.
        View paid = row(a, 1);
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.tv_video_free).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_video_download).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_video_exercise).getVisibility());
        play(a);
        assertEquals("pl_0401", a.playingVideoId);
        assertEquals(View.GONE, a.mediaController.tvLike.getVisibility());
        // Tapping the paid row changes nothing: the preview pl_0401 keeps playing and the adapter
        // selection stays at -1.
        paid.performClick();
        assertEquals("pl_0401 -1", a.playingVideoId + " " + a.adapter.selectedPosition);
        assertTrue(a.videoview.isPlaying());
        // Fullscreen still opens, but its title becomes the not-bought notice; back returns to
        // portrait before the list checks.
        a.mediaController.tvFullscreen.performClick();
        assertEquals("您尚未购买该课程，只能观看预览视频", a.mediaController.landscapeTitle);
        a.onBackPressed();

        a.videoListHolder.ivDownloadAll.performClick();
        assertEquals("您尚未购买此课程，暂不能进行下载", toast());
        // The third list child's container answers with the not-bought toast instead of opening
        // the exercise.
        a.videoListHolder.lvVideo.getChildAt(2).findViewById(R.id.fl_container).performClick();
        assertEquals("您尚未购买此课程，不能进行综合练习", toast());

        // Running the clock 281 seconds takes the preview to its completed state with no wait
        // countdown shown. Ten more seconds show that playback neither restarts nor moves to
        // another video.
        pass(281);
        assertTrue(a.videoview.isCompletedState());
        assertEquals(View.GONE, a.tvWaiteTime.getVisibility());
        pass(10);
        assertFalse(a.videoview.isPlaying());
        assertEquals("pl_0401", a.playingVideoId);
        // The last-watched query must still report getHave() as 0 after the preview ends.
        assertTrue(RetrofitClient.getAPIService().getLastVideoSee().execute().body().getData().getHave() == 0);
    }

    @Test
    public void mobileDataNeedsTheSettingAndNoNetworkPlaysNothing() throws Exception {
        // On mobile data with the setting off, both download and play first ask through a dialog.
        // Confirming launches for a result with code 39 for download and 38 for play.
        network(MOBILE);
        grantStorage();
        VideoDetailActivity a = open(PHONE, "1", null);
        ShadowActivity screen = shadowOf(a);
        row(a, 1).findViewById(R.id.tv_video_download).performClick();
        assertTrue(dialogText().contains("当前无wifi，是否允许用流量下载"));
        confirm();
        assertEquals(39, screen.getNextStartedActivityForResult().requestCode);

        a.tvPlay.performClick();
        assertTrue(dialogText().contains("当前无wifi，是否允许用流量播放"));
        confirm();
        ShadowActivity.IntentForResult settings = screen.getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName() + " 38", settings.intent.getComponent().getClassName() + " " + settings.requestCode);
        // Nothing plays while the settings screen is away.
        assertFalse(a.videoview.isPlaying());
        // The setting is turned on before the result returns, and the result is RESULT_CANCELED,
        // so playback starting depends on the stored preference and not on the result code.
        mobileDataAllowed(true);
        screen.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> a.videoview.isPlaying());
        assertEquals("您正在使用流量观看", toast());
        row(a, 1).findViewById(R.id.tv_video_download).performClick();
        // A second download tap now skips the question and goes straight to the bitrate list, with
        // the data-use toast.
        waitFor(() -> dialog().findViewById(R.id.list_bitrate) != null);
        assertEquals("您正在使用流量下载", toast());

        // With no network, both actions end in the no-connection toast. The toast reset between
        // them makes sure the second assertion reads a fresh toast.
        network(NONE);
        Dialog shown = dialog();
        row(a, 2).findViewById(R.id.tv_video_download).performClick();
        assertEquals("无网络连接", toast());
        org.robolectric.shadows.ShadowToast.reset();
        a.tvPlay.performClick();
        assertEquals("无网络连接", toast());
        // The bitrate dialog captured earlier is still the current one, so neither action opened a
        // new dialog.
        assertTrue(shown == dialog());
    }

    @Test
    public void commentsComeTwentyToAPageAndRefreshStartsOver() throws Exception {
        // postComments posts "字0" to "字20" on video 101. The first page holds 20 rows, and row 0
        // is the last one posted.
        login(PHONE);
        postComments(101, 21);
        VideoDetailActivity a = open(PHONE, "1", null);
        a.vpContainer.setCurrentItem(2);
        assertEquals(20, a.discussAdapter.getItemCount());
        assertTrue(text(comment(a, 0)).contains("字20"));
        // Scrolling to row 19 brings the end into view, so the upward drag of 600 loads the next
        // page. That page adds 3 rows, for 23 in total.
        comment(a, 19);
        drag(a.discussRefreshLayout, -600);
        waitFor(() -> a.discussAdapter.getItemCount() == 23);
        assertTrue(text(comment(a, 22)).contains("老师讲得很清楚！"));
        // A further pull past the end moves currentPage to 3 without adding rows, and the list's
        // translation settles back to 0.
        drag(a.discussRefreshLayout, -600);
        waitFor(() -> a.currentPage == 3 && a.rvVideoIndex.getTranslationY() == 0);
        assertEquals(23, a.discussAdapter.getItemCount());
        // From the top, a downward drag refreshes: the list is replaced by page one's 20 rows and
        // currentPage goes back to 1.
        comment(a, 0);
        drag(a.discussRefreshLayout, 600);
        waitFor(() -> a.discussAdapter.getItemCount() == 20);
        assertEquals(1, a.currentPage);
    }

    @Test
    public void downloadAllTakesTheTopBitrateAndADownloadedVideoStaysDone() throws Exception {
        // On a bought course, download-all queues every video without asking for a bitrate, and
        // the test waits for 3 finished records.
        network(WIFI);
        grantStorage();
        VideoDetailActivity a = open(PHONE, "1", null);
        a.videoListHolder.ivDownloadAll.performClick();
        assertEquals("下载任务已经增加到队列", toast());
        waitFor(() -> a.downloadHelper.getDownloaded().size() == 3);
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        // File names carry the _3 suffix, the top bitrate the test name refers to, and the length
        // must equal 240 * 40 * 3 bytes.
        assertEquals(240 * 40 * 3, new File(dir, "pl_0103_3.mp4").length());
        assertTrue(dialog() == null || !dialog().isShowing());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 101's content view must not contain the download-success text.
        assertFalse(text(shadowOf(manager).getNotification(101).contentView.apply(app, null)).contains("视频下载成功"));
        for (int i = 0; i < 3; i++) {
            assertEquals("已下载", ((TextView) row(a, i).findViewById(R.id.tv_video_download)).getText().toString());
        }
        // Tapping a row that is already downloaded must not open the bitrate dialog, rewrite the
        // file (same lastModified) or add a second pl_0101 record. The real sleep gives background
        // work time to start before the check, since waitFor cannot prove that nothing happens.
        long before = new File(dir, "pl_0101_3.mp4").lastModified();
        row(a, 0).findViewById(R.id.tv_video_download).performClick();
        Thread.sleep(300);
        idle();
        assertTrue(dialog() == null || !dialog().isShowing());
        assertEquals(before, new File(dir, "pl_0101_3.mp4").lastModified());
        assertEquals(1, a.downloadHelper.getDownloaded().stream().filter(d -> d.getVid().equals("pl_0101")).count());
    }

    @Test
    public void videoChosenInTheCastPanelPlaysAndTheLeftOneIsRecordedWhereItStopped() throws Exception {
        // Plays video 1 to 200 seconds, closes it with closeImage, then picks index 2 from the
        // cast panel, which is pl_0103 with currentVid 103.
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "1", null);
        play(a);
        seek(a, 200000);
        a.closeImage.performClick();
        a.onVideoSelected(2);
        waitFor(() -> a.videoview.isPlaying());
        assertEquals("pl_0103 103", a.playingVideoId + " " + a.currentVid);
        // The record for 101 is written asynchronously. Its position of 200 is the seek's 200000
        // ms in seconds.
        waitFor(() -> user(PHONE).has("plays") && user(PHONE).getAsJsonObject("plays").has("101"));
        assertEquals(200, user(PHONE).getAsJsonObject("plays").getAsJsonObject("101").get("position").getAsInt());
    }

    @Test
    public void switchingTheStreamKeepsThePlaceAndTheNextVideoResumesAtItsRecord() throws Exception {
        // Stored records put 102 at 50 and 101 at 100, so video 1 opens at 100 seconds.
        login(PHONE);
        RetrofitClient.getAPIService().postPlayEnd("102", "50", "0", 50).execute();
        RetrofitClient.getAPIService().postPlayEnd("101", "100", "0", 100).execute();
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "1", null);
        play(a);
        assertTrue(a.videoview.getCurrentPosition() / 1000 == 100);
        seek(a, 200000);
        // Item 2 of the bitrate dialog is the top stream, labelled 超清. The position must not drop
        // below the 200000 ms reached before the switch.
        a.mediaController.tvBitrate.performClick();
        shadowOf((AlertDialog) dialog()).clickOnItem(2);
        assertEquals("超清", a.mediaController.tvBitrate.getText().toString());
        assertTrue(a.videoview.getCurrentPosition() >= 200000);
        // A connectivity broadcast moving to mobile data leaves playback running at its place.
        // Moving to none brings up the no-connection toast within a second.
        network(MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(a.videoview.isPlaying() && a.videoview.getCurrentPosition() >= 200000);
        network(NONE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(1);
        assertEquals("无网络连接", toast());

        // Back on wifi, row 1 selects video 102, which resumes at its own 50-second record.
        network(WIFI);
        row(a, 1).performClick();
        play(a);
        assertEquals("102", a.currentVid);
        assertTrue(a.videoview.getCurrentPosition() / 1000 == 50);
    }
}
