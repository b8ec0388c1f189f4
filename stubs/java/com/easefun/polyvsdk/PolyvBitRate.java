// Stand-in for the Polyv video SDK's PolyvBitRate: the bit rate levels the app asks for.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    /**
     * Only levels 0 and 1 exist here; the SDK's enum also has gaoQing and chaoQing.
     */
    ziDong(0), liuChang(1);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
