/*
 * Runs once when the process starts. It stores itself as the static instance, loads the saved
 * token, builds the shared Retrofit client, and points the video SDK at the server and a download
 * folder. It keeps every created activity in a list until that activity is destroyed, and exitApp
 * uses the list to finish them all. initThirdPartySdks is separate and guarded so it runs at most
 * once per process, and isLoggedIn reports whether a non-empty token is stored.
 */
package com.rendavia.ybsfqmrm.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.rendavia.ybsfqmrm.net.InterceptorHelper;
import com.rendavia.ybsfqmrm.net.RetrofitBuilder;
import com.rendavia.ybsfqmrm.net.RetrofitClient;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.SharedPrefs;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用入口: 启动时载入登录信息并建立网络层; 第三方 SDK 等权限结果出来后由 initThirdPartySdks 启动.
 * 记录打开着的页面, 供 exitApp 全部关闭.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null only before the application object has been
     * created.
     */
    private static MyApplication instance;

    public final List<Activity> activities = new ArrayList<>();
    public boolean sdksInitialized;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance already works during the setup below.
        instance = this;
        // token 拦截器在日志拦截器之前, 日志里是改写后的地址.
        TokenStore.getTokenStore().init(this);
        RetrofitClient.getRetrofit().init(new RetrofitBuilder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(InterceptorHelper.getTokenInterceptor())
                .addLogInterceptor()
                .build());
        // 视频 SDK: 与接口同一服务器; 默认下载到内部存储, 目录结构同设置页(下载路径)选择时.
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        client.setServerUrl(AppConstants.baseUrl);
        // 设置页(下载路径)选过的存储优先.
        String root = (String) SharedPrefs.get(this, "DOWNLOAD_PATH", PolyvDevMountInfo.getInstance().getInternalSDCardPath());
        File downloadDir = new File(root + "/ybsfqmrm/VideoDownload");
        // mkdirs also creates any missing parent folders.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        client.setDownloadDir(downloadDir);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities join in creation order and leave when destroyed, so the list holds
                // only those not yet destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 启动推送等第三方 SDK, 只执行一次.
     */
    public void initThirdPartySdks() {
        // The flag is set before registering, so a second call returns at once even while
        // registration is still pending.
        if (sdksInitialized) {
            return;
        }
        sdksInitialized = true;
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * 关闭所有页面.
     */
    public void exitApp() {
        // The loop runs over a copy, so activities that onActivityDestroyed removes from the list
        // cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public static boolean isLoggedIn() {
        // Logged in means the stored token is neither null nor empty.
        return !TextUtils.isEmpty(TokenStore.getTokenStore().getToken());
    }
}
