/*
 * Groups a Bitmap with a width, a height and a boolean, so the code that lays out the pieces can
 * pass all four values together in one object.
 */
package com.rendavia.ybsfqmrm.bean;

import android.graphics.Bitmap;

/**
 * 长图切成的一段: 位图和显示宽高, closeHardware 为 true 时该段关闭硬件加速显示.
 */
public class LongImageInfoBean {

    public boolean closeHardware;
    /**
     * The bean only holds a reference to the bitmap; nothing here copies or recycles it.
     */
    public Bitmap bitmap;
    /**
     * imageWidth and imageHeight are stored apart from the bitmap's own dimensions and are never
     * checked against them.
     */
    public int imageWidth;
    public int imageHeight;

    public boolean isCloseHardware() {
        return closeHardware;
    }

    public void setCloseHardware(boolean closeHardware) {
        this.closeHardware = closeHardware;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
