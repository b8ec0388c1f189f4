/*
 * Builds paths under an app folder on external storage and handles photo input. openCamera has the
 * system camera write into a given file. getPathFromUri turns a picked image's Uri into a readable
 * file path. The path getters only build strings; the photo directory is created only when
 * getPathFromUri copies a picked image into it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用的存储目录(外部存储下 ybsfqmrm/)，以及拍照、取图路径的工具
 */
public class AppInitializer {
    public static final String CROP_IMAGE_NAME = "crop_image.jpg";
    /*拍照文件名，每次拍照覆盖*/
    public static String photoFileName = "photo.jpg";

    /**
     * 根目录，以分隔符结尾
     */
    public static String getRootPath() {
        // Every derived directory string ends in a separator, so callers can append a file name
        // directly, e.g. root + "photo" + separator + "photo.jpg".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ybsfqmrm" + File.separator;
    }

    public static String getImageDir() {
        return getRootPath() + "images" + File.separator;
    }

    public static String getPhotoDir() {
        return getRootPath() + "photo" + File.separator;
    }

    /**
     * 调起系统相机，照片写入file
     */
    public static void openCamera(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result arrives in the activity's onActivityResult under requestCode. The photo is in
        // file rather than in the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 图片uri转文件路径；媒体库查不到路径时把内容复制到拍照目录下再返回该文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // file Uris already carry the path and need no query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            // Media document ids take the form "type:id", e.g. "image:42". The part after the
            // colon is the row id looked up in the images table.
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(queryUri, new String[]{MediaStore.Images.Media.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A path that the media store returns but that can't be read, or no path at all, falls
        // through to copying the content.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        File dir = new File(getPhotoDir());
        dir.mkdirs();
        // The copy always uses the same name, so each pick overwrites the previous one. Errors
        // while copying are printed, and the path is still returned.
        File copy = new File(dir, "picked.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copy.getAbsolutePath();
    }
}
