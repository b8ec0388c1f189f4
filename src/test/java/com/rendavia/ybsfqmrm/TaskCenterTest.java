/*
 * Tests the task center list. open() builds the hosting activity with a type, finds the task
 * fragment and waits for its loading layer to hide. position(), holder() and button() then find a
 * row by title prefix, scroll it into view and return its action button. The tests claim tasks,
 * expand and collapse groups, rebind recycled rows, and check where unfinished tasks lead.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.MyCreditsActivity;
import com.rendavia.ybsfqmrm.activity.OnlineRechargeActivity;
import com.rendavia.ybsfqmrm.activity.TaskCenterActivity;
import com.rendavia.ybsfqmrm.activity.UserSettingActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.fragment.NewTaskFragment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;

/** The task center (NewTaskFragment, hosted by TaskCenterActivity with its "type"). */
public class TaskCenterTest extends AppTestBase {
    /**
     * Set by open() and read by every other helper, so each test must call open() first. Calling
     * it again replaces both.
     */
    TaskCenterActivity host;
    NewTaskFragment tasks;

    private void open(int type) throws Exception {
        Intent intent = new Intent(app, TaskCenterActivity.class).putExtra("type", type);
        host = org.robolectric.Robolectric.buildActivity(TaskCenterActivity.class, intent).setup().get();
        tasks = (NewTaskFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_task_center);
        // The fragment loads its tasks asynchronously, and flLoadding turning GONE marks the list
        // as filled.
        waitFor(() -> tasks.flLoadding.getVisibility() == View.GONE);
    }

    /**
     * Returns the first row whose title starts with the given prefix, so "新人任务" matches a header
     * with its count appended. If no row matches, the test fails.
     */
    private int position(String title) {
        for (int k = 0; k < tasks.adapter.getItemCount(); k++) {
            // Titles come from displayTasks when the adapter is in its standard mode and from
            // superCoinTasks otherwise, matching the list the adapter is showing.
            String t = tasks.adapter.isStandardList ? tasks.displayTasks.get(k).getTitle() : tasks.adapter.superCoinTasks.get(k).getTitle();
            if (t.startsWith(title)) {
                return k;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private RecyclerView.ViewHolder holder(String title) {
        int position = position(title);
        // Scrolling and idling the main looper lays the row out. Without it,
        // findViewHolderForAdapterPosition can return null for an off-screen row.
        tasks.rvNewTask.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return tasks.rvNewTask.findViewHolderForAdapterPosition(position);
    }

    /** The button of the row with this title. */
    private TextView button(String title) {
        View row = holder(title).itemView;
        View second = row.findViewById(R.id.itv_item_second_btn);
        // A row has either a second-level or a third-level button, and the second-level id is
        // tried first.
        return (TextView) (second != null ? second : row.findViewById(R.id.itv_item_third_btn));
    }

    private Intent jump(String title) {
        button(title).performClick();
        // Clicks the row's button and returns the intent it started from the host.
        return started(host);
    }

    @Test
    public void creditTasksAreGroupedExpandedAndClaimed() throws Exception {
        login(PHONE);
        open(1);
        // A group header shows its completed and total counts in its title.
        assertTrue(text(holder("新人任务").itemView).contains("新人任务(2/2)"));
        assertEquals("领取", button("完善个人资料").getText().toString());
        // Third-level rows stay hidden until their group is expanded.
        assertFalse(text(tasks.rvNewTask).contains("连续登录3天"));

        button("累计登录").performClick();                  // expand
        // Expanding this group adds one row, from 13 to 14, and collapsing removes it again.
        waitFor(() -> tasks.displayTasks.size() == 14);
        assertEquals("领取", button("连续登录3天").getText().toString());
        button("累计登录").performClick();                  // collapse
        waitFor(() -> tasks.displayTasks.size() == 13);

        button("完善个人资料").performClick();
        // Claiming shows the credit toast and marks the row claimed. On the server, the user's
        // credits read 140 and task id "11" joins the claims list.
        waitFor(() -> "积分+20".equals(toast()));
        assertEquals("已领取", button("完善个人资料").getText().toString());
        assertEquals(140, user(PHONE).get("credits").getAsInt());
        assertTrue(user(PHONE).getAsJsonArray("claims").contains(new JsonPrimitive("11")));

        // The top bar's right button opens the credits screen.
        tasks.topBar.tv_right.performClick();
        assertEquals(MyCreditsActivity.class.getName(), started(host).getComponent().getClassName());
    }

    @Test
    public void superCoinTasksAreClaimedForCoins() throws Exception {
        login(PHONE);
        open(2);
        // The first super-coin row is a header carrying its count.
        assertEquals("超级币任务(1/2)", tasks.adapter.superCoinTasks.get(0).getTitle());
        assertEquals("去分享", button("邀请好友").getText().toString());
        button("每日登录").performClick();
        waitFor(() -> "超级币+1".equals(toast()));
        assertEquals("已领取", button("每日登录").getText().toString());
        // Claiming the daily login leaves the user with 9 coins on the server.
        assertEquals(9, user(PHONE).get("coins").getAsInt());
    }

    @Test
    public void claimedRowCannotBeClaimedAgainEvenWhenItsViewIsReused() throws Exception {
        login(PHONE);
        open(1);
        // These two holders are taken before the claim so they can later be rebound to the claimed
        // row, as RecyclerView does when it recycles views that showed other rows.
        RecyclerView.ViewHolder claimable = holder("完善个人资料");
        RecyclerView.ViewHolder expandable = holder("每日登录");
        button("首次购买课程").performClick();
        waitFor(() -> "积分+50".equals(toast()));
        TextView claimed = button("首次购买课程");
        // A claimed button carries no click listener, so the task cannot be claimed twice.
        assertFalse(claimed.hasOnClickListeners());
        int position = position("首次购买课程");
        for (RecyclerView.ViewHolder reused : new RecyclerView.ViewHolder[]{claimable, expandable}) {
            tasks.adapter.onBindViewHolder(reused, position);   // as a recycled row is bound again
            // Each reused holder must show the claimed label and must drop any listener left from
            // the row it showed before.
            TextView again = reused.itemView.findViewById(R.id.itv_item_second_btn);
            assertEquals("已领取", again.getText().toString());
            assertFalse(again.hasOnClickListeners());
        }

        open(1);                                             // the stand-in keeps the claim
        assertEquals("已领取", button("首次购买课程").getText().toString());
        // Reopening reloads the list from the server, which still lists the claim, and the user's
        // credits read 170.
        assertEquals(170, user(PHONE).get("credits").getAsInt());

        button("累计登录").performClick();                  // a third-level row, claimed the same way
        waitFor(() -> tasks.displayTasks.size() == 14);
        RecyclerView.ViewHolder third = holder("连续登录3天");
        button("连续登录3天").performClick();
        waitFor(() -> "积分+30".equals(toast()));
        // Rebinding the third-level holder after its claim must likewise leave its button without
        // a listener.
        tasks.adapter.onBindViewHolder(third, position("连续登录3天"));
        assertFalse(third.itemView.findViewById(R.id.itv_item_third_btn).hasOnClickListeners());
    }

    @Test
    public void unfinishedTasksJumpToWhereTheyAreDone() throws Exception {
        // A new phone is registered through the server's SMS-code and registration endpoints, each
        // posted with the server's CSRF token. The account therefore starts with its tasks
        // unfinished.
        String phone = "13800000077";
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(server.url() + "postSMSCode?csrf_token=" + server.csrf())
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute().close();
        http.newCall(new Request.Builder().url(server.url() + "postReg?csrf_token=" + server.csrf())
                .post(new FormBody.Builder().add("phone", phone).add("code", server.smsCode(phone)).add("password", "qwe123").build())
                .build()).execute().close();
        login(phone);
        open(1);
        // Each unfinished task's button leads to where the task is done: profile settings, tab 0
        // of the main screen for buying, the share web page, or recharge.
        assertEquals(UserSettingActivity.class.getName(), jump("完善个人资料").getComponent().getClassName());
        Intent buy = jump("首次购买课程");
        assertEquals(MainActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(0, buy.getIntExtra("TabFragment", -1));
        Intent share = jump("分享一次");
        assertEquals(WebDisActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("jump_url").contains("shareRebates"));
        assertEquals(OnlineRechargeActivity.class.getName(), jump("累计充值").getComponent().getClassName());
        // This task has no jump and shows the pending label instead.
        assertEquals("待完成", button("发表评论").getText().toString());

        // Expanding the listening group adds one row (13 to 14), and the comment group adds two
        // more (to 16). Both of their tasks lead to tab 1 of the main screen.
        button("累计听课").performClick();
        waitFor(() -> tasks.displayTasks.size() == 14);
        assertEquals(1, jump("学完一节课").getIntExtra("TabFragment", -1));
        button("累计评论").performClick();
        waitFor(() -> tasks.displayTasks.size() == 16);
        Intent comment = jump("评论一次");
        assertEquals(MainActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, comment.getIntExtra("TabFragment", -1));
    }
}
