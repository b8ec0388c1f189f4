// Stand-in for the Polyv video SDK's PolyvDevMountInfo: storage roots and their sizes in bytes.
// The internal root is the primary external storage; a removable card is the first path of the
// SECONDARY_STORAGE environment variable that exists, else none ("").
package com.easefun.polyvsdk;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class PolyvDevMountInfo {
    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    public String getInternalSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public String getExternalSDCardPath() {
        String env = System.getenv("SECONDARY_STORAGE");
        if (env != null) {
            for (String path : env.split(":")) {
                if (new File(path).isDirectory()) {
                    return path;
                }
            }
        }
        return "";
    }

    public long getSDCardTotalSpace() {
        StatFs stat = new StatFs(getExternalSDCardPath());
        return stat.getTotalBytes();
    }

    public long getSDCardAvailSpace() {
        StatFs stat = new StatFs(getExternalSDCardPath());
        return stat.getAvailableBytes();
    }

    public static long getTotalInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailableInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
