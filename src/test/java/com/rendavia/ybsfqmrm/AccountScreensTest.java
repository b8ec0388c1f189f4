/*
 * Drives the account screens under Robolectric and checks what the user sees and what gets stored:
 * phone binding, password change, nickname and grade, avatar, cash-back account, the about screen,
 * download storage and feedback. Each test logs in or starts screens through the base class
 * helpers, acts on real views, and waits for replies that arrive later. Where one screen opens
 * another for a result, the test builds or takes the second screen, lets it finish, and feeds its
 * result intent back to the first by hand through the shadow.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.AboutCJKTActivity;
import com.rendavia.ybsfqmrm.activity.AccountSafeActivity;
import com.rendavia.ybsfqmrm.activity.AddAccountActivity;
import com.rendavia.ybsfqmrm.activity.CashBackActivity;
import com.rendavia.ybsfqmrm.activity.GradeSettingActivity;
import com.rendavia.ybsfqmrm.activity.NickSettingActivity;
import com.rendavia.ybsfqmrm.activity.PassWordSetting;
import com.rendavia.ybsfqmrm.activity.PhoneSettingActivity;
import com.rendavia.ybsfqmrm.activity.SetDownloadPathActivity;
import com.rendavia.ybsfqmrm.activity.SubmitFeedActivity;
import com.rendavia.ybsfqmrm.activity.UserSettingActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.util.SharedPrefs;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AccountScreensTest extends AccountTestBase {

    /** The user allows what the screen asked for last. */
    private void allowAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[n] is filled with zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Takes the picture the screen asked the camera for: writes the file and answers OK. */
    private void takePhoto(Activity activity) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a few bytes to the file path the screen handed to the camera, then answers OK
        // with no data intent, as a camera does when it was given an output Uri.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static void tapRow(ListView list, int position) {
        // Builds the row view from the adapter and passes the position as the id, which fires the
        // list's item click listener without a layout pass.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void accountSafeShowsTheMaskedPhoneAndReplacesIt() throws Exception {
        login(PHONE);
        AccountSafeActivity safe = start(AccountSafeActivity.class, extras("phoneNum", PHONE));
        assertEquals("已绑定", safe.tvBind.getText().toString());
        assertEquals("138****0001", safe.tvPhonenum.getText().toString());
        safe.btnBind.performClick();
        PhoneSettingActivity phone = next(safe, PhoneSettingActivity.class);
        assertEquals("更换手机", phone.topBar.tvTitle.getText().toString());
        // A number that is too short is refused at once with no waiting, while a number bound to
        // another account is refused only after the reply arrives.
        phone.etPhone.setText("1390000");
        phone.tvSure.performClick();
        assertEquals("手机号格式不正确", toast());
        phone.etPhone.setText(PHONE2);
        phone.tvSure.performClick();
        waitFor(() -> "该手机号已被其他账号绑定".equals(toast()));
        phone.etPhone.setText("13900000005");
        phone.tvSure.performClick();
        waitFor(phone::isFinishing);
        assertEquals("更换成功", toast());
        // The record under the new number carries uid 10001, the uid the feedback test sees after
        // logging in with PHONE, so the same account now owns the new number.
        assertEquals("10001", user("13900000005").get("uid").getAsString());

        // An empty phoneNum extra switches the screen to its unbound labels, and the bind button
        // then opens the phone screen with the bind title.
        AccountSafeActivity unbound = start(AccountSafeActivity.class, extras("phoneNum", ""));
        assertEquals("未绑定", unbound.tvBind.getText().toString());
        assertEquals("绑定手机", unbound.btnBind.getText().toString());
        unbound.btnBind.performClick();
        assertEquals("绑定手机", next(unbound, PhoneSettingActivity.class).topBar.tvTitle.getText().toString());
    }

    @Test
    public void passwordChangeChecksTheRepeatAndTheOldPassword() throws Exception {
        login(PHONE);
        AccountSafeActivity safe = start(AccountSafeActivity.class, extras("phoneNum", PHONE));
        safe.layoutChangepasw.performClick();
        PassWordSetting password = next(safe, PassWordSetting.class);
        // A 20-character new password; the first repeat differs from it only in the last
        // character.
        String twenty = "new_password_2024abc";
        password.editOldpassword.setText("123456");
        password.editNewpassword.setText(twenty);
        password.editSurepassword.setText("new_password_2024abd");
        password.btnSure.performClick();
        assertEquals("两次密码输入不一致", toast());
        password.editOldpassword.setText("654321");
        password.editSurepassword.setText(twenty);
        password.btnSure.performClick();
        waitFor(() -> "原密码错误".equals(toast()));
        // After a wrong old password the button stays clickable, so the user can correct it and
        // submit again.
        assertTrue(password.btnSure.isClickable());
        password.editOldpassword.setText("123456");
        password.btnSure.performClick();
        waitFor(password::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals(twenty, user(PHONE).get("password").getAsString());
    }

    @Test
    public void userSettingChangesNickAndGrade() throws Exception {
        login(PHONE2);
        UserSettingActivity user = start(UserSettingActivity.class);
        waitFor(() -> "墨香".equals(user.tvNick.getText().toString()));
        user.findViewById(R.id.rl_nick).performClick();
        // Peeking leaves the started intent queued; it is kept here so the nickname result can be
        // fed back to it later.
        Intent forNick = shadowOf(user).peekNextStartedActivityForResult().intent;
        NickSettingActivity nick = next(user, NickSettingActivity.class);
        nick.editNick.setText("墨香");
        nick.btnComplete.performClick();
        // A two-character nickname fails the 4 to 12 rule and gets that rule's message; four
        // characters pass.
        assertEquals("昵称由4-12个字符组成，支持中文、英文和数字,下划线", toast());
        nick.editNick.setText("墨香书童");
        nick.btnComplete.performClick();
        waitFor(nick::isFinishing);
        assertEquals(5021, shadowOf(nick).getResultCode());
        // Feeding code 5021 back updates the nickname on screen, and the settings screen passes
        // the same code on as its own result.
        shadowOf(user).receiveResult(forNick, 5021, shadowOf(nick).getResultIntent());
        assertEquals("墨香书童", user.tvNick.getText().toString());
        assertEquals(5021, shadowOf(user).getResultCode());
        assertEquals("墨香书童", user(PHONE2).get("nick").getAsString());

        user.findViewById(R.id.rl_grade).performClick();
        GradeSettingActivity grade = next(user, GradeSettingActivity.class);
        // Tapping row 5 stores grade 1006 and turns the same screen into the class choice; tapping
        // row 9 there stores class 10 and closes the screen.
        tapRow(grade.listview, 5);
        waitFor(() -> "选择班级".equals(grade.topBar.tvTitle.getText().toString()));
        assertEquals("1006", user(PHONE2).get("grade").getAsString());
        tapRow(grade.listview, 9);
        waitFor(grade::isFinishing);
        assertEquals("10", user(PHONE2).get("classes").getAsString());
    }

    @Test
    public void avatarIsTakenWithTheCameraOrPickedFromTheGallery() throws Exception {
        login(PHONE);
        UserSettingActivity user = start(UserSettingActivity.class);
        user.findViewById(R.id.rl_avatar).performClick();
        // The photo option asks for permissions, and the camera is started after they are granted.
        user.dialog.getWindow().findViewById(R.id.layout_photo).performClick();
        allowAsked(user);
        takePhoto(user);
        Intent result = shadowOf(user).getResultIntent();
        // Result code 5020 carries the saved file's path under avatar, plus a changedAvatar flag.
        assertEquals(5020, shadowOf(user).getResultCode());
        assertTrue(new File(result.getStringExtra("avatar")).exists());
        assertTrue(result.getBooleanExtra("changedAvatar", false));

        File picture = new File(app.getFilesDir(), "gallery.png");
        // An empty file is enough for the gallery branch, whose result should be the picked file's
        // own path.
        new FileOutputStream(picture).close();
        user.findViewById(R.id.rl_avatar).performClick();
        user.dialog.getWindow().findViewById(R.id.layout_choose).performClick();
        Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(picture.getPath(), shadowOf(user).getResultIntent().getStringExtra("avatar"));
    }

    @Test
    public void cashBackAccountIsBoundFromTheCommissionScreenAndShown() throws Exception {
        login(PHONE);
        CashBackActivity cashBack = start(CashBackActivity.class);
        TextView account = cashBack.findViewById(R.id.tv_content);
        waitFor(() -> account.getText().toString().equals("提现账户(支付宝): 未绑定"));
        cashBack.findViewById(R.id.btn_second).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(cashBack).getNextStartedActivityForResult();
        // The cash-back screen only queues the intent, so the add-account screen is built from it
        // to receive the same extras.
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, opened.intent).setup().get();
        View sure = add.findViewById(R.id.tv_bind_sure);
        ((android.widget.EditText) add.findViewById(R.id.et_account)).setText("pay@example.com");
        // The confirm view is enabled only once both the account and the real name are filled in.
        assertFalse(sure.isEnabled());
        ((android.widget.EditText) add.findViewById(R.id.et_true_name)).setText("王小明");
        assertTrue(sure.isEnabled());
        sure.performClick();
        waitFor(add::isFinishing);
        assertEquals(5023, shadowOf(add).getResultCode());
        assertEquals("pay@example.com", shadowOf(add).getResultIntent().getStringExtra("aliAccount"));
        assertEquals("王小明", user(PHONE).getAsJsonObject("cashback_account").get("realname").getAsString());
        // Feeding the 5023 result back updates the label at once, and a freshly started cash-back
        // screen later shows the same account after loading it again.
        shadowOf(cashBack).receiveResult(opened.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("提现账户(支付宝): pay@example.com", account.getText().toString());
        CashBackActivity again = start(CashBackActivity.class);
        waitFor(() -> text(again).contains("提现账户(支付宝): pay@example.com"));
    }

    @Test
    public void clearingAFieldTurnsTheBindButtonOffAgain() throws Exception {
        login(PHONE);
        AddAccountActivity add = start(AddAccountActivity.class);
        TextView account = add.findViewById(R.id.et_account), name = add.findViewById(R.id.et_true_name);
        account.setText("pay@example.com");
        name.setText("王小明");
        // Emptying one field after both were filled disables the confirm view again.
        account.setText("");
        assertFalse(add.findViewById(R.id.tv_bind_sure).isEnabled());
    }

    @Test
    public void aboutShowsTheVersionAndCallsTheServiceOnceAllowed() throws Exception {
        AboutCJKTActivity about = start(AboutCJKTActivity.class);
        assertEquals("书法练字1.0", about.tvVersion.getText().toString());
        View phone = about.findViewById(R.id.piv_phone);
        phone.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // -1 is PERMISSION_DENIED, which brings up the refusal toast.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertEquals("拨打电话权限被拒绝了~", toast());
        phone.performClick();
        allowAsked(about);
        // After a second tap and a grant, the started intent is a direct call to the service
        // number.
        Intent call = started(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        about.pivEmail.performClick();
        Intent mail = started(about);
        assertEquals("service@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        about.pivQQqun.performClick();
        // The group entry puts the group number on the clipboard.
        assertEquals("000000000", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void downloadStorageChoiceIsSaved() throws Exception {
        SetDownloadPathActivity path = start(SetDownloadPathActivity.class);
        // The last storage entry is taken as internal storage; tapping it saves its root under
        // DOWNLOAD_PATH and points the video SDK's download folder below that root.
        int internal = path.storageList.size() - 1;
        String root = path.storageList.get(internal).getStoragePath();
        tapRow(path.listViewStorage, internal);
        assertEquals(root, SharedPrefs.get(app, "DOWNLOAD_PATH", "none"));
        assertEquals(new File(root + "/ybsfqmrm/VideoDownload"), PolyvSDKClient.getInstance().getDownloadDir());
        SetDownloadPathActivity again = start(SetDownloadPathActivity.class);
        View row = again.storageAdapter.getView(internal, null, again.listViewStorage);
        // A new screen reads the saved choice back and shows the check mark on that row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_storage_check).getVisibility());

        SharedPrefs.put(app, "DOWNLOAD_PATH", app.getFilesDir().getPath()); // as if a card had been chosen
        // The download folder then follows the path saved in preferences, which is read during
        // onCreate.
        app.onCreate(); // the app's next start
        assertEquals(new File(app.getFilesDir(), "ybsfqmrm/VideoDownload"), PolyvSDKClient.getInstance().getDownloadDir());
    }

    @Test
    public void feedbackWithTextAndPhotoReachesTheServer() throws Exception {
        login(PHONE);
        SubmitFeedActivity feed = start(SubmitFeedActivity.class);
        // Submitting with no text is refused before anything is sent.
        feed.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", toast());
        feed.etContent.setText("视频加载有点慢");
        feed.ivPic.performClick();
        feed.dialog.getWindow().findViewById(R.id.layout_photo).performClick();
        allowAsked(feed);
        takePhoto(feed);
        feed.findViewById(R.id.tv_submit).performClick();
        waitFor(feed::isFinishing);
        assertEquals("提交成功,感谢您的反馈", toast());
        JsonArray all = db().getAsJsonArray("contributions");
        // The last stored contribution holds the text, the logged-in uid, and a pic field for the
        // photo.
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("视频加载有点慢", sent.get("text").getAsString());
        assertEquals("10001", sent.get("uid").getAsString());
        assertTrue(sent.has("pic"));
    }
}
