/*
 * Checks the exchange-history list: loading the user's two orders, refreshing without duplicating
 * them, opening one, and filtering by date range and by result in the filter dialog. open() waits
 * for both orders. filter() opens the dialog from tv_right, sets the start and end dates through
 * pick(), chooses success or failure and confirms. turn() is shared with the credit-history test,
 * whose date wheels are indexed the same way.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.activity.ExchangeDetailActivity;
import com.rendavia.ybsfqmrm.activity.ExchangeHistoryActivity;
import com.rendavia.ybsfqmrm.view.datepick.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ExchangeHistoryTest extends AppTestBase {

    /**
     * Formatted in the default locale and time zone, matching the date the dialog shows when its
     * wheels are left untouched.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private ExchangeHistoryActivity open() throws Exception {
        login(PHONE);
        ExchangeHistoryActivity history = start(ExchangeHistoryActivity.class);
        waitFor(() -> history.records.size() == 2);
        return history;
    }

    /** Turns the three wheels to the date ("yyyy-MM-dd"), as a finger does. */
    static void turn(WheelView year, WheelView month, WheelView day, String date) {
        // Item indexes count from 2008 for the year and from 1 for month and day, so "2024-05-31"
        // turns the wheels to items 16, 4 and 30.
        year.setCurrentItem(Integer.parseInt(date.substring(0, 4)) - 2008);
        month.setCurrentItem(Integer.parseInt(date.substring(5, 7)) - 1);
        day.setCurrentItem(Integer.parseInt(date.substring(8)) - 1);
    }

    /** Taps a date field of the filter panel, turns the wheels (unless date is null) and confirms. */
    private static void pick(ExchangeHistoryActivity history, int field, String date) {
        View panel = history.dialog.getWindow().getDecorView();
        panel.findViewById(field).performClick();
        // A null date keeps the wheels where they are, which at first opening is today.
        if (date != null) {
            turn(history.wheelYear, history.wheelMonth, history.wheelDay, date);
        }
        panel.findViewById(R.id.btn_datesure).performClick();
    }

    private static void filter(ExchangeHistoryActivity history, String start, String end, boolean success) {
        history.tv_right.performClick();
        pick(history, R.id.tv_starttime, start);
        pick(history, R.id.tv_endtime, end);
        history.dialog.getWindow().getDecorView().findViewById(success ? R.id.btn_success : R.id.btn_unsuccess).performClick();
        history.dialog.getWindow().getDecorView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void ordersAreListedRefreshedWithoutDuplicatesAndOpened() throws Exception {
        ExchangeHistoryActivity history = open();
        ListView list = history.listView;
        assertTrue(text(list).contains("钢笔字帖"));
        assertTrue(text(list).contains("练字笔记本"));

        ExchangeHistoryActivity.ExchangeRecord before = history.records.get(0);
        drag(history.crlRefresh, 300);
        // A pull-down refresh replaces the record objects, so the identity check shows the list
        // was reloaded, and the size check shows the new records were not appended to the old.
        waitFor(() -> history.records.get(0) != before);
        assertEquals(2, history.records.size());

        // Position 1 is the second order, whose id "2" is passed on to the detail screen.
        list.performItemClick(null, 1, 1);
        ExchangeDetailActivity detail = next(history, ExchangeDetailActivity.class);
        assertEquals("2", detail.getIntent().getStringExtra("id"));
        waitFor(() -> text(detail).contains("EX2024060200002"));
    }

    @Test
    public void dateRangeAndResultFilterTheOrders() throws Exception {
        ExchangeHistoryActivity history = open();
        filter(history, null, null, true);              // both dates left at today
        TextView start = history.dialog.getWindow().getDecorView().findViewById(R.id.tv_starttime);
        assertEquals(TODAY, start.getText().toString());
        assertEquals(Integer.parseInt(TODAY.substring(0, 4)) - 2008, history.wheelYear.getCurrentItem());
        // No order falls on today's date.
        waitFor(() -> history.records.isEmpty());

        // An end date before the start date shows a toast and keeps the dialog open without
        // filtering.
        filter(history, "2024-06-01", "2024-05-31", true);
        assertEquals("结束时间不能比开始时间早", toast());
        assertTrue(history.dialog.isShowing());

        filter(history, "2024-05-01", "2024-05-31", true);
        // Only order 1 is a successful exchange within May.
        waitFor(() -> history.records.size() == 1 && "1".equals(history.records.get(0).id));
        filter(history, "2024-05-01", "2024-12-31", false);
        // The unsuccessful filter over May to December yields only order 2.
        waitFor(() -> history.records.size() == 1 && "2".equals(history.records.get(0).id));
        // Starting the range on 2024-06-03 drops order 2, so its date lies before that day.
        filter(history, "2024-06-03", "2024-12-31", false);
        waitFor(() -> history.records.isEmpty());
    }
}
