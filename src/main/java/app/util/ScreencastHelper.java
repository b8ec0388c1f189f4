/*
 * Creates one shared instance on the first call and rebinds it to whichever activity called most
 * recently. The device list is built fresh on every call and is always empty.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏(DLNA)的入口, 全应用一个实例. 这个版本不带投屏协议库, 局域网里搜不到任何设备,
 * 所以设备列表总是空的, 也不会开始投屏.
 */
public class ScreencastHelper {

    private static ScreencastHelper instance;
    public Activity activity;

    private ScreencastHelper(Activity activity) {
        this.activity = activity;
    }

    public static ScreencastHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new ScreencastHelper(activity);
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * 当前搜到的投屏设备名称.
     */
    public List<String> getDevices() {
        return new ArrayList<>();
    }
}
