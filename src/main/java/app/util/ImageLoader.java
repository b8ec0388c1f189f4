/*
 * Wraps Glide to display images in an ImageView from a URL, a resource id, a local file or a
 * bitmap. Loads can add a placeholder, a fixed size or a fixed width, and avatars always use the
 * same placeholder. The class also reports bitmap height limits and reads the EXIF rotation that
 * ImageCompressor uses to turn photos upright. All access goes through the single instance from
 * getInstance.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.rendavia.ybsfqmrm.R;

import java.io.File;

/**
 * 图片加载(Glide). 未传 Context 时使用 ImageView 自己的 Context.
 */
public class ImageLoader {

    /**
     * 硬件加速下多数设备都能显示的位图高度.
     */
    public static final int SAFE_BITMAP_HEIGHT = 4096;

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView) {
        // Falls back to the view's own context for the Glide request.
        displayImage(url, imageView, imageView.getContext());
    }

    public void displayImage(String url, ImageView imageView, Context context) {
        Glide.with(context).load(url).into(imageView);
    }

    public void displayImage(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /**
     * placeholder 为占位图资源, -1 表示不用占位图.
     */
    public void displayImage(String url, ImageView imageView, int placeholder) {
        // The builder's setters change this builder and return it, so the calls below take effect
        // without reassigning request.
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url);
        if (placeholder != -1) {
            // The same drawable shows while loading and replaces the image if loading fails.
            request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    /**
     * 按给定宽高(像素)加载; 宽高未知(0)时按原图.
     */
    public void displayImage(String url, ImageView imageView, int width, int height) {
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url);
        // Both sizes must be positive; if only one is positive, override is skipped as well.
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(imageView);
    }

    public void displayImage(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    public void loadImage(String url, ImageView imageView) {
        // The loadImage overloads only forward to displayImage.
        displayImage(url, imageView);
    }

    public void loadImage(int resId, ImageView imageView) {
        displayImage(resId, imageView);
    }

    public void loadLocalImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(new File(path)).into(imageView);
    }

    /**
     * 按给定宽度(像素)加载, 高度随原图比例.
     */
    public void loadByWidth(String url, ImageView imageView, int width) {
        Glide.with(imageView.getContext()).load(url).override(width, Target.SIZE_ORIGINAL).into(imageView);
    }

    public void displayAvatar(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.pic_custom_avatar).error(R.drawable.pic_custom_avatar).into(imageView);
    }

    /**
     * 画布能绘制的最大位图高度.
     */
    public int getMaxBitmapHeight() {
        // The limit is read from a new Canvas that is not attached to any view or bitmap.
        return new Canvas().getMaximumBitmapHeight();
    }

    public int getSafeBitmapHeight() {
        return SAFE_BITMAP_HEIGHT;
    }

    /**
     * 照片 EXIF 中记录的旋转角度(0, 90, 180, 270); 读不到时为 0.
     */
    public int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations, like the normal one, fall to the default and
            // return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // A missing or unreadable file also yields 0, so callers skip rotation.
            e.printStackTrace();
            return 0;
        }
    }
}
