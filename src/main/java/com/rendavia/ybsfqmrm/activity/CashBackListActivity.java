/*
 * Shows a paged cash-back list with pull-to-refresh and load-more, plus a customer-service dialog.
 * initData fetches the first page and the contact data. onRefresh and onLoadMore set the shared
 * page counter and call loadCashBackList. Its callback either replaces the adapter's rows and
 * switches between the list and the blank view, or appends rows and toggles the no-more label. The
 * contact call can change wechatId after the dialog exists, so both the dialog label and the copy
 * button read that field. The list callbacks depend on the adapter that initViews creates.
 */
package com.rendavia.ybsfqmrm.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DensityUtils;
import app.util.ListDividerDecoration;
import app.util.ToastUtils;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvCashBackListAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CashBackListBean;
import com.rendavia.ybsfqmrm.bean.CustomContractData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

//返现明细
public class CashBackListActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener,
        CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.can_refresh_header)
    CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerView rvCashBackList;
    @BindView(R.id.can_refresh_footer)
    RotateRefreshView canRefreshFooter;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_blank)
    ImageView ivBlank;
    @BindView(R.id.tv_blank)
    TextView tvBlank;

    /**
     * Page number of the next request. onRefresh resets it to 1 and onLoadMore increments it
     * before loading, so after two load-mores the request asks for page 3. A failed load-more
     * decrements it again.
     */
    private int page = 1;
    /**
     * Created in initViews over dataList. setData replaces its rows on refresh, and addData
     * appends rows on load-more.
     */
    private RvCashBackListAdapter adapter;

    private List<CashBackListBean.ListBean> dataList;

    /**
     * Default id that the dialog shows and copies until loadCustomService succeeds with non-null
     * data.
     */
    private String wechatId = "CJKT-002";
    /**
     * Built on the first customer-service click and reused after that. It stays null until then,
     * which is why the contact callback checks it before touching the label.
     */
    private AlertDialog wechatDialog;

    /**
     * Also sets the status bar to white as a side effect each time the layout id is requested.
     */
    @Override
    public int getLayoutId() {
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(CashBackListActivity.this, ContextCompat.getColor(context,R.color.white));

        return R.layout.activity_cash_back_list;
    }

    @Override
    public void initData() {
        // false marks this as a first-page load, so a failure or an empty result switches to the
        // blank view instead of keeping rows.
        loadCashBackList(false);
        loadCustomService();
    }

    /**
     * isLoadMore picks which views and which completion call the response touches: true appends
     * rows and drives the no-more label, false replaces the rows and switches between list and
     * blank view. The request always sends the current page field, so callers set page before
     * calling.
     */
    private void loadCashBackList(final boolean isLoadMore) {
        api.getCashBackListInfo(page)
                .enqueue(new HttpCallback<BaseResponse<CashBackListBean>>() {
                    @Override
                    public void onError(int code, String errMsg) {
                        // A failed load-more keeps the rows and steps the page back, so the next
                        // load-more asks for it again. Any other failure hides the list and shows
                        // the blank view. Both completion calls are made because the pending
                        // gesture could be either one.
                        tvNoMore.setVisibility(View.INVISIBLE);
                        if (isLoadMore) {
                            page--;
                        } else {
                            crlRefresh.setVisibility(View.GONE);
                            ivBlank.setVisibility(View.VISIBLE);
                            tvBlank.setVisibility(View.VISIBLE);
                        }
                        crlRefresh.loadMoreComplete();
                        crlRefresh.refreshComplete();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<CashBackListBean>> call, BaseResponse<CashBackListBean> response) {
                        CashBackListBean data = response.getData();
                        List<CashBackListBean.ListBean> list = data.getList();
                        // Example: after onLoadMore moves page from 1 to 2, a non-empty page 2 is
                        // appended below page 1. An empty page 2 leaves the rows in place and
                        // shows the no-more label, and page stays at 2.
                        if (isLoadMore){
                            //上拉
                            if (list!=null&&list.size()!=0){
                                adapter.addData(data.getList());
                                tvNoMore.setVisibility(View.INVISIBLE);
                            }else {
                                tvNoMore.setVisibility(View.VISIBLE);
                            }
                            crlRefresh.loadMoreComplete();
                        }else {
                            //下拉
                            tvNoMore.setVisibility(View.INVISIBLE);
                            if (list!=null&&list.size()!=0){
                                crlRefresh.setVisibility(View.VISIBLE);
                                ivBlank.setVisibility(View.GONE);
                                tvBlank.setVisibility(View.GONE);
                                // Replaces rather than appends, so a refresh after several
                                // load-mores leaves only page 1 on screen.
                                adapter.setData(data.getList());
                            }else {
                                crlRefresh.setVisibility(View.GONE);
                                ivBlank.setVisibility(View.VISIBLE);
                                tvBlank.setVisibility(View.VISIBLE);
                            }
                            crlRefresh.refreshComplete();
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * 客服信息
     */
    private void loadCustomService() {
        // Runs alongside the list request. A failure only shows a toast and keeps the default
        // wechatId.
        api.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int code, String errMsg) {
                Toast.makeText(context, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                // Later reads of wechatId pick this up, and a dialog that is already built shows
                // it.
                if (data != null) wechatId = data.getWx();
                // The label is looked up through the dialog because showWechatDialog does not keep
                // its local tvWechatId.
                if (wechatDialog != null) ((TextView) wechatDialog.findViewById(R.id.tv_wechat_id)).setText("微信号:"+wechatId+" 已复制");
            }
        });
    }

    @Override
    public void initViews() {
        // This activity listens for both gestures, so they are routed to onRefresh and onLoadMore
        // below.
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        dataList = new ArrayList<>();
        adapter = new RvCashBackListAdapter(context, dataList);
        rvCashBackList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The divider is 1dp tall, converted to pixels for the screen density.
        rvCashBackList.addItemDecoration(new ListDividerDecoration(context,LinearLayoutManager.VERTICAL, DensityUtils.dp2px(context,1.0f),Color.parseColor("#F2F2F2")));
        rvCashBackList.setAdapter(adapter);
    }
    @Override
    public void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWechatDialog();
            }
        });
    }

    /**
     * 显示微信dialog
     */
    private void showWechatDialog() {
        // The views and listeners are created only once. The label text is set at that point and
        // again when the id arrives, while the confirm button reads wechatId each time it is
        // clicked.
        if (wechatDialog==null){
            View contentView = LayoutInflater.from(context)
                    .inflate(R.layout.custom_wechat_dialog_layout, null, false);
            TextView tvWechatId = (TextView) contentView.findViewById(R.id.tv_wechat_id);
            TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
            //关闭
            ImageView ivFork = (ImageView) contentView.findViewById(R.id.iv_fork);
            //头像
            ImageView ivAvatar = (ImageView) contentView.findViewById(R.id.iv_avatar);
            imageLoader.loadImage(R.drawable.pic_custom_avatar, ivAvatar);
            tvWechatId.setText("微信号:"+wechatId+" 已复制");

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!wechatId.equals("")){
                        copyWechatId(wechatId);
                    }
                }
            });
            ivFork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the only dismiss call in this class. Later clicks call show() on the
                    // same instance.
                    wechatDialog.dismiss();
                }
            });

            // The result of the builder's show() is stored, so later clicks reuse it through the
            // else branch.
            wechatDialog = new MyDailogBuilder(context)
                    .setView(contentView, true)
                    .setWidthScale(0.86f)
                    .setCancelable(false)
                    .create()
                    .show();
        }else {
            wechatDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // Reset before loading, so a refresh always asks for page 1 no matter how far load-more
        // went.
        page = 1;
        loadCashBackList(false);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request. onError in loadCashBackList steps it back if this load
        // fails.
        page++;
        loadCashBackList(true);
    }

    /**
     * Puts the id on the clipboard first, so it is there even when the app can't be opened. The
     * app is opened only when UMShareAPI reports it both installed and supported; otherwise one of
     * two toasts is shown.
     */
    public void copyWechatId(String wechatId) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData data = ClipData.newPlainText("Label", wechatId);
        mClipboardManager.setPrimaryClip(data);

        Toast.makeText(context, "微信号已复制！", Toast.LENGTH_SHORT).show();
        boolean isWxInstall = UMShareAPI.get(context).isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!isWxInstall) {
            ToastUtils.show(context,"请先安装微信应用",Toast.LENGTH_SHORT);
        } else {
            boolean isSupported = UMShareAPI.get(context).isSupport(this, SHARE_MEDIA.WEIXIN);
            if (!isSupported) {
                ToastUtils.show(context,"请先更新微信应用",Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent();
                // Names the app's launcher activity explicitly, so the intent opens that app's
                // main screen and not a chooser.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the app in its own task rather than on top of this activity's
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        }
    }
}
