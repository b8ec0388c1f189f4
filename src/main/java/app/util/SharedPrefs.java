/*
 * Passes every get, put and remove straight to PrefsUtils with the same key, so a value written
 * through either class is visible to both.
 */
package app.util;

import android.content.Context;

/**
 * PrefsUtils 的另一个入口, 读写同一个文件.
 */
public class SharedPrefs {

    public static Object get(Context context, String key, Object def) {
        return PrefsUtils.get(context, key, def);
    }

    public static void put(Context context, String key, Object value) {
        PrefsUtils.put(context, key, value);
    }

    public static void remove(Context context, String key) {
        PrefsUtils.remove(context, key);
    }
}
