/*
 * Has no behaviour of its own; onBind returns null, so binding gives callers no interface.
 */
package com.rendavia.ybsfqmrm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 小窗播放的服务. 应用里没有地方启动它; 详情页开始播放时若它在运行就把它停掉, 免得两处同时播放.
 */
public class SmallVideoService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
