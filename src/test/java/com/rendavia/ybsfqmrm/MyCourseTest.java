/*
 * Tests the My Courses list and the video history screen. Purchases are made through the test API,
 * marked paid on the server, and then either sent back as result 5018 from the detail screen or
 * paid through ConfirmOrderActivity. Either way, the list must refetch and show one more course. A
 * logged-out run checks the blank list and the empty history.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.activity.MyCourseActivity;
import com.rendavia.ybsfqmrm.activity.VideoHistoryActivity;
import com.rendavia.ybsfqmrm.fragment.MyCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MyCourseTest extends OrderTestBase {

    /**
     * Submits an order for one course id, with the other order fields empty, and returns the new
     * order's id, which markPaid needs.
     */
    private String buy(String cid) throws Exception {
        return api().postSubmitOrder(cid, "", "").execute().body().getData().getId();
    }

    @Test
    public void myCoursesOpenDetailAndReloadAfterPurchases() throws Exception {
        login(PHONE2);
        ActivityController<MyCourseActivity> controller = Robolectric.buildActivity(MyCourseActivity.class,
                new Intent(app, MyCourseActivity.class)).setup();
        MyCourseActivity m = controller.get();
        MyCourseFragment f = m.myCourseFragment;
        // PHONE2 starts with three courses; the list fills after its request answers.
        waitFor(() -> f.adapter.getItemCount() == 3);
        String list = text(f.rvCourse);
        assertTrue(list, list.startsWith("硬笔笔画入门 | 3个视频 | 三年级同步练字 | 2个视频 | 二年级同步练字"));
        assertEquals(View.GONE, f.layoutBlank.getVisibility());

        // Position 1 is the second course, whose detail opens with cid "2".
        f.rvCourse.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult detail = shadowOf(m).getNextStartedActivityForResult();
        assertEquals("VideoDetailActivity", target(detail.intent));
        assertEquals("2", detail.intent.getStringExtra("cid"));
        server.markPaid(buy("4"));              // bought elsewhere; the detail screen answers 5018
        shadowOf(m).receiveResult(detail.intent, 5018, new Intent());
        waitFor(() -> f.adapter.getItemCount() == 4);

        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, new Intent().putExtra("id", buy("5")));
        waitFor(() -> order.payInfo != null);
        // Queues the reply the payment SDK stub gives to the next pay call.
        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        server.markPaid(order.orderId);
        pay(order, 0);                           // a paid order tells the list that courses changed
        waitFor(() -> f.adapter.getItemCount() == 5);

        // Download opens its list as a plain start; history is peeked so the started intent stays
        // queued.
        f.ivDownload.performClick();
        assertEquals("DownloadListActivity", target(started(m)));
        f.ivHistory.performClick();
        assertEquals("VideoHistoryActivity", target(shadowOf(m).peekNextStartedActivity()));
        controller.destroy();
    }

    @Test
    public void historyShowsTheVideoLastPlayed() throws Exception {
        login(PHONE);
        // Two play-end reports, the second later; the history shows the video played last, 102.
        api().postPlayEnd("101", "300", "2024-06-01 10:00:00", 300).execute();
        api().postPlayEnd("102", "40", "2024-06-01 10:05:00", 40).execute();
        VideoHistoryActivity h = start(VideoHistoryActivity.class, new Intent());
        waitFor(() -> h.lastSee != null);
        assertEquals("《撇与捺》", h.tvHistory.getText().toString());
        h.tvHistory.performClick();
        Intent play = started(h);
        assertEquals("VideoDetailActivity", target(play));
        assertEquals("1", play.getStringExtra("cid"));
        // Opening history passes both the course id and the video id, so playback can go straight
        // to that video.
        assertEquals("102", play.getStringExtra("vid"));
    }

    @Test
    public void loggedOutListShowsTheBlankViewAndNoHistory() throws Exception {
        ActivityController<MyCourseActivity> controller = Robolectric.buildActivity(MyCourseActivity.class,
                new Intent(app, MyCourseActivity.class)).setup();
        MyCourseFragment f = controller.get().myCourseFragment;
        // A logged-out user gets a login toast and the blank layout in place of the list.
        waitFor(() -> "请先登录".equals(toast()));
        assertEquals(View.VISIBLE, f.layoutBlank.getVisibility());
        controller.destroy();

        VideoHistoryActivity h = start(VideoHistoryActivity.class, new Intent());
        waitFor(() -> h.lastSee != null);
        assertEquals("暂无观看记录", h.tvHistory.getText().toString());
        h.tvHistory.performClick();
        // With no history there is nothing to open, so a tap starts no screen.
        assertEquals(null, started(h));
    }
}
