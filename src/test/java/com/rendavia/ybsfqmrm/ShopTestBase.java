package com.rendavia.ybsfqmrm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers for the credits, gift, task and address screens: starting, tapping, pulling, the stand-in's records. */
public abstract class ShopTestBase extends AppTestBase {

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View view) {
        return AppLauncher.text(view, new StringBuilder()).toString();
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The intent the activity started last (it must have started one). */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        return intent;
    }

    /** Taps the row at this adapter position, as a finger does. */
    static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags a finger over the view by dy pixels (down for a refresh, up to load more). */
    static void pull(View layout, int dy) {
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The stand-in's data (read, not changed). */
    JsonObject db() throws Exception {
        Field field = server.getClass().getDeclaredField("db");
        field.setAccessible(true);
        return (JsonObject) field.get(server);
    }

    /** The stand-in's record with this key in the named list. */
    JsonObject record(String list, String key, String value) throws Exception {
        for (JsonElement e : db().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + list + " " + value);
    }

    JsonObject user(String phone) throws Exception {
        return record("users", "phone", phone);
    }
}
