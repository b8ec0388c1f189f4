// Stand-in for the Polyv video SDK's BitRateEnum: display names of a video's definitions.
package com.easefun.polyvsdk;

import java.util.Arrays;

public class BitRateEnum {
    private static final String[] NAMES = {"流畅", "高清", "超清"};

    /** Names of the first dfNum definitions, lowest first (bit rate 1 is "流畅"). */
    public static String[] getBitRateNameArray(int dfNum) {
        return Arrays.copyOf(NAMES, Math.max(0, Math.min(dfNum, NAMES.length)));
    }
}
