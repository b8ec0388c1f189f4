/*
 * Shared helpers for tests of the launcher and main screen: reach MainActivity through
 * SplashActivity, name the screen an intent opens, turn a looping ViewPager to a page, and wait
 * until the app's Retrofit/OkHttp requests have all finished. settle reads the running-call count
 * from the dispatcher that dispatcher() digs out of the Retrofit service.
 */
package com.rendavia.ybsfqmrm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.SplashActivity;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** Helpers for the start and main screens: launch, pages, the screen an intent names, settling requests. */
public abstract class MainScreenTestBase extends AppTestBase {

    /** Starts the launcher and follows it to the main screen it opens. */
    MainActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen opens the main screen only after its own work is done, so this polls
        // until an activity start is recorded.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    static String target(Intent intent) {
        // Returns the activity name without its package part: ".activity.WalletActivity" becomes
        // "WalletActivity". A null intent gives null.
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    /** Turns the pager to the page of this index (among count pages that loop) and returns the page view. */
    static View page(ViewPager pager, int index, int count) {
        // Moves within the current loop of pages instead of scrolling back to item 0. For example
        // current 1002, count 4, index 1 gives 1002 - 2 + 1 = 1001. No smooth scroll, and idling
        // the main looper lays the page out.
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % count + index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int k = 0; k < pager.getChildCount(); k++) {
            // The page on screen is the child whose left edge matches the pager's scroll offset.
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(k);
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Waits until every request the app has sent is answered and its reply handled. */
    static void settle() throws Exception {
        okhttp3.Dispatcher dispatcher = dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        waitFor(() -> dispatcher.runningCallsCount() == 0);
    }

    /** The app's HTTP dispatcher: its running calls are the requests not yet answered. */
    static okhttp3.Dispatcher dispatcher() throws Exception {
        // getAPIService returns a Retrofit proxy. The proxy's handler holds the Retrofit instance
        // that made it in its this$0 field, and that Retrofit's call factory is the OkHttpClient
        // whose dispatcher counts the calls.
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(com.rendavia.ybsfqmrm.net.RetrofitClient.getAPIService());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        return ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
    }
}
