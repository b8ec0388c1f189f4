/*
 * Tests the orders and works screens opened from the Mine tab. Orders are made through the test
 * API: unpaid ones list newest first, and each leaves the list once the server marks it paid and
 * the screen resumes. Works are added to the fixture as ten copies, so the first page holds ten
 * and scrolling to its end loads the rest.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.MyWorksActivity;
import com.rendavia.ybsfqmrm.activity.OrderActivity;
import com.rendavia.ybsfqmrm.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My orders and my works, opened from the rows of the main screen's Mine tab. */
public class MyOrdersWorksTest extends OrderTestBase {

    private MainActivity main;

    /**
     * Launches through the splash screen and waits until the Mine fragment is resumed, so its rows
     * respond to clicks.
     */
    private MineFragment mine() throws Exception {
        main = launch();
        main.llMine.performClick();
        waitFor(() -> main.tabManager.fragments[2] != null && main.tabManager.fragments[2].isResumed());
        return (MineFragment) main.tabManager.fragments[2];
    }

    @Test
    public void unpaidOrdersListNewestFirstAndLeaveOncePaid() throws Exception {
        login(PHONE);
        // A course order (course "3") and a recharge order (product "R10"), made in that order.
        String course = api().postSubmitOrder("3", "", "").execute().body().getData().getId();
        String recharge = api().postSubmitOrder("", "R10", "").execute().body().getData().getId();
        mine().llMyOrder.performClick();
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class, started(main)).setup();
        OrderActivity orders = controller.get();
        waitFor(() -> orders.orders.size() == 2);
        // The recharge order was made last, so it comes first.
        assertEquals("待付款 | 充值10超级币 | ¥10 | 订单号: " + recharge + " | 待付款 | 二年级同步练字 | ¥49 | 订单号: " + course + " | ",
                text(orders.lvOrder));

        // Position 1 is the course order; tapping it opens its payment with that order id.
        orders.lvOrder.performItemClick(null, 1, 1);
        Intent pay = started(orders);
        assertEquals("ConfirmOrderActivity", target(pay));
        assertEquals(course, pay.getStringExtra("id"));
        server.markPaid(course);
        // The list is fetched again on resume; a paid order drops out.
        controller.pause().resume();
        waitFor(() -> orders.orders.size() == 1);
        server.markPaid(recharge);
        controller.pause().resume();
        waitFor(() -> orders.orders.isEmpty());
        assertEquals("暂无订单 | ", text(orders.tvBlank));
    }

    @Test
    public void ownWorksListNewestFirstPageByScrollingAndOpen() throws Exception {
        // Logged out, the screen still shows its title and asks for login.
        assertTrue(text(start(MyWorksActivity.class)).contains("我的作品"));
        waitFor(() -> "请先登录".equals(toast()));

        login(PHONE2);
        JsonArray works = db().getAsJsonArray("works");
        // Ten copies of the first work, ids 900 to 909 and scores 60 to 69.
        for (int k = 0; k < 10; k++) {
            JsonObject copy = works.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 900 + k);
            copy.addProperty("ai_points", 60 + k);
            works.add(copy);
        }
        mine().llMyWorks.performClick();
        MyWorksActivity my = next(main, MyWorksActivity.class);
        waitFor(() -> my.adapter.getItemCount() == 10);
        // The newest copy (score 69) leads the first page of ten.
        assertTrue(text(my.rvWorks).startsWith("墨香 | AI评分  | 69 | "));
        my.rvWorks.scrollToPosition(9);
        // Reaching the last row loads the next page, adding two works.
        waitFor(() -> my.adapter.getItemCount() == 12);
        assertEquals("3 1", my.adapter.getData().get(10).getCp_id() + " " + my.adapter.getData().get(11).getCp_id());
        tap(my.rvWorks, 0);
        Intent detail = started(my);
        assertEquals("WorksDetailActivity", target(detail));
        // The first row opens with cp_id 909, the last copy added.
        assertEquals(909, detail.getIntExtra("cp_id", 0));
    }
}
