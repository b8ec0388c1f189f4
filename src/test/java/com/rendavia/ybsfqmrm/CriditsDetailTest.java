/*
 * Exercises the credit-history screen: paging by pull-up, the filter popup with its type and date
 * wheels, and a page asked for again after a failed connection. open() waits for the first page of
 * ten entries. loadMore() selects the last row, pulls up and checks that the page counter rose at
 * once. chooseType() turns the type wheel inside the popup and confirms it; type item 1 is 登录 and
 * item 2 shows 任务 in the panel.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.activity.CriditsDetailActivity;

import app.util.AppConstants;
import org.junit.Test;

/** Credit history (opened from MyCreditsActivity's "积分明细"); the seed user has twelve entries, ten of type 登录. */
public class CriditsDetailTest extends AppTestBase {

    private CriditsDetailActivity open() throws Exception {
        login(PHONE);
        CriditsDetailActivity detail = start(CriditsDetailActivity.class);
        // The first page holds ten of the twelve entries, so a second page holds the remaining
        // two.
        waitFor(() -> detail.logs.size() == 10);
        return detail;
    }

    /** Scrolls to the last row and pulls up. */
    private static void loadMore(CriditsDetailActivity detail) {
        detail.listView.setSelection(detail.logs.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        int page = detail.page;
        drag(detail.refreshLayout, -300);
        // Checked right after the drag, so the counter rises when the request is made, not when
        // its reply arrives.
        assertEquals(page + 1, detail.page);
    }

    private static View popup(CriditsDetailActivity detail) {
        detail.layoutSort.performClick();
        return detail.popupWindow.getContentView();
    }

    private static void chooseType(CriditsDetailActivity detail, View popup, int type) {
        popup.findViewById(R.id.layout_type).performClick();
        detail.wheelType.setCurrentItem(type);
        popup.findViewById(R.id.btn_typesure).performClick();
    }

    @Test
    public void historyPagesUntilNoMoreRecords() throws Exception {
        CriditsDetailActivity detail = open();
        assertTrue(text(detail.listView).contains("每日登录"));

        View popup = popup(detail);                     // a type chosen, then the search cancelled
        chooseType(detail, popup, 2);
        assertEquals("任务", ((TextView) popup.findViewById(R.id.tv_type)).getText().toString());
        // Cancelling leaves the chosen type unused, so paging below still returns entries of every
        // type.
        popup.findViewById(R.id.btn_search_cancel).performClick();

        loadMore(detail);
        waitFor(() -> detail.logs.size() == 12);
        // Index 10 is the first entry of the second page.
        assertEquals("完善资料", detail.logs.get(10).desc);
        loadMore(detail);
        waitFor(() -> "没有更多记录了".equals(toast()));
        // An empty page adds nothing and only shows the end-of-list toast.
        assertEquals(12, detail.logs.size());
    }

    @Test
    public void typeAndDateFiltersHoldForLoadMore() throws Exception {
        CriditsDetailActivity detail = open();
        View popup = popup(detail);
        String year = ExchangeHistoryTest.TODAY.substring(0, 4);
        // The year wheel's item index is the year minus 2008, so it starts on the current year.
        assertEquals(Integer.parseInt(year) - 2008, detail.wheelYear.getCurrentItem());
        popup.findViewById(R.id.layout_starttime).performClick();
        // Confirming without turning the wheels takes today's date.
        popup.findViewById(R.id.btn_sure).performClick();
        assertEquals(ExchangeHistoryTest.TODAY, ((TextView) popup.findViewById(R.id.tv_starttime)).getText().toString());
        popup.findViewById(R.id.btn_search_cancel).performClick();

        popup = popup(detail);
        chooseType(detail, popup, 1);
        popup.findViewById(R.id.btn_search).performClick();
        // All ten 登录 entries fit on the first page, so the next pull finds nothing more of that
        // type.
        waitFor(() -> onlyType(detail, "登录") && detail.logs.size() == 10);
        loadMore(detail);
        waitFor(() -> "没有更多记录了".equals(toast()));
        assertTrue(onlyType(detail, "登录"));

        popup = popup(detail);
        // Type item 0 with the May 2024 range leaves three of the twelve entries.
        chooseType(detail, popup, 0);
        popup.findViewById(R.id.layout_starttime).performClick();
        ExchangeHistoryTest.turn(detail.wheelYear, detail.wheelMonth, detail.wheelDay, "2024-05-01");
        popup.findViewById(R.id.btn_sure).performClick();
        popup.findViewById(R.id.layout_endtime).performClick();
        ExchangeHistoryTest.turn(detail.wheelYear, detail.wheelMonth, detail.wheelDay, "2024-05-31");
        popup.findViewById(R.id.btn_sure).performClick();
        popup.findViewById(R.id.btn_search).performClick();
        waitFor(() -> detail.logs.size() == 3);
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        CriditsDetailActivity detail = open();
        // A request to this address is expected to fail, which the connection-failure toast
        // confirms.
        AppConstants.baseUrl = "http://127.0.0.1:9/";
        loadMore(detail);
        waitFor(() -> "连接服务器失败，请重试".equals(toast()));
        AppConstants.baseUrl = server.url();
        // Reaching twelve entries means this pull fetched the same page the failed one asked for.
        loadMore(detail);
        waitFor(() -> detail.logs.size() == 12);
    }

    private static boolean onlyType(CriditsDetailActivity detail, String type) {
        for (CriditsDetailActivity.CreditLog log : detail.logs) {
            if (!type.equals(log.typeText)) {
                return false;
            }
        }
        return true;
    }
}
