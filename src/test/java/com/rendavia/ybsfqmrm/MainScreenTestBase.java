package com.rendavia.ybsfqmrm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.SplashActivity;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Helpers for the start and main screens: launch, taps as a user makes them, the stand-in's data. */
public abstract class MainScreenTestBase extends AppTestBase {

    /** Starts the launcher and follows it to the main screen it opens. */
    MainActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    /** The text a view shows, its visible children included. */
    static String text(View view) {
        return AppLauncher.text(view, new StringBuilder()).toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The screen the activity started last (and forgets it), or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    /** A finger tap on the list's item at this adapter position (scrolled into view first). */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the refresh layout down and lets go. */
    static void pull(View layout) {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, 410, 0));
    }

    /** Turns the pager to the page of this index (among count pages that loop) and returns the page view. */
    static View page(ViewPager pager, int index, int count) {
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % count + index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(k);
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Network type the device reports: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, or -1 for none. */
    void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits until every request the app has sent is answered and its reply handled. */
    static void settle() throws Exception {
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(com.rendavia.ybsfqmrm.net.RetrofitClient.getAPIService());
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        waitFor(() -> dispatcher.runningCallsCount() == 0);
    }

    /** The stand-in's data: a test changes it to give the app other input. */
    JsonObject db() throws Exception {
        Field field = server.getClass().getDeclaredField("db");
        field.setAccessible(true);
        return (JsonObject) field.get(server);
    }

    /** The stand-in's record of the user with this phone. */
    JsonObject user(String phone) throws Exception {
        for (JsonElement u : db().getAsJsonArray("users")) {
            if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + phone);
    }
}
