/*
 * Plays one video in landscape full screen and offers a share panel from the player controls.
 * onCreate fixes orientation and window flags. initViews reads the launch extras and wires the
 * player to its buffering view and controller. initListeners routes taps, back and leaving full
 * screen, and initData starts playback at the automatic bit rate. The later steps use the views
 * initViews finds, so they must run after it. The extras are kept in fields so onShare can build
 * its link whenever the controller asks.
 */
package com.rendavia.ybsfqmrm.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.utils.MediaController;

import app.util.ShareHelper;

/**
 * 横屏全屏播放一个视频(extra "pl_id"), 标题取 "title". "canShare" 不为 false 时控制栏可以分享,
 * 分享链接用 "shareId", 缩略图用 "picUrl". 退出全屏或返回即关闭.
 */
public class VideoFullActivity extends BaseActivity implements MediaController.OnShareListener {

    public PolyvVideoView videoview;
    public MediaController mediaController;
    public LinearLayout layoutProgress;
    public String plId;
    public String title;
    public String shareId;
    public String picUrl;
    public boolean canShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and the full-screen and keep-screen-on flags are set before super.onCreate,
        // so they apply before anything in the base class runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_full;
    }

    @Override
    public void initViews() {
        videoview = (PolyvVideoView) findViewById(R.id.videoview);
        mediaController = (MediaController) findViewById(R.id.polyv_player_media_controller);
        layoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
        // The launching intent must carry extras, with pl_id at least, because every value below
        // is read from this bundle.
        Bundle bundle = getIntent().getExtras();
        plId = bundle.getString("pl_id");
        title = bundle.getString("title");
        shareId = bundle.getString("shareId");
        picUrl = bundle.getString("picUrl");
        // A missing canShare counts as true, so only an explicit false hides sharing. shareId and
        // picUrl are simply null when absent.
        canShare = bundle.getBoolean("canShare", true);

        // The buffering layout and the controller are attached before any video is set, so the
        // first load already has both in place.
        videoview.setMediaBufferingIndicator(layoutProgress);
        videoview.setNeedGestureDetector(true);
        videoview.setMediaController(mediaController);
        mediaController.setVideoTitle(title);
        // Both screen-cast buttons in the controller, portrait and landscape, are hidden on this
        // screen.
        mediaController.findViewById(R.id.iv_screencast_search).setVisibility(View.GONE);
        mediaController.findViewById(R.id.iv_screencast_search_land).setVisibility(View.GONE);
        // Without this listener the controller has no one to call onShare, which is how canShare
        // switches sharing off.
        if (canShare) {
            mediaController.setOnShareListener(this);
        }
    }

    @Override
    public void initListeners() {
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean start, boolean end) {
                // Any gesture tap toggles the controller's visibility. The start and end flags
                // passed by the player are ignored.
                mediaController.toggleShow(false);
            }
        });
        mediaController.setOnBackClickListener(new MediaController.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        mediaController.setOnBoardChangeListener(new MediaController.BoardChangeListener() {
            @Override
            public void onEnterFullscreen() {
            }

            @Override
            public void onExitFullscreen() {
                // Leaving full screen closes the activity, because this screen has no embedded
                // mode to fall back to. Entering full screen needs no action.
                finish();
            }
        });
        ((PolyvVideoViewListenerEvent) videoview).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Forwards the player's prepared event to the controller.
                mediaController.onVideoPrepared();
            }
        });
    }

    @Override
    public void initData() {
        // Loads the video named by the pl_id extra at the bit rate given by PolyvBitRate.ziDong.
        videoview.setVid(plId, PolyvBitRate.ziDong.getNum());
    }

    @Override
    public void onShare() {
        // The dialog is shown before its content view is set, so setContentView and setGravity act
        // on a window that already exists. The panel sits at the right edge.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.base_dialog).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.fullvideo_alertdialog_share);
        window.setGravity(Gravity.RIGHT);
        View.OnClickListener shareClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the link from VideoDetailActivity's prefix plus shareId and takes that
                // activity's share text, so full-screen and detail sharing send the same link and
                // text.
                String url = VideoDetailActivity.SHARE_URL_PREFIX + shareId;
                String text = VideoDetailActivity.SHARE_TEXT;
                int id = v.getId();
                if (id == R.id.layout_wechat || id == R.id.layout_moment) {
                    // 1 分享给好友, 0 分享到朋友圈; QQ 同理
                    ShareHelper.shareWechatLink(VideoFullActivity.this, title, text, url, picUrl, id == R.id.layout_wechat ? 1 : 0, 5);
                } else if (id == R.id.layout_qq || id == R.id.layout_qonze) {
                    ShareHelper.shareQqLink(VideoFullActivity.this, title, text, url, picUrl, id == R.id.layout_qq ? 1 : 0, 5);
                } else {
                    // Any other id falls through to Weibo. Only layout_weibo reaches here, since
                    // the listener is set on just these five views.
                    ShareHelper.shareWeiboLink(VideoFullActivity.this, title, text, url, picUrl, 5);
                }
                // The dialog closes after any choice, whichever channel was picked.
                dialog.dismiss();
            }
        };
        window.findViewById(R.id.layout_wechat).setOnClickListener(shareClick);
        window.findViewById(R.id.layout_moment).setOnClickListener(shareClick);
        window.findViewById(R.id.layout_qq).setOnClickListener(shareClick);
        window.findViewById(R.id.layout_qonze).setOnClickListener(shareClick);
        window.findViewById(R.id.layout_weibo).setOnClickListener(shareClick);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the activity leaves the foreground.
        videoview.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is destroyed after the base teardown so its resources are released as the
        // screen closes.
        videoview.destroy();
    }
}
