/*
 * Inflates fragment_danmu and stores the vid and PolyvVideoView passed to setVid; nothing in this
 * class reads them after storing.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.R;

/**
 * 盖在播放器上的弹幕层, 跟随当前播放的视频(setVid). 服务端没有弹幕接口, 所以这一层是空的.
 */
public class DanmuFragment extends Fragment {

    public String vid;
    public PolyvVideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_danmu, container, false);
    }

    /**
     * Only assigns fields, so it works before or after the view exists; a later call replaces both
     * values.
     */
    public void setVid(String vid, PolyvVideoView videoView) {
        this.vid = vid;
        this.videoView = videoView;
    }
}
