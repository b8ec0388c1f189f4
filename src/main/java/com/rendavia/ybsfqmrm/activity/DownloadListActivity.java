/*
 * Lists finished and unfinished downloads as plain text rows, rebuilt from VideoDownloadHelper on
 * every resume so new downloads and progress show after returning. The ListView and the
 * ArrayAdapter share one items list, and an empty list shows the empty-view text instead.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.bean.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.VideoDownloadHelper;

/**
 * 我的下载: 列出 VideoDownloadHelper 记下的已下载视频和下载中的视频(带百分比). 每次回到页面时重新读取.
 */
public class DownloadListActivity extends BaseActivity {

    public ListView lvDownload;
    public TextView tvEmpty;
    public VideoDownloadHelper downloadHelper;
    public List<String> items = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_list;
    }

    @Override
    public void initViews() {
        lvDownload = (ListView) findViewById(R.id.lv_download);
        tvEmpty = (TextView) findViewById(R.id.tv_download_empty);
        lvDownload.setEmptyView(tvEmpty);
        // The adapter keeps this same items instance, so onResume must refill it in place;
        // assigning a new list to items would leave the adapter showing the old one.
        adapter = new ArrayAdapter<>(context, R.layout.item_download_list_layout, R.id.tv_download_item, items);
        lvDownload.setAdapter(adapter);
        downloadHelper = new VideoDownloadHelper(context);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_download_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops rows from piling up across resumes. Finished rows come before
        // unfinished ones, and a video at 40 percent reads like "Title    下载中 40%".
        items.clear();
        for (VideoDownloadInfo info : downloadHelper.getDownloaded()) {
            items.add(info.getTitle() + "    已下载");
        }
        for (VideoDownloadInfo info : downloadHelper.getDownloading()) {
            items.add(info.getTitle() + "    下载中 " + info.getPercent() + "%");
        }
        adapter.notifyDataSetChanged();
    }
}
