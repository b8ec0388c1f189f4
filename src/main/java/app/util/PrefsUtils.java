/*
 * Reads and writes settings in one private SharedPreferences file. Typed getters return 0, false
 * or "0" when the key is absent. put and get choose the typed method from the class of the value
 * or of the default. Anything else is stored by saveObject as Java-serialized bytes in Base64 and
 * read back by readObject. Writes use apply, so they reach disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用设置的读写(同一个 SharedPreferences 文件). 对象以序列化后的 Base64 文本保存.
 */
public class PrefsUtils {

    private static final String FILE_NAME = "app_prefs";

    /**
     * Each call looks the file up by name; the framework keeps one instance per name, so repeated
     * lookups return the same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有保存过时返回 "0".
     */
    public static String getString(Context context, String key) {
        // Because the default is "0", a saved "0" and a missing key read the same.
        return sp(context).getString(key, "0");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * 按值的类型保存; 不是基本类型的对象按 saveObject 保存.
     */
    public static void put(Context context, String key, Object value) {
        // A null value matches none of the checks and goes to saveObject.
        if (value instanceof Integer) {
            putInt(context, key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(context, key, (Long) value);
        } else if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else if (value instanceof String) {
            putString(context, key, (String) value);
        } else {
            saveObject(context, key, value);
        }
    }

    /**
     * 按默认值的类型读取; 没有保存过时返回 def.
     */
    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = sp(context);
        // Checking contains first makes def the result for a missing key. def must match the
        // stored type, or the typed read throws ClassCastException.
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof String) {
            return sp.getString(key, (String) def);
        }
        // Any other def type, Float included, reads the value as a serialized object.
        return readObject(context, key);
    }

    public static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The object and everything it references must be Serializable. Otherwise the
            // exception is printed and nothing is stored.
            oos.writeObject(object);
            oos.close();
            putString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有保存过或无法读取时返回 null.
     */
    public static Object readObject(Context context, String key) {
        String text = sp(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Text that is not valid Base64, or bytes that don't deserialize, land in the catch
            // and give null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
