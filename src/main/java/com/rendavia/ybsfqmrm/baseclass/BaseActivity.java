/*
 * Gives every screen a common onCreate. It sets the layout from getLayoutId, binds views with
 * ButterKnife and fills the shared fields (context, API service, image loader, a progress dialog),
 * then runs the overridable hooks in a fixed order. Every hook is empty by default, so subclasses
 * override only the ones they need. The one loading dialog is reused by showLoading and
 * hideLoading and is dismissed in onDestroy.
 */
package com.rendavia.ybsfqmrm.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rendavia.ybsfqmrm.net.APIService;
import com.rendavia.ybsfqmrm.net.RetrofitClient;

import app.util.ImageLoader;
import butterknife.ButterKnife;

/**
 * 所有页面的基类: 设置布局, 绑定控件, 准备网络接口和图片加载, 再依次调用各初始化方法.
 * 顺序: setStatusBar, initView, initViews, initData, initListener, initListeners, setupTabs, afterInit.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    /**
     * 与 context 是同一个对象.
     */
    public Context mContext;
    public APIService apiService;
    /**
     * 与 apiService 是同一个对象.
     */
    public APIService api;
    public ImageLoader imageLoader;
    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // setContentView must run before ButterKnife.bind, since binding looks up views in the
        // inflated layout, and the hooks below rely on both.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        apiService = RetrofitClient.getAPIService();
        api = apiService;
        imageLoader = ImageLoader.getInstance();
        // Created once per Activity. Touching outside does not close it, so it stays until
        // hideLoading runs.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The hooks run only after every field above is set, so any hook may use apiService,
        // imageLoader or loadingDialog.
        setStatusBar();
        initView();
        initViews();
        initData();
        initListener();
        initListeners();
        setupTabs();
        afterInit();
    }

    public abstract int getLayoutId();

    public void setStatusBar() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setupTabs() {
    }

    public void afterInit() {
    }

    public void showLoading(String msg) {
        loadingDialog.setMessage(msg);
        // The isFinishing check keeps a dialog off a window that is closing. A second call while
        // the dialog is showing only updates the message.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * true 时状态栏文字和图标为深色(用于浅色状态栏), 需 Android 6.0 以上.
     */
    public void setStatusBarDarkFont(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                // Setting the flag gives dark icons. Clearing it with &~ leaves the other
                // visibility bits as they were.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        hideLoading();
        super.onDestroy();
    }
}
