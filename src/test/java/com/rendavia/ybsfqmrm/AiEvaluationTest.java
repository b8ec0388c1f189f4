/*
 * Covers the AI handwriting evaluation flow end to end under Robolectric. A page is drawn as a
 * grid of crosses, sent to the camera screen as a JPEG, and uploaded; the server stores a new
 * work, and the test follows it to the detail screen. There the per-cell grid is checked against
 * the server's singles map, keyed "row_col". Other tests cover the sample upload, failed uploads,
 * each camera permission branch, praising and sharing works, and saving the paper template.
 * works() reads the server's records, so what each test asserts on screen can be matched against
 * what was actually stored.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import app.camera.CameraPreview;
import app.util.AppInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.AiCameraActivity;
import com.rendavia.ybsfqmrm.activity.AiEvaluationActivity;
import com.rendavia.ybsfqmrm.activity.AiSttingActivity;
import com.rendavia.ybsfqmrm.activity.CharStudyActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.MyWorksActivity;
import com.rendavia.ybsfqmrm.activity.PaperActivity;
import com.rendavia.ybsfqmrm.activity.WorksDetailActivity;
import com.rendavia.ybsfqmrm.adapter.RvCharsAdapter;
import com.rendavia.ybsfqmrm.bean.WorksBean;
import com.rendavia.ybsfqmrm.fragment.ContrastFragment;
import com.rendavia.ybsfqmrm.net.RetrofitClient;
import com.rendavia.ybsfqmrm.view.camera.OverCameraView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** AI evaluation: landing page, camera and sample upload, the evaluated work, paper template. */
public class AiEvaluationTest extends AppTestBase {

    /**
     * The three permissions the camera screen asks for together; granting all of them up front
     * lets setup open the camera at once.
     */
    static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A photographed page: rows x cols cells of 100px, a black cross in each cell marked '1'. */
    static byte[] page(int rows, int cols, String ink) {
        // The canvas is cols*100 wide and rows*100 high, and ink must hold at least rows*cols
        // characters, one per cell, or charAt throws.
        Bitmap bitmap = Bitmap.createBitmap(cols * 100, rows * 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(9);
        for (int k = 0; k < rows * cols; k++) {
            // Cells are filled row by row: k=10 with cols=7 gives column 3, row 1, so x=300 and
            // y=100.
            int x = k % cols * 100, y = k / cols * 100;
            if (ink.charAt(k) == '1') {
                // A horizontal stroke at y+45 from x+28 to x+72 and a vertical one at x+50 from
                // y+22 to y+78 form a cross well inside its cell. The 9px width keeps the ink
                // visible after JPEG compression.
                canvas.drawLine(x + 28, y + 45, x + 72, y + 45, paint);
                canvas.drawLine(x + 50, y + 22, x + 50, y + 78, paint);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Logs in and grants the camera permissions before setup, so the screen opens with the camera
     * already running.
     */
    private AiCameraActivity cameraScreen() {
        login(PHONE);
        shadowOf(app).grantPermissions(CAMERA_PERMISSIONS);
        return Robolectric.buildActivity(AiCameraActivity.class).setup().get();
    }

    /** Taps the shutter; the camera (Robolectric's shadow) hands the page over as its JPEG. */
    private static void shoot(AiCameraActivity screen, byte[] jpeg) throws Exception {
        // The shutter tap registers a JPEG callback on the camera. Its private mJpegCallback field
        // is read by reflection and called with the given bytes, as if the camera had captured
        // them.
        tap(screen.findViewById(R.id.img_take_photo));
        Field callback = Camera.class.getDeclaredField("mJpegCallback");
        callback.setAccessible(true);
        ((Camera.PictureCallback) callback.get(screen.camera)).onPictureTaken(jpeg, screen.camera);
    }

    private JsonArray works() {
        // Reads the server's stored works as a JSON array. The three starting works fill indexes 0
        // to 2, so a new upload lands at index 3.
        return new Gson().fromJson(server.records("works"), JsonArray.class);
    }

    /**
     * Returns the ContrastFragment only once its view exists, and null before that, so callers can
     * poll it with waitFor.
     */
    private static ContrastFragment contrast(WorksDetailActivity detail) {
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContrastFragment && f.getView() != null) return (ContrastFragment) f;
        }
        return null;
    }

    @Test
    public void worksTabAiButtonShowsSamplesAndLeadsToPaperAndCamera() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.llWorks);
        waitFor(() -> main.findViewById(R.id.img_ai) != null);
        tap(main.findViewById(R.id.img_ai));
        AiEvaluationActivity ai = next(main, AiEvaluationActivity.class);
        // The samples load asynchronously: the test waits for two images in llGood and for the
        // second one's drawable to be set.
        waitFor(() -> ai.llGood.getChildCount() == 2 && ((ImageView) ai.llGood.getChildAt(1)).getDrawable() != null);

        tap(ai.tvDownload);
        next(ai, PaperActivity.class);
        tap(ai.findViewById(R.id.img_camera));
        // Only the intent's target class is checked; the camera screen is not built here.
        assertEquals(AiCameraActivity.class.getName(), started(ai).getComponent().getClassName());
    }

    @Test
    public void photographedPageBecomesOwnWorkEvaluatedCellByCell() throws Exception {
        AiCameraActivity screen = cameraScreen();
        // The back-facing camera is the one opened.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertTrue(screen.mPreviewLayout.getChildAt(0) instanceof CameraPreview);
        assertTrue(screen.mPreviewLayout.getChildAt(1) instanceof OverCameraView);
        CameraPreview preview = (CameraPreview) screen.mPreviewLayout.getChildAt(0);
        // Robolectric creates no real surface, so surfaceCreated is called by hand to start the
        // preview.
        preview.surfaceCreated(preview.getHolder());
        assertTrue(shadowOf(screen.camera).isPreviewing());

        // a 4 x 7 page written in cells 0_0, 1_3 and 3_6 only
        String ink = "1000000" + "0001000" + "0000000" + "0000001";
        shoot(screen, page(4, 7, ink));
        // The preview stops while the shot is processed, and the loading overlay shows until the
        // upload is answered.
        assertFalse(shadowOf(screen.camera).isPreviewing());
        assertEquals(View.VISIBLE, screen.rlLoading.getVisibility());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject work = works().get(3).getAsJsonObject();
        // The new work belongs to the logged-in user, uid 10001, and the loading overlay is hidden
        // again once the detail screen starts.
        assertEquals("10001", work.get("uid").getAsString());
        assertEquals(View.GONE, screen.rlLoading.getVisibility());

        WorksDetailActivity detail = next(screen, WorksDetailActivity.class);
        // cp_id 4 is the id of the fourth work, the one just stored.
        assertEquals(4, detail.getIntent().getIntExtra("cp_id", 0));
        waitFor(() -> contrast(detail) != null);
        assertEquals("小明", detail.tvName.getText().toString());
        assertEquals(work.get("ai_points").getAsString(), detail.tvScore.getText().toString());
        assertEquals(View.VISIBLE, detail.tvShare.getVisibility());
        // On one's own work the share button shows and the praise count does not.
        assertEquals(View.GONE, detail.tvZan.getVisibility());

        // the grid keys "r_c" come back in reading order, one column per page column
        ContrastFragment fragment = contrast(detail);
        RvCharsAdapter cells = (RvCharsAdapter) fragment.rvChars.getAdapter();
        // The grid has one span per page column, 7, and 4*7 = 28 cells in all.
        assertEquals(7, ((GridLayoutManager) fragment.rvChars.getLayoutManager()).getSpanCount());
        assertEquals(28, cells.getItemCount());
        JsonObject singles = work.getAsJsonObject("singles");
        StringBuilder written = new StringBuilder();
        for (int k = 0; k < 28; k++) {
            JSONObject cell = cells.data.get(k);
            // Cell k maps to key k/7 + "_" + k%7, so k=10 reads "1_3". "#" as the ocr marks an
            // empty cell, and rebuilding ink from those marks proves the cells come back in
            // reading order.
            assertEquals(singles.getAsJsonObject(k / 7 + "_" + k % 7).get("similarity").getAsString(), cell.getString("similarity"));
            written.append("#".equals(cell.getString("ocr")) ? '0' : '1');
        }
        assertEquals(ink, written.toString());
        assertEquals("评测字：" + work.get("chars").getAsString(), fragment.tvChars.getText().toString());
        // The comment counts three characters, matching the three inked cells.
        assertTrue(fragment.tvAiComment.getText().toString().startsWith("本次共评测3个字"));

        // choosing the written cell 1_3 shows it; its character leads to the study page
        fragment.rvChars.measure(0, 0);
        fragment.rvChars.layout(0, 0, 700, 400);
        tap(fragment.rvChars.getLayoutManager().findViewByPosition(10));
        JsonObject cell = singles.getAsJsonObject("1_3");
        assertEquals(cell.get("similarity").getAsString(), fragment.tvSimilarity.getText().toString());
        // The area label shows only the first element of the cell's area array.
        assertEquals(cell.getAsJsonArray("area").get(0).getAsString(), fragment.tvArea.getText().toString());
        tap(fragment.getView().findViewById(R.id.tv_study));
        Intent study = started(detail);
        assertEquals(CharStudyActivity.class.getName(), study.getComponent().getClassName());
        // The study screen receives the cell's recognised character as the "word" extra.
        assertEquals(cell.get("ocr").getAsString(), study.getStringExtra("word"));
    }

    @Test
    public void reusedCellShowsNoMarkForAnEmptyScore() throws Exception {
        // The database is changed before the work opens: cell 0_0 gets a score of 30 and cell 0_1
        // an empty score.
        JsonObject singles = db().getAsJsonArray("works").get(0).getAsJsonObject().getAsJsonObject("singles");
        singles.getAsJsonObject("0_0").addProperty("similarity", "30");
        singles.getAsJsonObject("0_1").addProperty("similarity", "");
        WorksDetailActivity detail = Robolectric.buildActivity(WorksDetailActivity.class,
                new Intent(app, WorksDetailActivity.class).putExtra("cp_id", 1)).setup().get();
        waitFor(() -> contrast(detail) != null);
        RvCharsAdapter cells = (RvCharsAdapter) contrast(detail).rvChars.getAdapter();
        RvCharsAdapter.ViewHolder cell = cells.onCreateViewHolder(contrast(detail).rvChars, 0);
        cells.onBindViewHolder(cell, 0);
        assertEquals(View.VISIBLE, cell.viewBad.getVisibility());
        // Binding 0_1 into the same holder must hide the mark that 0_0 showed, so an empty score
        // resets viewBad instead of leaving the old state.
        cells.onBindViewHolder(cell, 1);                      // as a recycled cell is bound again
        assertEquals(View.GONE, cell.viewBad.getVisibility());
    }

    @Test
    public void samplePageIsEvaluatedAsAnotherNewWork() throws Exception {
        AiCameraActivity screen = cameraScreen();
        tap(screen.findViewById(R.id.tv_sample));
        waitFor(() -> screen.imgSimple.getDrawable() != null);
        // The sample page loads as a 700px-wide bitmap, and the server evaluates it as an 8-row,
        // 7-column page.
        assertEquals(700, ((android.graphics.drawable.BitmapDrawable) screen.imgSimple.getDrawable()).getBitmap().getWidth());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        WorksDetailActivity detail = next(screen, WorksDetailActivity.class);
        assertEquals(4, detail.getIntent().getIntExtra("cp_id", 0));
        JsonObject work = works().get(3).getAsJsonObject();
        assertEquals(8, work.get("rows").getAsInt());
        assertEquals(7, work.get("cols").getAsInt());
        assertTrue(work.get("chars").getAsString().length() > 20);
        // The rate arrives after the detail screen opens, so the test polls until it matches the
        // stored value.
        waitFor(() -> work.get("rate").getAsString().equals(detail.tvRate.getText().toString()));
        assertEquals(View.GONE, screen.rlSimple.getVisibility());
    }

    @Test
    public void failedUploadToastsAndReturnsToPreview() throws Exception {
        AiCameraActivity screen = cameraScreen();
        // a page with nothing written on it: the server finds no writing
        shoot(screen, page(4, 7, "0000000000000000000000000000"));
        waitFor(() -> "未识别到书写内容，请重新拍摄".equals(toast()));
        assertTrue(shadowOf(screen.camera).isPreviewing());
        assertEquals(View.VISIBLE, screen.llBottom.getVisibility());
        assertEquals(View.GONE, screen.rlLoading.getVisibility());
        assertEquals(View.GONE, screen.imgScan.getVisibility());
        // After the failure the preview runs again, the bottom bar returns, loading and scan are
        // hidden, and no work was stored.
        assertEquals(3, works().size());

        // the server is gone: fetching the CSRF token fails the same way
        ShadowToast.reset();
        server.stop();
        shoot(screen, page(4, 7, "1111111111111111111111111111"));
        waitFor(() -> "请检查网络".equals(toast()));
        assertTrue(shadowOf(screen.camera).isPreviewing());
        assertEquals(View.VISIBLE, screen.llBottom.getVisibility());
        // With the server stopped, the failure takes the same path back to the preview and starts
        // no screen.
        assertNull(started(screen));
    }

    @Test
    public void noCameraTakesNoPhotoAndAnUploadFailingAfterLeavingKeepsTheScreen() throws Exception {
        login(PHONE);
        AiCameraActivity denied = Robolectric.buildActivity(AiCameraActivity.class).setup().get();
        // Without permissions setup opens no camera, so the shutter tap does nothing and the
        // bottom bar stays.
        tap(denied.findViewById(R.id.img_take_photo));
        assertEquals(View.VISIBLE, denied.llBottom.getVisibility());

        shadowOf(app).grantPermissions(CAMERA_PERMISSIONS);
        org.robolectric.android.controller.ActivityController<AiCameraActivity> controller =
                Robolectric.buildActivity(AiCameraActivity.class).setup();
        shoot(controller.get(), page(4, 7, "0000000000000000000000000000"));
        // The screen is paused before the upload is answered, and the failure still restores its
        // bottom bar.
        controller.pause();
        waitFor(() -> "未识别到书写内容，请重新拍摄".equals(toast()));
        assertEquals(View.VISIBLE, controller.get().llBottom.getVisibility());
    }

    @Test
    public void cameraPermissionBranches() throws Exception {
        login(PHONE);
        // not granted: the system is asked for all three; the answer opens the camera once
        org.robolectric.android.controller.ActivityController<AiCameraActivity> controller =
                Robolectric.buildActivity(AiCameraActivity.class).setup();
        AiCameraActivity screen = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Setup asks for all three permissions under request code 1, and no camera is opened until
        // the answer arrives.
        assertEquals(1, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        assertNull(screen.camera);
        shadowOf(app).grantPermissions(CAMERA_PERMISSIONS);
        // 0 is PERMISSION_GRANTED for each entry, and this answer opens the camera.
        screen.onRequestPermissionsResult(1, CAMERA_PERMISSIONS, new int[]{0, 0, 0});
        Camera first = screen.camera;
        assertNotNull(first);
        // leaving the screen releases it; coming back opens it again, once
        controller.pause();
        // Pausing releases the camera and removes the preview and the overlay; resuming adds both
        // back.
        assertTrue(shadowOf(first).isReleased());
        assertEquals(0, screen.mPreviewLayout.getChildCount());
        controller.resume();
        assertEquals(2, screen.mPreviewLayout.getChildCount());
        controller.pause().stop().destroy();

        // refused before: the rationale's "开启" asks again
        shadowOf(app).denyPermissions(CAMERA_PERMISSIONS);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        AiCameraActivity second = Robolectric.buildActivity(AiCameraActivity.class).setup().get();
        // When a rationale is due, setup shows the dialog instead of asking the system, and its 开启
        // button then sends the request with code 1.
        assertNull(shadowOf(second).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开启", rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        tap(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, shadowOf(second).getLastRequestedPermission().requestCode);

        // refused for good: "去开启" opens this app's page in the system settings
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // -1 is PERMISSION_DENIED; with no rationale due, the screen treats the refusal as final
        // and offers the system settings.
        second.onRequestPermissionsResult(1, CAMERA_PERMISSIONS, new int[]{-1, -1, -1});
        AlertDialog never = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("去开启", never.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        tap(never.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = started(second);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app through a "package:" URI, and the camera stays
        // unopened.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertNull(second.camera);
    }

    @Test
    public void cameraScreenLeadsToMyWorksSettingsAndPaper() throws Exception {
        AiCameraActivity screen = cameraScreen();
        tap(screen.findViewById(R.id.ll_my_works));
        assertTrue(text(next(screen, MyWorksActivity.class)).contains("我的作品"));
        tap(screen.findViewById(R.id.tv_setting));
        assertTrue(text(next(screen, AiSttingActivity.class)).contains("AI测评设置"));
        tap(screen.findViewById(R.id.tv_paper));
        next(screen, PaperActivity.class);
    }

    @Test
    public void othersWorkIsPraisedAndOwnWorkSharedToSquare() throws Exception {
        // work 1 belongs to 墨香 and is already praised by 小明
        login(PHONE);
        WorksDetailActivity others = Robolectric.buildActivity(WorksDetailActivity.class,
                new Intent(app, WorksDetailActivity.class).putExtra("cp_id", 1)).setup().get();
        waitFor(() -> "1".equals(others.tvZan.getText().toString()));
        // A praised work shows its count in #FF5E62; after the praise is removed it turns #999999,
        // and the server's praisers list is empty.
        assertEquals(Color.parseColor("#FF5E62"), others.tvZan.getCurrentTextColor());
        assertEquals(View.GONE, others.tvShare.getVisibility());
        tap(others.tvZan);
        waitFor(() -> "0".equals(others.tvZan.getText().toString()));
        assertEquals(Color.parseColor("#999999"), others.tvZan.getCurrentTextColor());
        assertEquals(0, works().get(0).getAsJsonObject().getAsJsonArray("praisers").size());

        // work 3 is 墨香's own and not yet in the square
        login(PHONE2);
        WorksDetailActivity own = Robolectric.buildActivity(WorksDetailActivity.class,
                new Intent(app, WorksDetailActivity.class).putExtra("cp_id", 3)).setup().get();
        waitFor(() -> own.tvShare.getVisibility() == View.VISIBLE);
        tap(own.tvShare);
        // The first share tap builds the share image before the dialog opens.
        assertNotNull(own.shareImage.getDrawable());
        tap(own.shareDialog.findViewById(R.id.tv_share));
        tap(own.shareSelectDialog.findViewById(R.id.layout_wechat));
        // WeChat is not installed, so that branch ends in a toast and the share dialogs have to be
        // opened again.
        assertEquals("请先安装微信应用", toast());
        tap(own.tvShare);
        tap(own.shareDialog.findViewById(R.id.tv_share));
        tap(own.shareSelectDialog.findViewById(R.id.layout_square));
        waitFor(() -> "分享成功".equals(toast()));
        // The square list is fetched straight through the API, page 1, to confirm work 3 now leads
        // it.
        List<WorksBean> square = RetrofitClient.getAPIService().getWorksSquare(1).execute().body().getData();
        assertEquals("3", square.get(0).getCp_id());
    }

    @Test
    public void paperTemplateIsSavedOnceStorageIsAllowed() throws Exception {
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class).setup().get();
        assertEquals("下载5*5测评纸", paper.tvDownload.getText().toString());
        android.view.ViewGroup pages = (android.view.ViewGroup) paper.bannerPapers.getChildAt(0);
        // The banner's first child holds the pages; the test waits until its one page image has
        // loaded.
        waitFor(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        tap(paper.tvDownload);
        ShadowActivity.PermissionsRequest request = shadowOf(paper).getLastRequestedPermission();
        // Download first asks for storage permission with request code 7; if both are denied, it
        // does nothing, not even a toast.
        assertEquals(7, request.requestCode);
        paper.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{-1, -1});
        assertNull(toast());

        shadowOf(app).grantPermissions(request.requestedPermissions);
        paper.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{0, 0});
        assertEquals("开始下载", toast());
        waitFor(() -> "下载完成".equals(toast()));
        File[] saved = new File(AppInitializer.getImageDir()).listFiles();
        // Once granted, exactly one 700x800 template is written to the image directory and a
        // media-scan broadcast is sent for it.
        assertEquals(1, saved.length);
        Bitmap template = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(700, template.getWidth());
        assertEquals(800, template.getHeight());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
