/*
 * Lets account tests check the server directly instead of through the screens: ask sends a GET to
 * the server's URL plus path, with the token as a query parameter, and parses the whole reply as
 * one JSON object.
 */
package com.rendavia.ybsfqmrm;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers for the login and account screens: a direct question to the stand-in. */
public abstract class AccountTestBase extends AppTestBase {

    /** Asks the stand-in directly with this token and returns its whole reply. */
    JsonObject ask(String path, String token) throws Exception {
        Request request = new Request.Builder().url(server.url() + path + "?token=" + token).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }
}
