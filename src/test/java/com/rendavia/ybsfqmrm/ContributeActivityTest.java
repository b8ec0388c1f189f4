/*
 * Tests the contribution screen, where a picture from the gallery or the camera and a short text
 * are uploaded to the server. The tests walk through the permission requests (code 2 for storage,
 * code 3 for camera with storage) and answer them by calling onRequestPermissionsResult. They
 * return a picture through receiveResult, confirm, and then read what the server recorded.
 * contribution() parses the server's contributions list, and the uploaded picture is fetched back
 * by its URL and compared byte for byte with the file the screen sent.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.ContributeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Contributing a picture with a line of text (nothing in the app opens this screen yet). */
public class ContributeActivityTest extends AppTestBase {

    /**
     * Order matters: assertArrayEquals compares these element by element with the permissions the
     * screen requested.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String[] CAMERA_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Before
    public void mountStorage() {
        // Both tests get mounted storage and a logged-in user before their screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login(PHONE);
    }

    private JsonObject contribution() {
        // The first recorded contribution, or null when nothing was sent.
        JsonArray all = new Gson().fromJson(server.records("contributions"), JsonArray.class);
        return all.size() == 0 ? null : all.get(0).getAsJsonObject();
    }

    private static void picture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One flat colour saved as JPEG at quality 90; parent folders are created first, so a path
        // under a missing directory works too.
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole reply into memory; the URL is the picture link from the server's
            // record.
            return in.readAllBytes();
        }
    }

    @Test
    public void galleryPictureAndTextAreContributed() throws Exception {
        // The id extra 5 reaches the server as the contribution's id; the camera test omits the
        // extra and 0 is sent.
        ContributeActivity screen = start(ContributeActivity.class, new Intent().putExtra("id", 5));
        // confirming before a picture is chosen sends nothing
        tap(screen.tvConfirm);
        assertFalse(screen.loadingDialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.etText.setText("今天练的永字");
        // The counter shows the characters typed against the limit of 50: six characters give
        // 6/50.
        assertEquals("6/50", screen.tvNum.getText().toString());
        tap(screen.imgAdd);
        // Choosing the gallery asks for storage permission with request code 2.
        tap(screen.dialog.getWindow().findViewById(R.id.layout_choose));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // a gallery app is there; once storage is allowed it is asked for a picture
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        // Registering a resolver for the pick intent gives the screen a gallery app to ask.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        shadowOf(app).grantPermissions(STORAGE);
        // 0 is PERMISSION_GRANTED for both entries, so the screen goes on to start the pick
        // intent.
        screen.onRequestPermissionsResult(2, STORAGE, new int[]{0, 0});
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.intent.getAction());

        File chosen = new File(app.getCacheDir(), "chosen.jpg");
        picture(chosen, 300, 200);
        // A file Uri to the JPEG comes back as the user's choice; the screen then closes the
        // dialog and shows the picture.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertFalse(screen.dialog.isShowing());
        assertNotNull(screen.imgPic.getDrawable());

        tap(screen.tvConfirm);
        waitFor(screen::isFinishing);
        assertEquals("投稿成功", toast());
        JsonObject sent = contribution();
        assertEquals(5, sent.get("id").getAsInt());
        // The uid sent is the server's id for the logged-in PHONE user.
        assertEquals("10001", sent.get("uid").getAsString());
        assertEquals("今天练的永字", sent.get("text").getAsString());
        // The 300 × 200 gallery picture is uploaded unchanged, byte for byte.
        assertArrayEquals(Files.readAllBytes(chosen.toPath()), download(sent.get("pic").getAsString()));
    }

    @Test
    public void cameraPictureGoesOutCompressedAndRefusalOpensNothing() throws Exception {
        ContributeActivity screen = start(ContributeActivity.class, new Intent());
        tap(screen.imgAdd);
        tap(screen.dialog.getWindow().findViewById(R.id.layout_photo));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertArrayEquals(CAMERA_STORAGE, request.requestedPermissions);
        // Removes the start recorded for the permission prompt, so the next check sees only starts
        // made by the screen.
        shadowOf(screen).getNextStartedActivityForResult(); // the system's permission prompt
        // -1 is PERMISSION_DENIED for all three permissions, so no camera intent follows.
        screen.onRequestPermissionsResult(3, CAMERA_STORAGE, new int[]{-1, -1, -1});
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // allowed in settings meanwhile: the next tap goes straight to the camera
        shadowOf(app).grantPermissions(CAMERA_STORAGE);
        tap(screen.dialog.getWindow().findViewById(R.id.layout_photo));
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The camera writes to the file named in EXTRA_OUTPUT, so the test puts a 2000 × 1500
        // picture there and returns RESULT_OK with no data.
        File shot = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture(shot, 2000, 1500);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);

        assertTrue(screen.imageFile.getName().startsWith("compress_"));
        // The 2000 px wide shot is scaled down to 1000 px, half its width, and saved to a new
        // compress_ file, which is the file that gets uploaded.
        assertEquals(1000, BitmapFactory.decodeFile(screen.imageFile.getPath()).getWidth());
        tap(screen.tvConfirm);
        waitFor(screen::isFinishing);
        JsonObject sent = contribution();
        // No id extra was given, so 0 is sent.
        assertEquals(0, sent.get("id").getAsInt());
        assertArrayEquals(Files.readAllBytes(screen.imageFile.toPath()), download(sent.get("pic").getAsString()));
    }
}
