/*
 * Binds the five views of the video-list section into a VideoDetailActivity.VideoListHolder and
 * releases them again, using the same lookup-then-clear pattern as the course-intro binding. The
 * constructor fills the holder's public fields from source, and unbind nulls them once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class VideoDetailActivity$VideoListHolder_ViewBinding implements Unbinder {
    public VideoDetailActivity.VideoListHolder target;

    @UiThread
    public VideoDetailActivity$VideoListHolder_ViewBinding(VideoDetailActivity.VideoListHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if source lacks the id or the view has another
        // type, so the layout must hold all five views.
        target.ivDownloadAll = Utils.findRequiredViewAsType(source, R.id.iv_download_all, "field 'ivDownloadAll'", ImageView.class);
        target.ivVideoShare = Utils.findRequiredViewAsType(source, R.id.iv_video_share, "field 'ivVideoShare'", ImageView.class);
        target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", ListView.class);
        target.tvEp = Utils.findRequiredViewAsType(source, R.id.tv_ep, "field 'tvEp'", TextView.class);
        target.tvUpdateStatus = Utils.findRequiredViewAsType(source, R.id.tv_update_status, "field 'tvUpdateStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity.VideoListHolder target = this.target;
        // Calling unbind again after target was cleared throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDownloadAll = null;
        target.ivVideoShare = null;
        target.lvVideo = null;
        target.tvEp = null;
        target.tvUpdateStatus = null;
    }
}
