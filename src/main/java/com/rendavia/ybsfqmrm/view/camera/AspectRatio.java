/*
 * Holds an immutable pair of width and height terms created through of(), with no check on their
 * values.
 */
package com.rendavia.ybsfqmrm.view.camera;

/**
 * 宽高比, 例如 3:4 (竖屏预览的宽:高)
 */
public class AspectRatio {

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
