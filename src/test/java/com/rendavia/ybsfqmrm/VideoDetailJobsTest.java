/*
 * Drives the course video screen through each of its jobs: loading the intro, chapters and
 * comments; playing, seeking and full screen; moving to the next chapter after the exercise
 * prompt; and resuming from the home tab. It also posts a picture comment, likes and shares,
 * downloads a chapter, opens exercises, rates, buys, and opens the comment detail and full-screen
 * player. Helpers from the video test base open the screen, play, advance time with pass(), and
 * find rows and comments. serverGet reads the server's state to confirm each action was recorded.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.activity.APPShareActivity;
import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.activity.DiscussBigPicActivity;
import com.rendavia.ybsfqmrm.activity.DiscussDetailActivity;
import com.rendavia.ybsfqmrm.activity.DownloadListActivity;
import com.rendavia.ybsfqmrm.activity.ExerciseOnlineActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.ReExerciseActivity2;
import com.rendavia.ybsfqmrm.activity.ShoppingCartActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.activity.VideoFullActivity;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.adapter.RvViedoRankAdapter;
import com.rendavia.ybsfqmrm.bean.VideoRankBean;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;

import app.permission.VideoDetailPermission;
import app.util.ShareHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The jobs of the course video screen, each from its start, against the stand-in server and the Polyv stand-in. */
public class VideoDetailJobsTest extends VideoTestBase {

    /**
     * Builds a GET to the test server with the current token appended, using "&" when the call
     * already has a query. It returns the body text for string matching.
     */
    private String serverGet(String call) throws Exception {
        String url = server.url() + call + (call.contains("?") ? "&" : "?") + "token=" + TokenStore.getTokenStore().getToken();
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void reusedIndexAndRankRowsKeepNothingOfTheirLastRow() throws Exception {
        // A bare activity gives the adapters a context and the RecyclerView a parent for new
        // holders, without opening the video screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        RecycleVideoIndexAdapter index = new RecycleVideoIndexAdapter(screen, null);
        index.data.add(index.new VideoIndexItem());
        index.data.add(index.new VideoIndexItem());
        int[] chosen = {0};
        // The listener counts selections, so the total shows whether the click after the rebind
        // still reaches it.
        index.setListener(holder -> chosen[0]++);
        RecycleVideoIndexAdapter.ViewHolder entry = index.onCreateViewHolder(list, 0);
        index.onBindViewHolder(entry, 0);
        entry.tvVideoIndex.performClick();
        index.onBindViewHolder(entry, 1);                     // as a recycled entry is bound again
        entry.tvVideoIndex.performClick();
        // Both clicks reached the listener. The click after the rebind selected item 1 and cleared
        // item 0, so the holder acts on the position it is bound to now.
        assertEquals(2, chosen[0]);
        assertTrue(index.data.get(1).isSelected() && !index.data.get(0).isSelected());

        RvViedoRankAdapter rank = new RvViedoRankAdapter(screen);
        // Each row's user id equals its credits, so after setUserId("100") row 1 is the user's own
        // row.
        for (String credits : new String[]{"120", "100"}) {
            VideoRankBean.RankBean row = new VideoRankBean.RankBean();
            row.setCredits(credits);
            row.setUser_id(credits);
            rank.data.add(row);
        }
        rank.setUserId("100");
        RvViedoRankAdapter.MyViewHolder row = rank.onCreateViewHolder(list, 0);
        rank.onBindViewHolder(row, 1);                        // the user's own row
        // Lets any work posted while binding the user's own row finish before the holder is
        // rebound.
        idle();
        rank.onBindViewHolder(row, 0);
        // Rebound to another user's row, the holder shows that row's credits and keeps neither the
        // gap view nor the background of the user's row.
        assertEquals("120", row.tvItemViewrankCredits.getText().toString());
        assertEquals(View.GONE, row.tvItemViewrankGaplast.getVisibility());
        assertEquals(null, row.rlItemVideorank.getBackground());
    }

    @Test
    public void loadsIntroVideoListAndCommentsAndRefreshes() throws Exception {
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "1", null);
        // The tab strip has three tabs, and the pager opens on the second, the chapter list.
        assertEquals("简介 | 目录 | 书法晒图 | ", text(a.tlTab));
        assertEquals(1, a.vpContainer.getCurrentItem());
        VideoDetailActivity.CourseIntroHolder intro = a.courseIntroHolder;
        assertEquals("硬笔笔画入门 李老师 320 3集 4.6", intro.tvTitle.getText() + " " + intro.tvTeacherName.getText() + " "
                + intro.tvLearnedNum.getText() + " " + intro.tvVideoNum.getText() + " " + intro.tvEvaluateNum.getText());
        // The intro's long images arrive after the screen opens. For this course the preview image
        // and the buy bar are hidden.
        waitFor(() -> a.longImageList.size() > 0);
        assertEquals(View.GONE, intro.ivPreView.getVisibility());
        assertEquals(View.GONE, a.layoutBtn.getVisibility());
        // The first chapter row is marked selected.
        assertTrue(((TextView) row(a, 0).findViewById(R.id.tv_video_title)).isSelected());
        // Each chapter row shows its exercise progress, and the third chapter's 2/2 means all of
        // its exercises are done.
        assertEquals("3集 | （已全部更新） | 横与竖 | 练习 0/2 | 下载 | 撇与捺 | 练习 0/2 | 下载 | 点与钩 | 练习 2/2 | 下载 | 课程综合练习 | ",
                text(a.courseAdapter.views.get(1)));
        a.vpContainer.setCurrentItem(2);
        idle();
        RecyclerView rv = a.rvVideoIndex;
        assertEquals(2, rv.getAdapter().getItemCount());
        // Only the second comment carries a picture.
        assertEquals(View.VISIBLE, comment(a, 1).findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.GONE, comment(a, 0).findViewById(R.id.iv_pic).getVisibility());
        // After a comment is added on the server, pulling to refresh reloads the list. The count
        // goes from 2 to 3, and the new comment is at the top.
        postComments(101, 1);
        drag(a.discussRefreshLayout, 600);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(text(comment(a, 0)).contains("字0"));
    }

    @Test
    public void playsPausesSeeksGoesFullScreenAndOnToTheNextVideo() throws Exception {
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "1", null);
        play(a);
        row(a, 0).performClick();   // the playing chapter plays on, and no cast panel opens
        assertTrue(a.videoview.isPlaying() && !a.screencastSearchLayout.isShown());
        TextView button = a.mediaController.tvPlay;
        assertEquals("暂停", button.getText().toString());
        // One button toggles pause and play and changes its label each time.
        button.performClick();
        assertFalse(a.videoview.isPlaying());
        assertEquals("播放", button.getText().toString());
        button.performClick();
        SeekBar bar = a.mediaController.sbProgress;
        // A seek is made as a drag: start tracking, set the progress, then stop tracking. After
        // that the player's position is at least the set progress.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(290000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(a.videoview.getCurrentPosition() >= 290000);

        a.mediaController.tvFullscreen.performClick();
        // The full-screen button asks for landscape, and the configuration change is then applied
        // through the controller.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape the controller shows the chapter title and the exit label.
        assertEquals("横与竖 退出全屏", a.mediaController.tvTitle.getText() + " " + a.mediaController.tvFullscreen.getText());
        // Back in full screen returns to portrait instead of finishing the screen.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();

        // Advancing past the end completes the video and starts a five-second countdown to the
        // next chapter.
        pass(10);
        assertTrue(a.videoview.isCompletedState());
        assertEquals("5秒后播放下一节", a.tvWaiteTime.getText().toString());
        a.llDoExercise.performClick();
        ShadowActivity.IntentForResult exercise = shadowOf(a).getNextStartedActivityForResult();
        // The exercise for the finished video (vid 101) is started for a result with request code
        // 5008.
        assertEquals("5008 101", exercise.requestCode + " " + exercise.intent.getIntExtra("vid", 0));
        // While the exercise screen is open, the countdown does not start the next video. After a
        // cancelled result, chapter 102 plays at adapter position 1.
        pass(7);
        assertFalse(a.videoview.isPlaying());
        shadowOf(a).receiveResult(exercise.intent, Activity.RESULT_CANCELED, null);
        pass(7);
        waitFor(() -> a.videoview.isPlaying());
        assertEquals("102 1", a.currentVid + " " + a.adapter.selectedPosition);
        // The server has recorded the chapter as complete.
        assertTrue(serverGet("getVideoDeatailData?cid=1").contains("\"is_complete\":\"1\""));
    }

    @Test
    public void lastWatchedVideoIsOfferedOnTheHomeTabAndResumed() throws Exception {
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "1", null);
        // The test picks the second chapter, plays it for 42 seconds and tears the screen down, so
        // the main screen can offer it again.
        row(a, 1).performClick();
        play(a);
        pass(42);
        controller.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab offers a snackbar naming the chapter. Its action reopens the video screen
        // on that chapter, which then plays from at least 42 seconds.
        waitFor(() -> text(main).contains("您上次退出时正在观看《撇与捺》"));
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        VideoDetailActivity b = Robolectric.buildActivity(VideoDetailActivity.class, started(main)).setup().get();
        waitFor(() -> b.videoList.size() > 0 && !b.loadingDialog.isShowing());
        assertEquals("即将播放 : 撇与捺", b.tvVideoName.getText().toString());
        play(b);
        assertTrue(b.videoview.getCurrentPosition() >= 42000);
    }

    @Test
    public void postsPictureCommentLikesItAndOpensItsDetailAndBigPicture() throws Exception {
        network(WIFI);
        // Storage permission and a mounted external storage let the screen write the cropped image
        // file.
        grantStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoDetailActivity a = open(PHONE, "1", null);
        a.vpContainer.setCurrentItem(2);
        // Registering a resolver for the image-pick intent gives the screen a picker it can start.
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        android.content.pm.ResolveInfo picker = new android.content.pm.ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, picker);
        a.coverImage2.performClick();
        ShadowActivity screen = shadowOf(a);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picker's result leads the screen to ask for a crop. The test writes a PNG to
        // coverImagePath itself before returning the crop result, because no crop app runs.
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap page = Bitmap.createBitmap(64, 82, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(a.coverImagePath)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The returned crop opens the comment panel.
        assertEquals(View.VISIBLE, a.panelLayout.getVisibility());

        // Sending with empty text is refused with a toast, and the button is enabled again.
        a.actionButton.performClick();
        waitFor(() -> a.actionButton.isEnabled());
        assertEquals("评论内容不能为空", toast());
        a.commentInput.setText("我的第一幅字");
        a.actionButton.performClick();
        // With text, the comment and picture are posted. The list grows to 3, the panel closes,
        // and the new comment's picture URL points into the server's uploads.
        waitFor(() -> a.discussAdapter.getItemCount() == 3);
        assertEquals("评论发表成功！", toast());
        assertEquals(View.GONE, a.panelLayout.getVisibility());
        View mine = comment(a, 0);
        assertTrue(text(mine).contains("我的第一幅字"));
        assertTrue(a.commentList2.get(0).getPicUrl().startsWith(server.url() + "uploads/"));

        // The first like is counted. A second like on the same comment is refused with a toast.
        mine.findViewById(R.id.iv_likes).performClick();
        waitFor(() -> mine.findViewById(R.id.iv_likes).isSelected());
        assertTrue(text(mine).endsWith("| 1 | "));
        mine.findViewById(R.id.iv_likes).performClick();
        assertEquals("您已经点赞此评论，去其他评论看看吧~", toast());
        // Refreshing reloads from the server, which now reports the comment as liked once by this
        // user.
        drag(a.discussRefreshLayout, 600);
        waitFor(() -> "1".equals(a.commentList2.get(0).getIs_like()) && "1".equals(a.commentList2.get(0).getLike()));

        // Tapping a comment opens its detail, and tapping a picture opens the big-picture screen
        // with its image URL.
        mine.performClick();
        DiscussDetailActivity detail = next(a, DiscussDetailActivity.class);
        waitFor(() -> text(detail).contains("我的第一幅字"));
        View withPicture = comment(a, 2);
        withPicture.findViewById(R.id.iv_pic).performClick();
        DiscussBigPicActivity big = next(a, DiscussBigPicActivity.class);
        assertEquals(server.url() + "img/comment_1.png", big.getIntent().getStringExtra("imgUrl"));
    }

    @Test
    public void likesTheVideoSharesItAndInvites() throws Exception {
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "1", null);
        play(a);
        // The like raises the count to 13, and the server records it for this user.
        a.mediaController.tvLike.performClick();
        waitFor(() -> a.mediaController.tvLike.getText().toString().equals("赞 13"));
        assertTrue(serverGet("getVideoDeatailData?cid=1").contains("\"liked\":1,\"like\":\"13\""));
        a.mediaController.tvLike.performClick();
        assertEquals("您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", toast());

        // Choosing WeChat while it is not installed shows a toast and leaves no loading dialog.
        a.mediaController.tvShare.performClick();
        dialog().findViewById(R.id.layout_wechat).performClick();
        idle();
        assertEquals("请先安装微信应用", toast());
        assertFalse(a.loadingDialog.isShowing());
        // the share platform answering success, as its SDK would: the share is reported with its method
        ShareHelper.shareListener.onResult(SHARE_MEDIA.WEIXIN);
        assertEquals("分享成功", toast());
        // A reported share completes the share task on the server. The regex stays inside that
        // task's object by matching up to its closing brace.
        waitFor(() -> serverGet("getCreditsTaskData").matches("(?s).*\"title\":\"分享一次\"[^}]*\"complete\":1.*"));

        a.ivToInvite.performClick();
        next(a, APPShareActivity.class);
    }

    @Test
    public void downloadsAVideoAfterThePermissionAndListsIt() throws Exception {
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "1", null);
        // Download asks for storage with request code 13. The test grants the permission and
        // delivers the result by hand.
        row(a, 1).findViewById(R.id.tv_video_download).performClick();
        assertEquals(13, shadowOf(a).getLastRequestedPermission().requestCode);
        grantStorage();
        a.onRequestPermissionsResult(13, VideoDetailPermission.STORAGE_PERMISSIONS, new int[]{0, 0});
        waitFor(() -> dialog().findViewById(R.id.list_bitrate) != null);
        ListView choices = dialog().findViewById(R.id.list_bitrate);
        assertEquals("流畅 | 高清 | 超清 | ", text(choices));
        // Picking the second bitrate queues the download, and the finished file is pl_0102_2.mp4.
        shadowOf(choices).performItemClick(1);
        assertEquals("下载任务已经增加到队列", toast());
        waitFor(() -> a.downloadHelper.isDownloaded("pl_0102"));
        assertEquals(360 * 40 * 2, new File(PolyvSDKClient.getInstance().getDownloadDir(), "pl_0102_2.mp4").length());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notification uses 102 as its id. Its content intent opens the download
        // list, which shows the chapter as downloaded.
        Notification note = shadowOf(manager).getNotification(102);
        assertEquals("视频下载成功 | 100% | ", text(note.contentView.apply(app, null)));
        assertEquals("已下载", ((TextView) row(a, 1).findViewById(R.id.tv_video_download)).getText().toString());
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class,
                shadowOf(note.contentIntent).getSavedIntent()).setup().get();
        assertTrue(text(list).contains("撇与捺    已下载"));
    }

    @Test
    public void opensExercisesAndRatesTheCourse() throws Exception {
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "1", null);
        // A chapter with unfinished exercises opens them directly. A finished chapter asks first
        // and then opens the review screen.
        row(a, 0).findViewById(R.id.tv_video_exercise).performClick();
        ExerciseOnlineActivity exercise = next(a, ExerciseOnlineActivity.class);
        assertEquals(101, exercise.getIntent().getIntExtra("vid", 0));
        row(a, 2).findViewById(R.id.tv_video_exercise).performClick();
        assertTrue(dialogText().contains("本节题目已全部做完，复习题目将不会获得积分"));
        dialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("103", next(a, ReExerciseActivity2.class).getIntent().getStringExtra("vid"));
        ListView list = a.videoListHolder.lvVideo;
        // The last list row is the course-wide exercise.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.fl_container).performClick();
        assertEquals("课程综合练习", next(a, ExerciseOnlineActivity.class).topbar.tvTitle.getText().toString());

        a.courseIntroHolder.llEvaluateContainer.performClick();
        LinearLayout stars = dialog().findViewById(R.id.ll_evaluate_container);
        // The fourth star gives a rating of 4, which is shown on screen and saved on the server.
        stars.getChildAt(3).performClick();
        assertEquals("推荐", ((TextView) dialog().findViewById(R.id.tv_evaluate_level)).getText().toString());
        dialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "评价成功！".equals(toast()));
        assertEquals("4.0", a.courseIntroHolder.tvUserEvaluateNum.getText().toString());
        assertTrue(serverGet("getVideoDeatailData?cid=1").contains("\"user_star\":4"));
    }

    @Test
    public void addsToCartBuysNowAndShowsCustomerService() throws Exception {
        network(WIFI);
        VideoDetailActivity a = open(PHONE, "4", null);
        // Course 4 is not owned, so the buy bar shows prices and buttons.
        assertEquals("99 | 199 | 客服 | 加入购物车 | 立即购买 | ", text(a.layoutBtn));
        // Adding to cart raises the server's cart count to 2 and turns the button into a link to
        // the cart, which the second click opens.
        a.btnAddcart.performClick();
        waitFor(() -> a.btnAddcart.getText().toString().equals("前往购物车"));
        assertEquals("课程已成功加入购物车", toast());
        assertTrue(serverGet("getNumShopCar").contains("\"count\":2"));
        a.btnAddcart.performClick();
        next(a, ShoppingCartActivity.class);

        // Buy now creates an order, and the confirm screen gets the newest order id.
        a.flToBuyContainer.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent order = started(a);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(server.orders(PHONE).get(server.orders(PHONE).size() - 1), order.getStringExtra("id"));

        // Customer service copies its WeChat id to the clipboard on confirm, then tries to open
        // WeChat.
        a.btnCustomerService.performClick();
        assertTrue(dialogText().contains("微信号:yb_kefu01 已复制"));
        dialog().findViewById(R.id.tv_sure).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("yb_kefu01", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装微信应用", toast());
    }

    @Test
    public void commentDetailShowsTheCommentWithItsRepliesAndTakesOneLike() throws Exception {
        network(WIFI);
        VideoDetailActivity a = open(PHONE2, "1", null); // a buyer through the package
        a.vpContainer.setCurrentItem(2);
        idle();
        comment(a, 1).performClick();
        DiscussDetailActivity detail = next(a, DiscussDetailActivity.class);
        // The detail list holds the comment followed by its two replies.
        waitFor(() -> detail.adapter.getItemCount() == 3);
        String shown = text(detail.rvDiscuss);
        assertTrue(shown, shown.startsWith("墨香 | ") && shown.contains(" | 老师讲得很清楚！ | 2 | 1 | 小明 | "));
        assertEquals("同感，例字很好看 谢谢，一起加油", detail.adapter.getData().get(1).getContent() + " " + detail.adapter.getData().get(2).getContent());
        View like = detail.rvDiscuss.getChildAt(0).findViewById(R.id.iv_likes);
        // This user's like raises the count to 2, and both user ids are stored. A second like is
        // refused.
        like.performClick();
        waitFor(() -> like.isSelected() && text(detail.rvDiscuss.getChildAt(0)).endsWith("| 2 | 2 | "));
        like.performClick();
        assertEquals("您已经点赞此评论，去其他评论看看吧~", toast());
        assertTrue(server.records("comments").contains("\"likes\":[\"10001\",\"10002\"]"));
    }

    @Test
    public void fullScreenPlayerPlaysAndSharesWhatHomeHandsIt() throws Exception {
        network(WIFI);
        // The landscape qualifier is set before the activity is built, so the full-screen player
        // starts in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Intent intent = new Intent(app, VideoFullActivity.class).putExtra("pl_id", "pl_0201").putExtra("shareId", "201")
                .putExtra("title", "横折").putExtra("picUrl", server.url() + "img/video_201.png");
        ActivityController<VideoFullActivity> full = Robolectric.buildActivity(VideoFullActivity.class, intent).setup();
        VideoFullActivity f = full.get();
        waitFor(() -> f.videoview.isPlaying());
        // The controller shows the title, quality, pause, times, share and exit controls.
        assertEquals("横折 | 清晰度 | 暂停 | 00:00 | 07:00 | 分享 | 退出全屏 | ", text(f.mediaController));
        f.mediaController.tvShare.performClick();
        dialog().findViewById(R.id.layout_qq).performClick();
        idle();
        assertEquals("请先安装QQ应用", toast());
        // Exiting full screen finishes this activity.
        f.mediaController.tvFullscreen.performClick();
        assertTrue(f.isFinishing());
        // With canShare set to false, the share button is hidden.
        VideoFullActivity web = Robolectric.buildActivity(VideoFullActivity.class, new Intent(intent).putExtra("canShare", false)).setup().get();
        assertEquals(View.GONE, web.mediaController.tvShare.getVisibility());
    }
}
