/*
 * Sets up each Robolectric test against a new StandInServer and gives subclasses helpers to drive
 * screens and read what they show. Before every test the ButterKnife click switch is forced back
 * on, the server is started, the app's base URL and the Polyv SDK's server URL are pointed at it,
 * and the token store is cleared so nobody is logged in; after every test the server is stopped.
 * The helpers build activities from intents, follow the activity a screen started, run the main
 * looper around taps, touches and drags, flatten visible text, and read or edit the server's JSON
 * data through reflection. Server replies arrive on other threads, so any check on their effects
 * goes through waitFor, which keeps idling the main looper until the condition holds.
 */
package com.rendavia.ybsfqmrm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.net.RefreshTokenData;
import com.rendavia.ybsfqmrm.net.TokenStore;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import app.util.AppConstants;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/**
 * Runs the app under Robolectric against a fresh stand-in server: the app's server setting points
 * at it, nobody is logged in, READ_PHONE_STATE is granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * Seed phone numbers known to the server: login(PHONE) and login(PHONE2) log in as those
     * users, and user() finds their records.
     */
    public static final String PHONE = "13800000001";
    public static final String PHONE2 = "13800000002";

    /**
     * Created in startServer and stopped in stopServer, so no server data carries over from one
     * test to the next.
     */
    protected StandInServer server;
    /**
     * The Robolectric application, set in startServer and used by tests for permissions and system
     * services.
     */
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // ButterKnife turns clicks back on at the next main-loop pass; a test that ended before it leaves them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null target; without this reset the first tap in the next
        // test would be ignored.
        enabled.setBoolean(null, true);
        server = StandInServer.start();
        // Must come after start(), since url() is read from the running server; both the app's
        // requests and the Polyv SDK's requests go to it.
        AppConstants.baseUrl = server.url();
        PolyvSDKClient.getInstance().setServerUrl(server.url());
        app = RuntimeEnvironment.getApplication();
        // init must run before the token is cleared; clearing it to null leaves every test logged
        // out until login() is called.
        TokenStore.getTokenStore().init(app);
        TokenStore.getTokenStore().setRefreshTokenData(null);
        // Granted for every test, so no screen stops at a request for this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a token of the stand-in for this seed user, as a login does. */
    protected void login(String phone) {
        // Stores the same pair a login stores: the server's token for that phone together with its
        // CSRF value.
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(server.tokenFor(phone), server.csrf()));
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall time, polled every 20 ms, so there are about 500 rounds at
        // most.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs first, so callbacks posted by finished requests are handled before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the record, so the same start cannot be
        // read twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Full class names are compared, so an activity with the same simple name in another
        // package fails the check.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned screen is already laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen as a plain launch would. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Starts the screen with these extras. */
    public static <T extends Activity> T start(Class<T> type, Bundle extras) {
        return start(type, new Intent().putExtras(extras));
    }

    /** Starts the screen with the extras its callers put in the intent. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass sets the component on the caller's own Intent, so callers only need to supply
        // the extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** A web screen opened on this page, as its callers do (extra "jump_url"). */
    public static <T extends Activity> T open(Class<T> type, String url) {
        return start(type, new Intent().putExtra("jump_url", url));
    }

    /** String extras from key, value pairs. */
    public static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        // Expects an even number of arguments; with an odd count, keyValues[k + 1] runs past the
        // end of the array and throws.
        for (int k = 0; k < keyValues.length; k += 2) {
            bundle.putString(keyValues[k], keyValues[k + 1]);
        }
        return bundle;
    }

    /** The screen the activity started last (and forgets it), or null. */
    public static Intent started(Activity activity) {
        // Reads the same record that next() reads; each call removes one intent, so tests call it
        // once for each start they expect.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText() {
        // Reads the latest dialog shown anywhere in the app; if no dialog was shown, dialog()
        // returns null and this throws.
        return text(dialog().getWindow().getDecorView());
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The text a view shows, its visible children included, each followed by " | ". */
    public static String text(View view) {
        return text(view, new StringBuilder()).toString();
    }

    private static StringBuilder text(View view, StringBuilder out) {
        // INVISIBLE and GONE both stop here, so nothing inside a hidden container is read, even
        // children that are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and EditTexts are TextViews too, so their labels and input are included; empty
        // text adds no separator.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        // The walk is depth-first in child order: a list with rows "A" and "B" gives "A | B | ",
        // so callers strip the final " | " when they compare exact text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The URL the web view was last told to load, once the main looper has run. */
    public static String lastUrl(WebView webView) {
        // Idles first, so loads posted to the main thread have been made before the last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** A tap on the view, then the main looper runs (ButterKnife takes the next tap only after that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on the list's item at this adapter position (scrolled into view first). */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewByPosition returns null for an item that is not laid out, so the scroll and the
        // idle must come first.
        View item = list.getLayoutManager().findViewByPosition(position);
        // The touch point is the item's centre in the list's coordinates: an item with left 0,
        // width 400, top 100 and height 80 is hit at (200, 140).
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart are read as a tap, so the list's item
        // click handling runs as it would for a finger.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger over the view by dy pixels: down (positive) for a refresh, up to load more. */
    public static void drag(View view, float dy) {
        // Starts at the view's centre and moves in ten equal steps 20 ms apart: dy = 300 passes
        // through y + 30, y + 60 … y + 300, and the finger lifts at 300 ms.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 10, 0));
        }
        // No looper idle follows, so callers must idle or use waitFor before they check what the
        // drag did.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Network type the device reports: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, or -1 for none. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // TYPE_WIFI or TYPE_MOBILE reports a connected network of that type; any negative type
        // clears the active network, so the app sees no connection.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The stand-in's live data: a test reads it, or changes it to give the app other input. */
    protected JsonObject db() throws Exception {
        // Reads the private field db by reflection; the object returned is the server's own, so
        // changes made to it show up in the server's next replies.
        Field field = server.getClass().getDeclaredField("db");
        field.setAccessible(true);
        return (JsonObject) field.get(server);
    }

    /** The stand-in's record with this key in the named list, or null. */
    protected JsonObject record(String list, String key, String value) throws Exception {
        // A linear scan that returns the first match; getAsJsonArray returns null for a list that
        // does not exist, and every record must carry the key, otherwise the loop throws
        // NullPointerException.
        for (JsonElement e : db().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stand-in's record of the user with this phone, or null. */
    protected JsonObject user(String phone) throws Exception {
        return record("users", "phone", phone);
    }
}
