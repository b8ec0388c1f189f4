/*
 * Shows paper images in a banner that does not autoplay, and saves the currently shown image to
 * the device when the download text is tapped. initData builds the URL list and seeds currentUrl
 * with its first entry; the page listener then keeps currentUrl and the button label in step with
 * the visible page. A tap asks PaperPermission to request storage access, and downloadImage is the
 * method marked as needing that access. Glide fetches the bitmap, which is re-encoded as JPEG,
 * written to the app image directory, and announced to the media scanner.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.AppConstants;
import app.util.AppInitializer;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.youth.banner.Banner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.util.BannerImageLoader;

import app.permission.PaperPermission;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PaperActivity extends BaseActivity {
    @BindView(R.id.banner_papers)
    public Banner bannerPapers;
    @BindView(R.id.tv_download)
    public TextView tvDownload;
    /**
     * URLs shown by the banner, indexed by page position. currentUrl is only ever set from this
     * list.
     */
    public ArrayList<String> imageList;
    public String currentUrl;

    @Override
    public void initListener() {
        bannerPapers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes imageList directly. Only positions 0 and 1 get a label; any
                // other position keeps the previous text.
                currentUrl = imageList.get(position);
                switch (position) {
                    case 0:
                        tvDownload.setText("下载5*5测评纸");
                        break;
                    case 1:
                        tvDownload.setText("下载7*8测评纸");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaperPermission.requestPermission(PaperActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        imageList = new ArrayList<>();
        // A single template image under AppConstants.baseUrl; each entry added here becomes a
        // banner page.
        imageList.add(AppConstants.baseUrl + "hand_writing/tpl/dh_tpl.png");
        bannerPapers.setImages(imageList).setImageLoader(new BannerImageLoader()).isAutoPlay(false).start();

        // Seeded here so that a download before any swipe still has a URL to fetch.
        currentUrl = imageList.get(0);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void downloadImage() {
        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
        // Glide loads asynchronously, and this callback runs only when a bitmap is produced. A
        // failed load therefore shows nothing beyond the start toast.
        Glide.with(mContext).load(currentUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Quality 100 keeps JPEG loss to a minimum; the whole encoded image is held in
                // memory before it is written.
                resource.compress(Bitmap.CompressFormat.JPEG, 100, output);
                byte[] result = output.toByteArray();
                saveImage(PaperActivity.this, result);
            }
        });
    }

    /**
     * Static bridge that forwards to the private saveBitmapToFile of the given activity and
     * returns its result.
     */
    public static File saveImage(PaperActivity activity, byte[] data) {
        return activity.saveBitmapToFile(data);
    }

    /**
     * Writes the image bytes to a file and asks the media scanner to index it. If the write fails
     * it says so and returns null.
     */
    private File saveBitmapToFile(byte[] data) {
        File file = new File(AppInitializer.getImageDir());
        if (!file.exists()) {
            file.mkdirs();
        }

        // The name comes from the current time down to the second, in the pattern
        // IMG_yyyyMMdd_HHmmss.jpg.
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File imageFile = new File(file.getAbsolutePath() + File.separator + fileName);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imageFile);
            fOut.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            // Returning here skips the scan broadcast and the success toast; the finally block
            // still closes the stream.
            return null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Asks the media scanner to index the new file so it appears in gallery apps. This is
        // reached only after a successful write.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath() + File.separator + fileName)));
        Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
        return imageFile;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper;
    }

    @Override
    public void afterInit() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to PaperPermission, which decides whether the
        // download proceeds.
        PaperPermission.handleRequestResult(this, requestCode, grantResults);
    }
}
