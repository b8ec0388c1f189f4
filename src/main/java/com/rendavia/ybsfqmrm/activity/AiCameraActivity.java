/*
 * Opens the back camera once the camera and storage permissions allow it, and shows it with an
 * overlay. The shutter button, or the sample button, turns a picture into a JPEG file in the image
 * directory. That file is uploaded with a type code, and the server's result id opens
 * WorksDetailActivity. onResume goes through CameraPermission, and onPermissionGranted is the only
 * place openCamera is called. onPause releases the camera and sets camera back to null, which
 * takePhoto and the upload error handlers check. imgScan, rlLoading, llBottom and rlSimple show a
 * busy state while an upload runs, and both the success and the error callbacks of the upload
 * chain reset them.
 */
package com.rendavia.ybsfqmrm.activity;

import app.camera.BitmapSaver;
import app.camera.CameraPreview;
import app.permission.CameraPermission;
import app.util.AppConstants;
import app.util.AppInitializer;
import app.util.DensityUtils;
import app.util.ImageCompressor;
import app.util.ToastUtils;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CsrfTokenBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.AiUploadPhotoBean;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.camera.AspectRatio;
import com.rendavia.ybsfqmrm.view.camera.OverCameraView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class AiCameraActivity extends BaseActivity {


    @BindView(R.id.camera_preview_layout)
    public FrameLayout mPreviewLayout;
    @BindView(R.id.img_scan)
    public ImageView imgScan;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;
    @BindView(R.id.img_loading)
    public ImageView imgLoading;
    @BindView(R.id.img_simple)
    public ImageView imgSimple;
    @BindView(R.id.rl_simple)
    public RelativeLayout rlSimple;

    /**
     * A new overlay is made on each openCamera and is stacked above the preview in mPreviewLayout.
     */
    public OverCameraView overCameraView;
    /**
     * Null before permission is granted and again after onPause. A non-null value means the camera
     * is open and owned by this activity until it is released.
     */
    public Camera camera;
    /**
     * Read once when the activity object is built; writeImageFile creates this folder on demand.
     */
    public String savePath = AppInitializer.getImageDir();

    /**
     * Gives the anonymous callbacks the current camera. It may be null if the activity was paused
     * while a request was in flight, so callers check before use.
     */
    public static Camera getCamera(AiCameraActivity activity) {
        return activity.camera;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_camera;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }


    /**
     * 打开相机
     */
    private void openCamera() {
        // Opens the back-facing camera. The continuous-video focus mode makes the camera keep
        // refocusing by itself, so no autofocus call is made before takePicture.
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera.Parameters mParameters = camera.getParameters();
        mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        camera.setParameters(mParameters);

        // The preview is built for a 3:4 aspect ratio. The overlay view is made fresh here, so it
        // pairs with the preview that onPause removes.
        CameraPreview cameraPreview = new CameraPreview(this, camera, AspectRatio.of(3, 4));
        overCameraView = new OverCameraView(this);

        // The preview is added first and the overlay second, so the overlay draws on top in the
        // FrameLayout.
        mPreviewLayout.addView(cameraPreview);
        mPreviewLayout.addView(overCameraView);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // 未授权时没有相机, 不拍照
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is supplied; the shutter, raw and postview callbacks are null.
        // The data in onPictureTaken is therefore the encoded JPEG.
        camera.takePicture(null, null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Stopping the preview leaves the captured frame on screen during the upload. The
                // upload error handlers start it again.
                getCamera(AiCameraActivity.this).stopPreview();

                // Enters the busy state: the scan line and the spinner are shown, and the bottom
                // controls are hidden so no second shot can be started.
                imgScan.setVisibility(View.VISIBLE);
                rlLoading.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);

                //保存图片
                File file = saveImage(AiCameraActivity.this, data);
                //上传并查询
                uploadPhoto(AiCameraActivity.this, file, "0");

            }
        });
    }

    @OnClick(R.id.tv_paper)
    public void getPaper() {
        startActivity(new Intent(mContext, PaperActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is never opened here directly. Opening is left to onPermissionGranted, so
        // each return to the screen checks the permissions again.
        CameraPermission.requestPermission(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 离开页面时释放相机, 回来时 onResume 重新打开
        if (camera != null) {
            camera.release();
            camera = null;
            // Removing both the preview and the overlay lets the next openCamera add fresh ones
            // instead of stacking new views on old ones.
            mPreviewLayout.removeAllViews();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to CameraPermission, which decides between the granted,
        // rationale and never-ask paths.
        CameraPermission.handleRequestResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.img_take_photo)
    public void onclick(View view) {
        // Only img_take_photo is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.img_take_photo:
                takePhoto();
                break;
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionGranted() {
        // 授权结果与随后的 onResume 都会走到这里, 相机只打开一次
        if (camera == null) {
            openCamera();
        }
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionRationale(final PermissionRequest request) {
        new MyDailogBuilder(mContext).setTitle("温馨提示").setMessage("开启摄像头及读写图片权限，允许拍摄照片并读写")
                .setPositiveButton("开启", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // proceed asks the system for the permissions again, and cancel gives up
                        // the request. Either way the dialog is then closed.
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("拒绝", new MyDailogBuilder.OnNegativeClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDenied() {
        new MyDailogBuilder(mContext).setTitle("温馨提示").setMessage("相机及读写图片权限被拒绝，请前往设置页面手动开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // A "package:" URI with this app's package name opens the system settings
                        // page for this app, where the permissions can be switched on by hand.
                        // This dialog has no negative button.
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void initView() {
        // The scan line moves from its current offset down by endAY and back again, repeating
        // forever at 3000 ms per pass. For example, with startAY 0 and endAY 792 px, it travels 0
        // → 792 → 0.
        float startAY = imgScan.getTranslationY();
        float endAY = DensityUtils.dip2px(mContext, 396);

        ObjectAnimator animator = ObjectAnimator.ofFloat(imgScan, "translationY", startAY, endAY + startAY, startAY);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(3000);
        animator.start();

        // With only an end value given, the rotation starts from the view's current rotation. A
        // view at 0 turns one full circle every 2000 ms, repeating forever.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgLoading, "rotation", 360f);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2000);
        objectAnimator.start();
    }

    /**
     * 加载范例图片
     */
    @OnClick(R.id.tv_sample)
    public void sample() {

        // Enters the busy state before the download starts. The preview is not stopped here.
        rlLoading.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);

        // Fetches demo.png from the server's base URL as a Bitmap rather than a drawable, so it
        // can be shown and then encoded again.
        Glide.with(mContext).load(AppConstants.baseUrl + "hand_writing/tpl/demo.png").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                imgSimple.setImageBitmap(resource);
                rlSimple.setVisibility(View.VISIBLE);

                imgScan.setVisibility(View.VISIBLE);

                // Encodes the sample as JPEG at quality 100, so it takes the same save-and-upload
                // path as a camera shot.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                resource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] bytes = stream.toByteArray();

                File file = saveImage(AiCameraActivity.this, bytes);
                // Type "1" marks the sample upload.
                uploadPhoto(AiCameraActivity.this, file, "1");

            }
        });
    }

    /**
     * 去设置页
     */
    @OnClick(R.id.tv_setting)
    public void setting() {
        startActivity(new Intent(mContext, AiSttingActivity.class));
    }

    /**
     * 跳转我的作品
     */
    @OnClick(R.id.ll_my_works)
    public void toMyWorks() {
        startActivity(new Intent(mContext, MyWorksActivity.class));
    }


    /**
     * 上传照片
     */
    public static void uploadPhoto(final AiCameraActivity activity, final File file, final String type) {
        // A static entry point that forwards to sendPhotoToServer on the given activity.
        activity.sendPhotoToServer(file, type);
    }

    /**
     * 问服务端，获取token值
     */
    private void sendPhotoToServer(final File file, final String type) {
        // Makes two requests in sequence. First it fetches a CSRF token; only when that succeeds
        // does it compress the photo and post it with the token. A failure at either step shows
        // the error message and resets the screen.
        apiService.getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {

                //压缩照片
                String imagePath = AppInitializer.getImageDir();
                // Compresses the saved file into the image directory, and the result, not the
                // original file, is what gets uploaded.
                File photoFile = ImageCompressor.getInstance().compress(true, imagePath, file.getPath());

                //图片上传
                RequestBody requestPhoto = RequestBody.create(MediaType.parse("image/*"), photoFile);
                // The server receives the photo under the form field "hdw", with the compressed
                // file's name.
                MultipartBody.Part photo = MultipartBody.Part.createFormData("hdw", photoFile.getName(), requestPhoto);

                // The name field is a fixed text. The type comes from the caller, the access token
                // from TokenStore, and the CSRF token from the response just received.
                RequestBody name = RequestBody.create(MediaType.parse("text/plain"), "示例评测");
                RequestBody typeCode = RequestBody.create(MediaType.parse("text/plain"), type);
                RequestBody accessToken = RequestBody.create(MediaType.parse("text/plain"), TokenStore.getTokenStore().getToken());
                RequestBody csrfToken = RequestBody.create(MediaType.parse("text/plain"), response.getData().getCsrf_token());

                apiService.postAiPhoto(name, typeCode, accessToken, csrfToken, photo)
                        .enqueue(new HttpCallback<BaseResponse<AiUploadPhotoBean>>() {
                            @Override
                            public void onSuccess(Call<BaseResponse<AiUploadPhotoBean>> call, BaseResponse<AiUploadPhotoBean> response) {
                                // The server's cp_id is passed to WorksDetailActivity, which shows
                                // the result.
                                Intent intent = new Intent(mContext, WorksDetailActivity.class);
                                intent.putExtra("cp_id", response.getData().getCp_id());
                                startActivity(intent);

                                // Leaves the busy state and hides the sample view, so the screen
                                // is ready for another photo when the user comes back.
                                imgScan.setVisibility(View.GONE);
                                rlLoading.setVisibility(View.GONE);
                                llBottom.setVisibility(View.VISIBLE);
                                rlSimple.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                ToastUtils.show(mContext, errorMsg, Toast.LENGTH_SHORT);

                                // Restarts the preview frozen in onPictureTaken so another photo
                                // can be taken; a camera released on leaving the screen has none.
                                if (getCamera(AiCameraActivity.this) != null) {
                                    getCamera(AiCameraActivity.this).startPreview();
                                }

                                imgScan.setVisibility(View.GONE);
                                rlLoading.setVisibility(View.GONE);
                                llBottom.setVisibility(View.VISIBLE);
                                rlSimple.setVisibility(View.GONE);

                            }
                        });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The token request failed, so nothing was uploaded. The preview restarts if a
                // camera is still open, and the screen is reset as in the upload error handler.
                ToastUtils.show(mContext, errorMsg, Toast.LENGTH_SHORT);
                if (getCamera(AiCameraActivity.this) != null) {
                    getCamera(AiCameraActivity.this).startPreview();
                }
                imgScan.setVisibility(View.GONE);
                rlLoading.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                rlSimple.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 保存照片
     */
    public static File saveImage(AiCameraActivity activity, byte[] bytes) {
        // A static entry point that forwards to writeImageFile and returns the file it wrote.
        return activity.writeImageFile(bytes);
    }

    /**
     * 保存照片
     */
    private File writeImageFile(byte[] bytes) {
        // mkdirs also creates any missing parent folders of savePath.
        File folder = new File(savePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The name has one-second resolution. For example, an image saved at 14:05:09 gets a name
        // ending in _140509.jpg, and a second image saved in the same second gets the same name
        // and overwrites the first.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = folder.getAbsolutePath() + File.separator + "IMG_" + timeStampFormat.format(new Date()) + ".jpg";

        File saveFile = new File(filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            fos.write(bytes);
        } catch (Exception e) {
            // A write error is only printed; the caller still receives saveFile.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();

                    // After the stream closes, the file is decoded and passed through
                    // BitmapSaver.rotateBitmap. The result is saved back under the same file name.
                    Bitmap bitmap = BitmapFactory.decodeFile(filename);
                    Bitmap newBitmap = BitmapSaver.rotateBitmap(0, bitmap);
                    BitmapSaver.saveBitmap(newBitmap, filename);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The File object is also returned after a caught write failure, which then shows only as
        // a printed stack trace.
        return saveFile;
    }

}
