/*
 * Checks the single-character study screen: buying a character the user does not own through an
 * onDemand order, stopping the orientation sensor when the screen is left, and refusing a purchase
 * when logged out. The purchase runs from the screen's buy button to a ConfirmOrderActivity
 * started for result with request code 0. The test builds that screen from the recorded intent,
 * pays, and feeds its result code 5015 back to the study screen, which then plays the video and
 * hides the buy bar.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.activity.CharStudyActivity;
import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

public class CharStudyTest extends OrderTestBase {

    /**
     * Text of the TextView with this id in the screen; throws ClassCastException if the view is
     * not a TextView.
     */
    private static String shown(CharStudyActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void unboughtWordIsSoldOnDemandThenPlays() throws Exception {
        login(PHONE);
        CharStudyActivity s = start(CharStudyActivity.class, new Intent().putExtra("word", "永"));
        waitFor(() -> !s.loadingDialog.isShowing());
        PolyvVideoView video = s.findViewById(R.id.videoview);
        // For a character the user does not own, the buy bar is shown with a price of 1 and the
        // video stays stopped.
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_buy_word).getVisibility());
        assertEquals("1", shown(s, R.id.tv_price));
        assertFalse(video.isPlaying());
        assertEquals("硬笔笔画入门 去学习", shown(s, R.id.tv_course_title) + " " + shown(s, R.id.tv_course_buy));
        RecyclerView related = s.findViewById(R.id.rv_courses);
        assertEquals("硬笔笔画入门 | 毛笔基本功", text(related).replaceAll(" \\| $", ""));
        // Row 1 is the second related course, which opens with cid 4.
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent course = started(s);
        assertEquals("VideoDetailActivity", target(course));
        assertEquals("4", course.getStringExtra("cid"));

        s.findViewById(R.id.tv_buy_char).performClick();
        waitFor(() -> shadowOf(s).peekNextStartedActivityForResult().requestCode == 0);   // after the course row's start
        ShadowActivity.IntentForResult buy = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(0, buy.requestCode);
        assertEquals("onDemand", buy.intent.getStringExtra("type"));
        // The order screen is built from a copy of the recorded intent, because the start was only
        // recorded and never launched.
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, new Intent(buy.intent));
        waitFor(() -> order.payInfo != null);
        assertEquals("单字讲解「永」", text(order.lvConfirmorder).replaceAll(" \\| $", ""));
        assertEquals("¥1", order.tvPrice.getText().toString());

        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        server.markPaid(buy.intent.getStringExtra("id"));
        pay(order, 0);
        waitFor(order::isFinishing);
        // 5015 is the result code for onDemand orders; receiveResult below hands it to the study
        // screen the way a real return would.
        assertEquals(5015, shadowOf(order).getResultCode());
        shadowOf(s).receiveResult(buy.intent, 5015, shadowOf(order).getResultIntent());
        waitFor(video::isPlaying);
        assertEquals(View.GONE, s.findViewById(R.id.ll_buy_word).getVisibility());
    }

    @Test
    public void leavingTheWordScreenStopsTheOrientationSensor() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Added so the screen has a sensor to register a listener for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<CharStudyActivity> screen = Robolectric.buildActivity(CharStudyActivity.class, new Intent().putExtra("word", "天")).setup();
        waitFor(() -> !screen.get().loadingDialog.isShowing());
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // The test does not fix which lifecycle step unregisters the listener; it only requires
        // that none are left after destroy.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void buyingWhileLoggedOutIsRefused() throws Exception {
        // login() is not called, so the token store stays empty.
        CharStudyActivity s = start(CharStudyActivity.class, new Intent().putExtra("word", "天"));
        waitFor(() -> !s.loadingDialog.isShowing());
        s.findViewById(R.id.tv_buy_char).performClick();
        waitFor(() -> "请先登录".equals(toast()));
        assertTrue(started(s) == null);
    }
}
