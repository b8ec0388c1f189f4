/*
 * Lets the user choose where downloaded videos are stored. initView builds a list of storage
 * locations from PolyvDevMountInfo: an SD card entry is added only when its path is non-empty, and
 * internal storage is always added last. The list goes to a StorageAdapter together with the path
 * saved under DOWNLOAD_PATH. When a row is tapped, initListener creates a download folder under
 * that location, points the Polyv SDK client at it, marks the row as current in the adapter and
 * saves the chosen root path. Both methods share storageList and storageAdapter, so initView must
 * fill them before any tap arrives.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.SharedPrefs;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.bean.StorageBean;
import com.rendavia.ybsfqmrm.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.rendavia.ybsfqmrm.adapter.StorageAdapter;

/**
 * 设置下载目录的Activity
 */

public class SetDownloadPathActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.listView_storage)
    public ListView listViewStorage;

    /**
     * Holds one or two entries. A tapped row's position indexes this list directly, because the
     * same list instance backs the adapter.
     */
    public List<StorageBean> storageList;
    public StorageAdapter storageAdapter;


    /**
     * Page tracking starts here and is closed with the same page name in onPause, so the two
     * strings must stay identical.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("设置下载路径页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("设置下载路径页面");
        super.onPause();
    }

    @Override
    public void initListener() {
        listViewStorage.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        String path = storageList.get(position).getStoragePath();
                        //设置下载保存的路径
                        PolyvSDKClient client = PolyvSDKClient.getInstance();

                        // Videos go into a fixed subfolder of the chosen root, so root /mnt/sd
                        // gives /mnt/sd/ybsfqmrm/VideoDownload. The folder is created before it is
                        // handed to the SDK client.
                        File file = new File(path+"/ybsfqmrm/VideoDownload");
                        if(!file.exists()) {
                            file.mkdirs();
                        }
                        client.setDownloadDir(file);

                        storageAdapter.setCurrentPath(path);
                        // Only the root path is stored, not the VideoDownload subfolder, so the
                        // saved value equals the tapped entry's getStoragePath.
                        SharedPrefs.put(context, "DOWNLOAD_PATH", path);
                    }
                });
    }

    @Override
    public void initView() {
        storageList = new ArrayList<>();
        StorageBean storageBean;
        PolyvDevMountInfo polyvDevMountInfo = PolyvDevMountInfo.getInstance();
        if (!TextUtils.isEmpty(polyvDevMountInfo.getExternalSDCardPath())) {
            storageBean = new StorageBean();
            storageBean.setStorageName("SD卡");
            storageBean.setStoragePath(polyvDevMountInfo.getExternalSDCardPath());
            storageBean.setTotalSize(polyvDevMountInfo.getSDCardTotalSpace());
            storageBean.setAvaSize(polyvDevMountInfo.getSDCardAvailSpace());
            storageList.add(storageBean);
        }
        storageBean = new StorageBean();
        storageBean.setStorageName("内部存储");
        storageBean.setStoragePath(polyvDevMountInfo.getInternalSDCardPath());
        storageBean.setTotalSize(PolyvDevMountInfo.getTotalInternalMemorySize());
        storageBean.setAvaSize(PolyvDevMountInfo.getAvailableInternalMemorySize());
        storageList.add(storageBean);

        // Yields "none" when no path has been stored yet; that value is passed to the adapter
        // unchanged.
        String savedDir = (String) SharedPrefs.get(context, "DOWNLOAD_PATH", "none");
        storageAdapter = new StorageAdapter(this, storageList, savedDir);
        listViewStorage.setAdapter(storageAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changepath;
    }

    @Override
    public void initData() {

    }

}
