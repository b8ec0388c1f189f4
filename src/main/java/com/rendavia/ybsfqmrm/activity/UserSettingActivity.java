/*
 * Edits the avatar and nickname and reports the changes to the caller through a result code and
 * extras. The avatar comes from the gallery or the camera once UserSettingPermission grants
 * access; the nickname comes from NickSettingActivity. Both come back through onActivityResult,
 * which updates the screen and rebuilds the result each time from avatarPath and nick. initData
 * fills in the nickname from the server and shows the server avatar only when no local one is
 * known. The grade row just opens GradeSettingActivity and adds nothing to the result.
 */
package com.rendavia.ybsfqmrm.activity;

import app.permission.UserSettingPermission;
import app.util.AppInitializer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * 个人信息:头像(相册或拍照)、昵称、年级。头像只保存在本地,结果码5020头像,5021昵称,5022两者都改
 */
@RuntimePermissions
public class UserSettingActivity extends BaseActivity {

    private static final int CAMERA_WITH_DATA = 1;
    private static final int PHOTO_PICKED_WITH_DATA = 2;
    /**
     * This is the request code for NickSettingActivity. It is kept apart from the two picture
     * codes because onActivityResult branches on it first.
     */
    private static final int NICK_SETTING = 3;

    public ImageView ivAvatar;
    public TextView tvNick;
    public AlertDialog dialog;
    public String photoPath; // 拍照保存路径
    /**
     * Both avatarPath and nick stay null until changed on this screen. The result code is chosen
     * by which of them is set.
     */
    public String avatarPath; // 新头像的本地路径
    public String nick; // 修改后的昵称

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNick = findViewById(R.id.tv_nick);
        String localImgUrl = getIntent().getStringExtra("AvatarLocal");
        if (null != localImgUrl && localImgUrl.length() != 0) {
            // A local avatar path passed by the caller is shown at once, before the server
            // answers.
            imageLoader.loadLocalImage(localImgUrl, ivAvatar);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarDialog();
            }
        });
        findViewById(R.id.rl_nick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, NickSettingActivity.class), NICK_SETTING);
            }
        });
        findViewById(R.id.rl_grade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1: 不预先选中任何年级和班级
                Intent intent = new Intent(context, GradeSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("gradeid", -1);
                bundle.putInt("classid", -1);
                intent.putExtras(bundle);
                // Started without asking for a result, so grade changes never reach
                // onActivityResult or this screen's result.
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean personal = response.getData();
                tvNick.setText(personal.getNick());
                // The server avatar is shown only when no picture was picked here and the caller
                // passed no local path. This keeps a slower server reply from covering a local
                // picture.
                if (avatarPath == null && getIntent().getStringExtra("AvatarLocal") == null) {
                    imageLoader.displayImage(personal.getAvatar(), ivAvatar);
                }
            }

            // A failed profile request leaves the nickname and avatar as they are.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void showAvatarDialog() {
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
                UserSettingPermission.requestStoragePermission(UserSettingActivity.this);
            }
        });
        window.findViewById(R.id.layout_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSettingPermission.requestCameraStoragePermission(UserSettingActivity.this);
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
            path.mkdirs();
        }
        File file = new File(path, AppInitializer.photoFileName);
        photoPath = file.getAbsolutePath();
        AppInitializer.openCamera(this, file, CAMERA_WITH_DATA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserSettingPermission.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NICK_SETTING) {
            // Only result code 5021 from NickSettingActivity counts as a changed nickname. Any
            // other code returns without touching this screen's result.
            if (resultCode != 5021) {
                return;
            }
            nick = data.getExtras().getString("nick");
            tvNick.setText(nick);
        } else {
            if (dialog != null) {
                // The dialog is dismissed first, whatever the result, because it stays open while
                // the gallery or camera runs.
                dialog.dismiss();
            }
            // && binds tighter than ||. So any result that is not RESULT_OK returns, and null data
            // returns only for a gallery pick. A camera shot is read from photoPath instead.
            if (resultCode != RESULT_OK || data == null && requestCode == PHOTO_PICKED_WITH_DATA) {
                return;
            }
            if (requestCode == CAMERA_WITH_DATA) {
                avatarPath = photoPath;
            } else {
                // Any request code other than the camera's or the nickname's is treated as a
                // gallery pick.
                avatarPath = AppInitializer.getPathFromUri(context, data.getData());
            }
            imageLoader.loadLocalImage(avatarPath, ivAvatar);
        }
        // Reached after a nickname change or a new picture. The result is rebuilt from the fields,
        // so it carries every change made during this visit, not only the latest one.
        Intent result = new Intent();
        result.putExtra("avatar", avatarPath);
        result.putExtra("changedAvatar", avatarPath != null);
        result.putExtra("nick", nick);
        // For example, picking a picture (avatarPath set, nick null) gives 5020. Changing the
        // nickname afterwards gives 5022. A nickname change alone gives 5021.
        setResult(avatarPath == null ? 5021 : (nick == null ? 5020 : 5022), result);
    }
}
