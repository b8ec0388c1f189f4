/*
 * Screen for sending a contribution made of one image plus text, with the text length shown
 * against 50. The add button opens a bottom dialog that offers gallery or camera. Each choice goes
 * through ContributePermission, and the @NeedsPermission methods pickImage and takePhoto start the
 * picker or the camera. onActivityResult receives the image, builds imageFile and imageBody, and
 * sets hasImage, which the confirm tap requires. postContribution then sends the intent's id, the
 * text and the image as one multipart request, and closes the screen on success.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.AppInitializer;
import app.util.ImageCompressor;
import app.util.PickerCompat;
import app.util.ToastUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import java.io.File;

import app.permission.ContributePermission;

import app.util.StatusBarUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

@RuntimePermissions
public class ContributeActivity extends BaseActivity {

    // 请求码
    private static final int CAMERA_WITH_DATA = 1;
    private static final int PHOTO_PICKED_WITH_DATA = 2;

    @BindView(R.id.img_add)
    public ImageView imgAdd;
    @BindView(R.id.img_pic)
    public ImageView imgPic;
    @BindView(R.id.et_text)
    public EditText etText;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_num)
    public TextView tvNum;

    /**
     * Directory passed to the camera capture and to the compressor; set in initData.
     */
    public String photoDir;
    public boolean fromCamera = false; // 是否从相机中选择照片
    public int rotateDegree = 0; //旋转角度
    /**
     * Set by takePhoto before the camera opens and read back in onActivityResult, which takes the
     * captured image from this path and not from the returned intent.
     */
    public String photoPath; // 照片全路径
    public File imageFile;
    /**
     * Rebuilt from imageFile each time an image is chosen; postContribution wraps it together with
     * the file's name.
     */
    public RequestBody imageBody;
    public AlertDialog dialog;
    /**
     * Set true only after a successful camera or gallery result; until then the confirm tap does
     * nothing.
     */
    public boolean hasImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contribute;
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initListener() {

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarDialog();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an image the tap is ignored, since postContribution needs imageFile and
                // imageBody.
                if (hasImage) {
                    postContribution();
                }
            }
        });

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count against 50; for example, five typed characters show
                // 5/50.
                tvNum.setText(etText.getText().toString().length() + "/50");
            }
        });
    }

    @Override
    public void initData() {
        // Supplies the directory used by takePhoto and by compression of camera images.
        photoDir = AppInitializer.getPhotoDir();
    }

    /**
     * 设置选择头像dialog
     */
    private void showAvatarDialog() {
        // A new dialog is created on each tap and replaces the field, so the dismissals in
        // onActivityResult close the latest one.
        dialog = new AlertDialog.Builder(mContext, R.style.dialog_common).create();
        Window window = dialog.getWindow();
        // The dialog is shown before setContentView because an AlertDialog installs its own
        // content on first show, which would replace a layout set earlier.
        dialog.show();
        window.setContentView(R.layout.alertdialog_avatar_set);
        //为了设置宽度，这一步很必要
        Display display = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        // Full display width plus bottom gravity makes the dialog span the bottom edge of the
        // screen.
        params.width = display.getWidth(); // 宽度设置为全屏
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);


        RelativeLayout layoutChoose = (RelativeLayout) window
                .findViewById(R.id.layout_choose);
        RelativeLayout layoutPhoto = (RelativeLayout) window
                .findViewById(R.id.layout_photo);
        RelativeLayout layoutCancel = (RelativeLayout) window.
                findViewById(R.id.layout_cancel);

        // 取消按钮
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dialog.dismiss();
            }
        });
        // 相册选取按钮
        layoutChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission requests go through ContributePermission; the matching results come
                // back in onRequestPermissionsResult below.
                ContributePermission.requestStoragePermission(ContributeActivity.this);
            }
        });

        // 相机拍摄按钮
        layoutPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContributePermission.requestCameraStoragePermission(ContributeActivity.this);
            }
        });
    }

    /**
     * 提交投稿
     */
    private void postContribution() {
        showLoading("上传中...");
        MultipartBody.Part filePart;
        // The image is sent as form field file under the file's own name; the id and the text go
        // as plain-text parts.
        filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), imageBody);
        // The id comes from the launching intent's int extra id and defaults to 0 when absent; for
        // example, extra 12 is sent as the text 12.
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(getIntent().getIntExtra("id", 0)));
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), etText.getText().toString());

        apiService.postContribute(id,text,filePart).enqueue(new HttpCallback<BaseResponse<Object>>(){

            @Override
            public void onSuccess(Call<BaseResponse<Object>> call, BaseResponse<Object> response) {
                ToastUtils.show(mContext, "投稿成功", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(mContext, message, Toast.LENGTH_SHORT);
                // On failure the server message is shown and loading is hidden, so the user can
                // tap confirm again with the same image.
                hideLoading();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
                switch (requestCode) {
                    // 打开相机
                    case CAMERA_WITH_DATA:
                        // 销毁弹出框
                        if (dialog != null) {
                            // The chooser dialog is dismissed for any result, including a cancel.
                            dialog.dismiss();
                        }
                        if (resultCode == RESULT_OK) {
                            String sdStatus = Environment.getExternalStorageState();
                            // Unmounted external storage ends the handling before any image state
                            // changes, so hasImage keeps its earlier value.
                            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                fromCamera = true;
                                File file = new File(photoPath);
                                // Reads from photoPath, the file takePhoto told the camera to
                                // write.
                                rotateDegree = imageLoader.readPictureDegree(file.getAbsolutePath());// 获取图片旋转角度
                                imgPic.setImageURI(Uri.parse(photoPath));
                                // Camera photos are compressed before upload, while gallery images
                                // below are sent as picked.
                                imageFile = ImageCompressor.getInstance()
                                        .compress(true, photoDir, photoPath);// 压缩照片


                                imageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                                hasImage = true;
                                tvConfirm.setBackgroundResource(R.drawable.bg_btn_confirm);
                            }
                        } break;
                    // 相册中选择
                    case PHOTO_PICKED_WITH_DATA:
                        // 销毁弹出框
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Gallery results need a returned intent, because the chosen image's URI
                        // comes from it.
                        if (data != null && resultCode == RESULT_OK) {
                            String sdStatus = Environment.getExternalStorageState();
                            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            fromCamera = false;
                            uri = data.getData();

                            imgPic.setImageURI(uri);
                            // The content URI is turned into a file path so the request body can
                            // read the file directly.
                            imageFile = new File(AppInitializer.getPathFromUri(mContext, uri));
                            imageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                            hasImage = true;
                            tvConfirm.setBackgroundResource(R.drawable.bg_btn_confirm);

                        }
                        break;
                }
            }



    /**
     * 从相册中选择
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void pickImage() {
        // Chooses the open-document action from API 19 onward and the older pick action below it;
        // PickerCompat can replace either with GET_CONTENT.
        Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_PICK);
        if (PickerCompat.needsGetContent())
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Starts only when some app can handle the intent; with none, nothing happens and no
        // message is shown.
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * 拍照
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    })
    public void takePhoto() {
        // 调用系统中自带的照相机
        File path = new File(photoDir);
        // Creates the capture directory if it is absent; mkdirs also creates any missing parents.
        if (!path.exists()) {
            path.mkdirs();
        }
        // A fixed file name means each capture overwrites the previous one at the same path.
        File file = new File(path, AppInitializer.photoFileName);
        photoPath = file.getAbsolutePath();
        AppInitializer.openCamera(this, file, CAMERA_WITH_DATA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results to ContributePermission, the same helper that made the
        // requests.
        ContributePermission.handleRequestResult(this, requestCode, grantResults);
    }
}
