/*
 * Tells pickers to use ACTION_GET_CONTENT when the device maker matches, compared
 * case-insensitively.
 */
package app.util;

import android.os.Build;

/**
 * 选图兼容：部分机型(小米)的文档选择器取不到图片，改用 ACTION_GET_CONTENT
 */
public class PickerCompat {

    public static boolean needsGetContent() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
