/*
 * Gives every Fragment shared fields and a fixed creation path. onAttach fills context, the API
 * service and the image loader. onCreateView asks the subclass for its root view, binds it, then
 * runs initView, initListener, loadData and lazyLoad. Hide/show changes and ViewPager visibility
 * changes reach subclasses that implement FragmentCallback. The progress dialog is created on the
 * first showLoading and dismissed when the view is destroyed.
 */
package com.rendavia.ybsfqmrm.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavia.ybsfqmrm.callback.FragmentCallback;
import com.rendavia.ybsfqmrm.net.APIService;
import com.rendavia.ybsfqmrm.net.RetrofitClient;

import app.util.ImageLoader;
import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类: 由 onCreateView(inflater, container) 取得布局并绑定控件, 再调用
 * initView, initListener, loadData, lazyLoad. 实现了 FragmentCallback 的 Fragment 在被
 * 隐藏/显示(onHiddenChanged)或 ViewPager 切换(setUserVisibleHint)时收到 onVisibilityChanged.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主 Activity.
     */
    public Context context;
    /**
     * 与 context 是同一个对象.
     */
    public Context mContext;
    public APIService apiService;
    public ImageLoader imageLoader;
    public View rootView;
    public ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes getActivity rather than the parameter, so context is the host Activity.
        this.context = getActivity();
        this.mContext = this.context;
        apiService = RetrofitClient.getAPIService();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls the two-argument abstract overload, not itself; the overloads differ by the Bundle
        // parameter.
        rootView = onCreateView(inflater, container);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        initListener();
        // loadData and lazyLoad both run right after binding, so they run again each time the view
        // is created anew.
        loadData();
        lazyLoad();
        return rootView;
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public void initView(View view) {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    public void lazyLoad() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // !hidden turns the "hidden" flag into the "visible" value that onVisibilityChanged takes.
        if (this instanceof FragmentCallback) {
            ((FragmentCallback) this).onVisibilityChanged(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图创建之前的调用不转发, 此时控件还未绑定.
        if (rootView != null && this instanceof FragmentCallback) {
            ((FragmentCallback) this).onVisibilityChanged(isVisibleToUser);
        }
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            // Built with context, which is set only in onAttach, so showLoading needs the fragment
            // attached.
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view. The dialog object is kept and
        // reused if the view is created again.
        hideLoading();
        super.onDestroyView();
    }
}
