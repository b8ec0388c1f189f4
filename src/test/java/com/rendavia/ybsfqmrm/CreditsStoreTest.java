/*
 * Drives the credits gift store fragment inside MyCreditsActivity against the seeded user, who has
 * 120 credits, two addresses and three gifts. open() logs in, builds the host through its full
 * lifecycle and waits for the three gifts, so every test starts on the first page in the default
 * order. pids() and sortsTo() read the adapter's order back as gift ids. The tests cover the
 * header figures and the screens opened from the store, the sort columns, and paging plus the
 * reset when the fragment is shown again.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendavia.ybsfqmrm.activity.CriditsDetailActivity;
import com.rendavia.ybsfqmrm.activity.ExchangeHistoryActivity;
import com.rendavia.ybsfqmrm.activity.GoodsDetailActivity;
import com.rendavia.ybsfqmrm.activity.MyAddressActivity;
import com.rendavia.ybsfqmrm.activity.MyCreditsActivity;
import com.rendavia.ybsfqmrm.bean.CreditsGiftBean;
import com.rendavia.ybsfqmrm.fragment.CreditsStoreFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The gift store, hosted by MyCreditsActivity ("我的积分"). */
public class CreditsStoreTest extends AppTestBase {
    ActivityController<MyCreditsActivity> controller;
    MyCreditsActivity host;
    CreditsStoreFragment store;

    private void open() throws Exception {
        login(PHONE);
        controller = Robolectric.buildActivity(MyCreditsActivity.class).setup();
        host = controller.get();
        store = host.creditsStoreFragment;
        // The gifts arrive from the server after setup, so the adapter must not be read before
        // this wait.
        waitFor(() -> store.adapter.getItemCount() == 3);
    }

    private List<String> pids() {
        List<String> pids = new ArrayList<>();
        for (CreditsGiftBean.ProductsBean product : store.adapter.getData()) {
            pids.add(product.getPid());
        }
        return pids;
    }

    private void sortsTo(String... pids) throws Exception {
        // Polls instead of asserting once, because each sort click reloads the list from the
        // server and the new order lands later.
        waitFor(() -> pids().equals(Arrays.asList(pids)));
    }

    @Test
    public void storeShowsCreditsAndGiftsAndOpensItsScreens() throws Exception {
        open();
        assertEquals("120", store.tvCanExchangeCredits.getText().toString());
        assertEquals("2", store.tvAddrsNum.getText().toString());
        assertTrue(text(host).contains("练字笔记本"));

        // Row 1 in the default order 1, 2, 3 is gift "2", as the pid extra below confirms.
        tap(store.rv, 1);
        ShadowActivity.IntentForResult gift = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(GoodsDetailActivity.class.getName(), gift.intent.getComponent().getClassName());
        assertEquals("2", gift.intent.getStringExtra("pid"));
        assertEquals(120, gift.intent.getIntExtra("cridits", 0));
        // The request is started from the fragment, so the host's request code carries extra high
        // bits; masking with 0xffff keeps the fragment's own code, 1.
        assertEquals(1, gift.requestCode & 0xffff);

        store.tvHeaderRight.performClick();
        assertEquals(ExchangeHistoryActivity.class.getName(), started(host).getComponent().getClassName());
        store.llEdit.performClick();
        assertEquals(MyAddressActivity.class.getName(), started(host).getComponent().getClassName());
        host.findViewById(R.id.btn_credits_detail).performClick();
        assertEquals(CriditsDetailActivity.class.getName(), started(host).getComponent().getClassName());
        // Only the stored value changes here; the label shows 60 after the restart-resume cycle,
        // so the store rereads credits when its host comes back to the front.
        user(PHONE).addProperty("credits", 60);             // spent on a screen opened from here
        controller.pause().stop().restart().start().resume();
        waitFor(() -> "60".equals(store.tvCanExchangeCredits.getText().toString()));
        store.itvBack.performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void eachSortColumnTogglesAscendingAndDescending() throws Exception {
        open();
        sortsTo("1", "2", "3");
        // Price ascending puts gifts 2, 1, 3 at 60, 100, 300; the second click reverses it.
        store.llCreditNeed.performClick();      // price 60, 100, 300
        sortsTo("2", "1", "3");
        store.llCreditNeed.performClick();
        sortsTo("3", "1", "2");
        // Switching from price descending leaves the order at 3, 1, 2, so this first check passes
        // at once; only the reversal on the next click proves the exchange column sorts.
        store.llExchangeNum.performClick();     // exchanged 18, 56, 120
        sortsTo("3", "1", "2");
        store.llExchangeNum.performClick();
        sortsTo("2", "1", "3");
        store.llExchangeNum.performClick();
        sortsTo("3", "1", "2");
        store.llShelfTime.performClick();
        sortsTo("1", "2", "3");
        store.llShelfTime.performClick();
        sortsTo("3", "2", "1");
        // Sorting reloads from the first page, so no sort click advances the page.
        assertEquals(1, store.page);
    }

    @Test
    public void loadMoreEndsWithToastAndShowingAgainStartsOver() throws Exception {
        open();
        // The last row must be on screen before the pull-up counts as a request for more.
        store.rv.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        drag(store.crlRefresh, -300);
        waitFor(() -> {
            // Main-looper time is advanced in 200 ms steps inside the poll, so delayed work such
            // as the end-of-list toast can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "已无更多".equals(toast());
        });
        // The page moves to 2 even though that page brings nothing, so the count stays at three.
        assertEquals(2, store.page);
        assertEquals(3, store.adapter.getItemCount());

        store.llCreditNeed.performClick();
        sortsTo("2", "1", "3");
        // Hiding and showing the fragment again resets it to the default order, page 1 and
        // priceOrder 0.
        host.getSupportFragmentManager().beginTransaction().hide(store).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(store).commitNow();
        sortsTo("1", "2", "3");
        assertEquals(1, store.page);
        assertEquals(0, store.priceOrder);
    }
}
