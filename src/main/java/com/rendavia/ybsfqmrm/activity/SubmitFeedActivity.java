/*
 * Collects feedback text and an optional picture and posts them as one multipart request. The
 * picture dialog asks SubmitFeedPermission for storage access, or for camera plus storage. The
 * granted callbacks open the gallery or the camera. onActivityResult turns what comes back into
 * imageFile and previews it. submitFeedback reads the text and imageFile at submit time and closes
 * the screen only on success.
 */
package com.rendavia.ybsfqmrm.activity;

import app.permission.SubmitFeedPermission;
import app.util.AppInitializer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * 意见反馈:文字加一张可选的图片(相册或拍照),以投稿接口提交,投稿活动id为0
 */
@RuntimePermissions
public class SubmitFeedActivity extends BaseActivity {

    /**
     * These request codes let onActivityResult tell a camera shot from a gallery pick.
     */
    private static final int CAMERA_WITH_DATA = 1;
    private static final int PHOTO_PICKED_WITH_DATA = 2;

    public EditText etContent;
    public ImageView ivPic;
    public AlertDialog dialog;
    /**
     * Set just before the camera opens, because the camera result need not carry the picture.
     * onActivityResult reads the shot from this path.
     */
    public String photoPath; // 拍照保存路径
    /**
     * Null until a picture is chosen. A later choice replaces it, and submitFeedback attaches
     * whatever it holds at submit time.
     */
    public File imageFile; // 选中的图片

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_feed;
    }

    @Override
    public void initView() {
        etContent = findViewById(R.id.et_content);
        ivPic = findViewById(R.id.iv_pic);
    }

    @Override
    public void initListener() {
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void showPictureDialog() {
        // A new dialog is built on every tap and kept in dialog, so that onActivityResult can
        // dismiss it when the gallery or camera returns.
        dialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_avatar_set);
        window.setGravity(Gravity.BOTTOM);
        window.findViewById(R.id.layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.layout_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitFeedPermission.requestStoragePermission(SubmitFeedActivity.this);
            }
        });
        window.findViewById(R.id.layout_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitFeedPermission.requestCameraStoragePermission(SubmitFeedActivity.this);
            }
        });
    }

    private void submitFeedback() {
        String content = etContent.getText().toString();
        // Empty text stops the submit with a toast, even if a picture was chosen.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("提交中...");
        // Every field goes as its own multipart part, and the text fields use text/plain.
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), "0");
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), content);
        MultipartBody.Part filePart = null;
        if (imageFile != null) {
            // The picture part is named "file" and keeps the file's own name. It stays null when
            // no picture was chosen.
            filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
        }
        apiService.postContribute(id, text, filePart).enqueue(new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Call<BaseResponse<Object>> call, BaseResponse<Object> response) {
                hideLoading();
                Toast.makeText(context, "提交成功,感谢您的反馈", Toast.LENGTH_SHORT).show();
                // The screen closes only on success. On error it stays open with the text still in
                // place, so the user can submit again.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //从相册选择
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageGranted() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    //拍照
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void onCameraStorageGranted() {
        File path = new File(AppInitializer.getPhotoDir());
        if (!path.exists()) {
            // Creates the photo directory if it is missing, so the camera has somewhere to write.
            // Every shot uses the same file name in that directory.
            path.mkdirs();
        }
        File file = new File(path, AppInitializer.photoFileName);
        photoPath = file.getAbsolutePath();
        AppInitializer.openCamera(this, file, CAMERA_WITH_DATA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SubmitFeedPermission.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialog != null) {
            // The dialog is dismissed first, whatever the result, because it stays open while the
            // gallery or camera runs.
            dialog.dismiss();
        }
        // && binds tighter than ||. So this returns on any result that is not RESULT_OK, and on
        // null data only for a gallery pick. For example, RESULT_OK with CAMERA_WITH_DATA and null
        // data goes on, because the shot is already at photoPath.
        if (resultCode != RESULT_OK || data == null && requestCode == PHOTO_PICKED_WITH_DATA) {
            return;
        }
        if (requestCode == CAMERA_WITH_DATA) {
            imageFile = new File(photoPath);
        } else {
            // Any request code other than the camera's is treated as a gallery pick. The content
            // Uri is turned into a file path by AppInitializer.
            imageFile = new File(AppInitializer.getPathFromUri(context, data.getData()));
        }
        // The preview loads from the same file that submitFeedback will upload.
        ivPic.setImageURI(Uri.fromFile(imageFile));
    }
}
