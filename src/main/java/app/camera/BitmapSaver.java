/*
 * Rotates camera bitmaps and writes them to disk as JPEG. rotateBitmap produces a new bitmap that
 * saveBitmap can then store at a path.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照结果的旋转与保存
 */
public class BitmapSaver {

    /**
     * 按角度顺时针旋转, 返回新的Bitmap
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on, so the rotated pixels are smoothed. The input bitmap is left as it is
        // and is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以JPEG写入path, 覆盖原文件
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        // Opening the stream truncates any existing file. The finally block closes the stream even
        // when compress throws.
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }
}
