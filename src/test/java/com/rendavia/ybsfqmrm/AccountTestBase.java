package com.rendavia.ybsfqmrm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers for the login and account screens: toasts, a screen started with extras, the stand-in's records. */
public abstract class AccountTestBase extends AppTestBase {

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int k = 0; k < keyValues.length; k += 2) {
            bundle.putString(keyValues[k], keyValues[k + 1]);
        }
        return bundle;
    }

    /** Asks the stand-in directly with this token and returns its whole reply. */
    JsonObject ask(String path, String token) throws Exception {
        Request request = new Request.Builder().url(server.url() + path + "?token=" + token).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** The stand-in's data (read, not changed, by the tests). */
    JsonObject db() throws Exception {
        Field field = server.getClass().getDeclaredField("db");
        field.setAccessible(true);
        return (JsonObject) field.get(server);
    }

    /** The stand-in's record of the user with this phone, or null. */
    JsonObject user(String phone) throws Exception {
        for (JsonElement u : db().getAsJsonArray("users")) {
            if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }
}
