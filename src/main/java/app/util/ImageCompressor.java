/*
 * Prepares an image for upload. compress reads only the bounds first, picks a power-of-two sample
 * size so the long side ends up no more than MAX_SIDE, and decodes at that size. It can turn the
 * image upright using ImageLoader's EXIF reading and BitmapSaver's rotation, then writes it as
 * JPEG to a new file.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.camera.BitmapSaver;

/**
 * 上传前的图片压缩
 */
public class ImageCompressor {

    /*压缩后长边的最大像素*/
    private static final int MAX_SIDE = 1280;
    /**
     * Shared instance; compress keeps no state between calls.
     */
    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    /**
     * 把srcPath的图片缩到长边不超过MAX_SIDE, 以JPEG写入destDir下的新文件并返回它; rotate为true时按EXIF方向转正
     */
    public File compress(boolean rotate, String destDir, String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded.
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // For 4000x3000: 4000/1 and 4000/2 = 2000 both exceed 1280, but 4000/4 = 1000 does not. So
        // sampleSize is 4 and the bitmap decodes at 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (rotate) {
            // The decoded bitmap ignores EXIF orientation, so the angle is read from the source
            // file and applied here.
            int degree = ImageLoader.getInstance().readPictureDegree(srcPath);
            if (degree != 0) {
                bitmap = BitmapSaver.rotateBitmap(degree, bitmap);
            }
        }
        File dir = new File(destDir);
        dir.mkdirs();
        // The timestamp in the name gives each call its own file; the JPEG is written at quality
        // 80.
        File file = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
