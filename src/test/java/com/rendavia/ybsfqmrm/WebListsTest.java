/*
 * Drives two server-fed lists through Robolectric: the notice list in AdsActivity, and the
 * activity list in ActivityFragment, which is hosted in a bare AppCompatActivity. Each test waits
 * for the rows to arrive, taps one and checks what that tap started. A web row opens a
 * WebDisActivity whose jumpUrl is the test server's base URL plus the row's path. Any other link
 * goes out as a plain view intent.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.activity.AdsActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.fragment.ActivityFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The notice list and the activity list: rows from the server, each row opens its link. */
public class WebListsTest extends AppTestBase {

    @Test
    public void noticeRowsOpenTheirPages() throws Exception {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RecyclerView list = ads.findViewById(R.id.rv_ads);
        // Rows arrive only after the server answers, so the test polls until both are in rather
        // than reading the list right after setup.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, ads.findViewById(R.id.rl_no_ads).getVisibility());
        assertEquals("套餐限时优惠", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());
        tap(list, 1);
        WebDisActivity page = next(ads, WebDisActivity.class);
        assertEquals(server.url() + "web/vip.html", page.jumpUrl);
    }

    @Test
    public void activityRowsOpenWebPagesOrAppLinks() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityFragment fragment = new ActivityFragment();
        // commitNow runs the transaction at once, so the fragment's views and adapter exist before
        // waitFor reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.adapter.getItemCount() == 3);
        fragment.rvActivity.getLayoutManager().findViewByPosition(0).performClick();
        WebDisActivity page = next(host, WebDisActivity.class);
        assertEquals(server.url() + "web/activity.html?id=1", page.jumpUrl);
        fragment.rvActivity.scrollToPosition(2);
        // Row 2 is laid out only after the scroll is processed on the main looper; without idling,
        // findViewByPosition(2) would return null.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.rvActivity.getLayoutManager().findViewByPosition(2).performClick();
        Intent link = started(host);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("example://app/course?cid=1", link.getDataString());
    }
}
