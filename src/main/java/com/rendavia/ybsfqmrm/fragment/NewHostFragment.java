/*
 * Runs the home screen: an ad banner, two horizontal course rows, a hot-course list, a practice
 * entry and a customer-service dialog, all filled from network replies. initView builds the
 * adapters and banner pages over the empty list fields, and loadData then starts three independent
 * requests. Their callbacks replace those fields, so the click handlers index the same lists the
 * adapters show. Pull-to-refresh re-requests only the home data, and each time the fragment
 * becomes visible it re-requests the personal info that drives the unread dot. The banner's
 * auto-scroll is stopped when the fragment is hidden and restarted when it is shown.
 */
package com.rendavia.ybsfqmrm.fragment;

import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.ListDividerDecoration;
import app.util.NetworkUtils;
import app.util.PackageUtils;
import app.util.ScreenUtils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.ExerciseOnceDayActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.NewWebDisActivity;
import com.rendavia.ybsfqmrm.activity.PackageDetailActivity;
import com.rendavia.ybsfqmrm.activity.SettingActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.activity.VideoFullActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.adapter.RecycleFreeCourseAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleHotCourseAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleTasteCourseAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.HostDataBean;
import com.rendavia.ybsfqmrm.bean.LastVideoSeeData;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.MyListView;
import com.rendavia.ybsfqmrm.view.NumberPickerView;
import com.rendavia.ybsfqmrm.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import app.util.PrefsUtils;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import app.util.StatusBarUtil;
import com.rendavia.ybsfqmrm.baseclass.BaseFragment;
import app.util.AppConstants;
import com.rendavia.ybsfqmrm.callback.OnItemClickListener;
import com.rendavia.ybsfqmrm.callback.FragmentCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * description：新UI 首页
 */
public class NewHostFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, FragmentCallback {
    /**
     * 轮播图
     */
    @BindView(R.id.cb_fragment_my_index)
    public ConvenientBanner banner;
    /**
     * Views bound by id; they can be used only after binding, so initView and initListener rely on
     * it having run.
     */
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    public ScrollView canContentView;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_practice)
    public ImageView ivPractice;
    @BindView(R.id.rv_taste_course)
    public RecyclerView rvTasteCourse;
    @BindView(R.id.rv_free_course)
    public RecyclerView rvFreeCourse;
    @BindView(R.id.mlv_hot_course)
    public MyListView mlvHotCourse;
    @BindView(R.id.iv_custom_service)
    public ImageView ivCustomService;
    @BindView(R.id.cl_snackbar)
    public CoordinatorLayout clSnackbar;
    @BindView(R.id.tv_topbar_custom_setvice)
    public TextView tvTopbarCustomSetvice;
    @BindView(R.id.ll_topbar_custom_service)
    public LinearLayout llService;
    @BindView(R.id.rl_practice)
    public RelativeLayout rlPractice;
    @BindView(R.id.tl_topbar)
    public RelativeLayout tlTopbar;
    /**
     * Created once in initView and reused by loadHostData, so every setPages call builds pages
     * with BannerHolder.
     */
    public CBViewHolderCreator bannerHolderCreator;
    /**
     * The lists start empty so the adapters and banner can be created in initView before the
     * first response arrives.
     */
    public List<HostDataBean.AdsBean> ads = new ArrayList<>();
    public List<String> strings = new ArrayList<>();
    /**
     * Labels for the version picker in showVersionDialog; an empty array makes the picker draw no
     * content instead of showing values.
     */
    public String[] versions;
    public RecycleFreeCourseAdapter freeCourseAdapter;
    public List<HostDataBean.FreesBean> freeCourses = new ArrayList<>();
    public RecycleTasteCourseAdapter tasteCourseAdapter;
    public List<HostDataBean.TemaisBean> tasteCourses = new ArrayList<>();
    public List<HostDataBean.HotsBean> hotCourses = new ArrayList<>();
    public RecycleHotCourseAdapter hotCourseAdapter;
    public int selectedIndex = -1;
    /**
     * Kept in a field so the cancel button's listener can dismiss the same dialog instance.
     */
    public AlertDialog versionDialog;
    /**
     * Only the first entry is read, as the grade picker's labels, so showVersionDialog needs a
     * list with at least one array.
     */
    public List<String[]> gradeGroups;
    /**
     * Null until the service entry is first tapped; after that the same dialog is shown again, not
     * rebuilt.
     */
    public AlertDialog serviceDialog;

    /**
     * Builds a non-cancelable dialog docked at the bottom, as wide as the screen, holding a
     * version picker and a grade picker.
     */
    private void showVersionDialog() {

        versionDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).setCancelable(false).create();
        Window window = versionDialog.getWindow();
        // The dialog is shown before setContentView so the custom layout replaces the content
        // AlertDialog installs when it is shown.
        versionDialog.show();
        window.setContentView(R.layout.dialog_version_pick);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 这里可以调整弹窗的大小（宽高）
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        NumberPickerView npv_version = (NumberPickerView) window.findViewById(R.id.npv_version);
        NumberPickerView npv_grade = (NumberPickerView) window.findViewById(R.id.npv_grade);
        // An empty array would give the picker nothing to display, so it is told not to draw
        // content.
        if (versions.length == 0) {
            npv_version.setNotDrawContent(true);
        } else {
            npv_version.setDisplayedValues(versions);
        }
        if (gradeGroups.get(0).length == 0) {
            npv_grade.setNotDrawContent(true);
        } else {
            npv_grade.setDisplayedValues(gradeGroups.get(0));
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionDialog.dismiss();
            }
        });
    }

    /**
     * Shows an ad image in a full-width dialog that only the close icon dismisses; tapping the
     * image routes by the ad's link.
     */
    private void showAdDialog(LastVideoSeeData.AdBean ad) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);//当前屏幕宽
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setContentView(R.layout.alertdialog_advertisement);
        final ImageView iv_close = (ImageView) dialogWindow.findViewById(R.id.iv_close);
        ImageView ivAdBg = (ImageView) dialogWindow.findViewById(R.id.iv_ad_bg);
        //宽度 为dialog宽减去 左右边距，高度为 宽度的0.75
        int imgWidth = layoutParams.width - DensityUtils.dip2px(mContext, 50);
        ViewGroup.LayoutParams imgLayoutParams = ivAdBg.getLayoutParams();
        imgLayoutParams.height = (int) (imgWidth * 0.75);
        // The image is requested at the computed width so it matches the view sized above.
        imageLoader.loadByWidth(ad.getImg(), ivAdBg, imgWidth);
        final String linkurl = ad.getLinkurl();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ivAdBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  https    http    packagedetail/977
                if (URLUtil.isValidUrl(linkurl) || Patterns.WEB_URL.matcher(linkurl).matches()) {
                    Intent intent = new Intent(mContext, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", linkurl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    String[] parts = linkurl.split("/");
                    Intent intent = new Intent();
                    if (parts.length == 2) {
                        if (parts[0].equals("packagedetail")) {
                            intent.setClass(mContext, PackageDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("sid", parts[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The status bar is set to white here and again in onHiddenChanged whenever the fragment
        // is shown.
        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(mContext,R.color.white));
        return inflater.inflate(R.layout.fragment_host_new, container, false);
    }

    @Override
    public void initView(View v) {
        // Auto-scrolls every 3000 ms with centered white and blue dots; loadHostData later turns
        // looping and dots off when there is only one ad.
        banner
                .setPointViewVisible(true)
                .startTurning(3000L)
                .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerHolderCreator = new CBViewHolderCreator() {
            @Override
            public BannerHolder createHolder() {

                return new BannerHolder();
            }
        };
        // Pages are bound to the still-empty ads list so the banner exists before data arrives;
        // loadHostData calls setPages again with the server list.
        banner.setPages(bannerHolderCreator, ads);
        // A pull gesture calls onRefresh, which reloads only the home data.
        crlRefresh.setOnRefreshListener(this);
        //试听课程
        tasteCourseAdapter = new RecycleTasteCourseAdapter(mContext, tasteCourses);
        rvTasteCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // 10 dp white gaps between taste-course items; the free-course row below uses the same
        // width in light gray.
        rvTasteCourse.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(mContext, 10), 0xffffffff));//注意 间距
        rvTasteCourse.setAdapter(tasteCourseAdapter);
        //免费视频
        freeCourseAdapter = new RecycleFreeCourseAdapter(mContext, freeCourses);
        rvFreeCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvFreeCourse.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(mContext, 10), 0xfff3f3f3));//注意 间距
        rvFreeCourse.setAdapter(freeCourseAdapter);
        //热门课程
        hotCourseAdapter = new RecycleHotCourseAdapter(mContext, hotCourses);
        // The hot-course list is a MyListView inside the ScrollView and gets its adapter over the
        // shared hotCourses list.
        mlvHotCourse.setAdapter(hotCourseAdapter);
    }

    @Override
    public void initListener() {
        // The practice row opens ExerciseOnceDayActivity with no extras.
        rlPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ExerciseOnceDayActivity.class);
                startActivity(intent);
            }
        });
        // A free-course tap packs the item's pl_id, id (as shareId), title and image into extras,
        // then decides by network type whether to play. Type 1 starts VideoFullActivity at once
        // and -1 shows a no-connection toast. Any other type plays only if the CARD_NET_SWITCH
        // preference is true, with a notice. When it is false, a dialog offers to open
        // SettingActivity and nothing plays.
        rvFreeCourse.addOnItemTouchListener(new OnItemClickListener(rvFreeCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes freeCourses, which loadHostData keeps pointing at
                // the same list the adapter holds.
                int position = vh.getAdapterPosition();
                Intent intent = new Intent(mContext, VideoFullActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", freeCourses.get(position).getPl_id());
                bundle.putString("shareId", freeCourses.get(position).getId());
                bundle.putString("title", freeCourses.get(position).getTitle());
                bundle.putString("picUrl", freeCourses.get(position).getImg());
                intent.putExtras(bundle);
                int netType = NetworkUtils.getNetworkType(NewHostFragment.this.mContext);
                boolean isCardTraffic = PrefsUtils.getBoolean(NewHostFragment.this.mContext, "CARD_NET_SWITCH");
                switch (netType) {
                    case 1:
                        startActivity(intent);
                        break;
                    case -1:
                        Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        if (isCardTraffic) {
                            startActivity(intent);
                            Toast.makeText(NewHostFragment.this.mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                        } else {
                            // This dialog has a cancel button and a settings button; neither
                            // starts the video, so the user must tap the item again after changing
                            // settings.
                            new MyDailogBuilder(NewHostFragment.this.mContext).setTitle("提示").setMessage("当前无wifi，是否允许用流量播放").addCancelButton().setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    Intent intent = new Intent(mContext, SettingActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                        break;
                }
            }
        });
        rvTasteCourse.addOnItemTouchListener(new OnItemClickListener(rvTasteCourse) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Bundle bundle = new Bundle();
                // Looked up in tasteCourses, the list last given to the adapter, so the position
                // matches the tapped item.
                HostDataBean.TemaisBean temaisBean = tasteCourses.get(vh.getAdapterPosition());
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                bundle.putString("cid", temaisBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Each tap records an analytics event. The first tap builds the service dialog and copies
        // the configured WeChat id to the clipboard; later taps only show the saved dialog again.
        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(NewHostFragment.this.mContext, "asistente");
                if (serviceDialog == null) {
                    View dialogView = LayoutInflater.from(NewHostFragment.this.mContext).inflate(R.layout.service_dialog_layout, null, false);
                    ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
                    TextView tv_wechat_id = (TextView) dialogView.findViewById(R.id.tv_wechat_id);
                    // The label says the id is copied because the clipboard write happens a few
                    // lines below, while the dialog is being built.
                    tv_wechat_id.setText("微信号：" + AppConstants.WECHAT_ID + " 已复制");
                    LinearLayout ll_jump_qq = (LinearLayout) dialogView.findViewById(R.id.ll_jump_qq);
                    LinearLayout ll_jump_wechat = (LinearLayout) dialogView.findViewById(R.id.ll_jump_wechat);
                    ClipboardManager clipboard = (ClipboardManager) NewHostFragment.this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // This runs only when the dialog is first built, so showing it again does not
                    // copy the id again.
                    clipboard.setPrimaryClip(ClipData.newPlainText("Label", AppConstants.WECHAT_ID));
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            serviceDialog.dismiss();
                        }
                    });
                    ll_jump_wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chosen channel is sent as the chooseWay attribute of the
                            // asistente_detail event.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("chooseWay", "weixin");
                            MobclickAgent.onEvent(mContext, "asistente_detail", hashMap);
                            boolean wechatInstalled = PackageUtils.isWeChatInstalled(NewHostFragment.this.mContext);
                            if (wechatInstalled) {
                                //跳转微信
                                Intent intent = new Intent();
                                // Launches the chat app's launcher activity by explicit component;
                                // NEW_TASK puts it in its own task. When the check fails, a toast
                                // is shown instead. The dialog is dismissed in both cases.
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "未检测到微信，请先安装微信~", Toast.LENGTH_SHORT).show();
                            }
                            serviceDialog.dismiss();
                        }
                    });
                    ll_jump_qq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("chooseWay", "qq");
                            MobclickAgent.onEvent(mContext, "asistente_detail", hashMap);
                            boolean qqInstalled = PackageUtils.isInstalled(NewHostFragment.this.mContext, "com.tencent.mobileqq");
                            // Either of the two package names counts as installed, and the mqqwpa
                            // chat URI is then opened with ACTION_VIEW through the context.
                            if (qqInstalled || PackageUtils.isInstalled(NewHostFragment.this.mContext, "com.tencent.tim")) {
                                NewHostFragment.this.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        "mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                            } else {
                                Toast.makeText(mContext, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT).show();
                            }
                            serviceDialog.dismiss();
                        }
                    });
                    // The builder's show() result is stored, so the close and jump listeners above
                    // refer to this field when they dismiss it.
                    serviceDialog = new MyDailogBuilder(NewHostFragment.this.mContext).setView(dialogView, true).setWidthScale(0.86f).setCancelable(false).create().show();
                } else {
                    serviceDialog.show();
                }

            }
        });
        // Banner taps are routed by the ad's type string. chapter opens VideoDetailActivity with
        // cid, package opens PackageDetailActivity with sid, and webpage is resolved from its link
        // below. Any other type starts nothing. A null type throws, because Java throws on a
        // switch over a null String.
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                //chapter课程 webpage 网页
                switch (ads.get(position).getType()) {
                    case "chapter":
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        bundle.putString("cid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "package":
                        intent.setClass(getActivity(), PackageDetailActivity.class);
                        bundle.putString("sid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "webpage":
                        // A web address logs a banner_click event with the ad title and opens
                        // NewWebDisActivity. Other text is first read as JSON and then as a slash
                        // path.
                        if (URLUtil.isValidUrl(ads.get(position).getLinkurl()) || Patterns.WEB_URL.matcher(ads.get(position).getLinkurl()).matches()) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("bannerName", ads.get(position).getTitle());
                            MobclickAgent.onEvent(mContext, "banner_click", hashMap);
                            intent.setClass(mContext, NewWebDisActivity.class);
                            bundle.putString("jump_url", ads.get(position).getLinkurl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            try {
                                // A link such as {"Android":{"className":"x.y.Z"}} starts the
                                // named class by reflection. Text that is not JSON, or JSON
                                // without the Android object or className, throws JSONException
                                // and falls through to the path form below.
                                JSONObject androidJson = new JSONObject(ads.get(position).getLinkurl()).getJSONObject("Android");
                                intent.setClass(mContext, Class.forName(androidJson.getString("className")));
                                startActivity(intent);
                            } catch (JSONException e) {
                                // packagedetail/977 opens PackageDetailActivity with sid 977 and
                                // coursedetail/12 opens VideoDetailActivity with cid 12. Paths
                                // with a different number of parts or another prefix start
                                // nothing.
                                String[] parts = ads.get(position).getLinkurl().split("/");
                                if (parts.length == 2) {
                                    if (parts[0].equals("packagedetail")) {
                                        intent.setClass(mContext, PackageDetailActivity.class);
                                        bundle.putString("sid", parts[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (parts[0].equals("coursedetail")) {
                                        intent.setClass(mContext, VideoDetailActivity.class);
                                        bundle.putString("cid", parts[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            } catch (ClassNotFoundException e) {
                            }
                        }
                }
            }
        });
        mlvHotCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The ListView position indexes hotCourses, the same list last passed to
                // hotCourseAdapter.
                HostDataBean.HotsBean hotsBean = hotCourses.get(position);
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                bundle.putString("cid", hotsBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        loadPersonalInfo();//获取个人信息并更新UI
        loadHostData();//获取首页信息
        loadLastVideoSee();//获取退出视频时正在观看的视频
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            loadPersonalInfo();
        }
    }

    //上次退出时正在观看的视频 接口
    private void loadLastVideoSee() {
        apiService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                final LastVideoSeeData data = response.getData();
                // When have is 0, the reply's ad is read, but no dialog is shown from this
                // callback.
                if (data.getHave() != 0) {
                    if (data.getPosition() == 0) {

                    } else {//合法数据
                        final Snackbar snackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + data.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG)
                                .setAction("继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("cid", String.valueOf(data.getChapter_id()));
                                        bundle.putString("vid", String.valueOf(data.getVideo_id()));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                        // The background is set on the Snackbar's view because make() gives it the
                        // default look.
                        snackbar.getView().setBackgroundResource(R.color.snk_bg);//背景
                        snackbar.show();
                    }
                } else {
                    LastVideoSeeData.AdBean ad = data.getAd();
                    if (ad != null) {
                        if (ad.getImg() != null) {
                            ad.getLinkurl();
                        }
                    }
                }
            }
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Caches the returned PersonalBean under USER_DATA, updates a stored day for the task dialog,
     * and sets the unread dot on the host activity.
     */
    private void loadPersonalInfo() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean data = response.getData();
                PrefsUtils.put(mContext, "USER_DATA", data);
                PersonalBean.TaskBean task = data.getTask();
                if (task != null) {
                    String count = task.getCount();
                    // The count arrives as a string and is parsed here. For example, count "3"
                    // with a stored day of 14 and a current day of 15 stores 15, while a second
                    // reply the same day writes nothing.
                    if (Integer.parseInt(count) > 1) {
                        int today = DateUtils.getCurrentDay();//当前日期
                        int lastDay = PrefsUtils.getInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY");
                        if (today != lastDay) {
                            PrefsUtils.putInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY", DateUtils.getCurrentDay());
                        }
                    }
                }
                // These calls assume the fragment is attached to a MainActivity; a reply that
                // arrives after it has been detached changes nothing there. A nonzero unread
                // count calls showUnreadDot, and zero calls hideUnreadDot.
                if (getActivity() == null) {
                    return;
                }
                if (data.getUnread() != 0) {
                    ((MainActivity) getActivity()).showUnreadDot();
                } else {
                    ((MainActivity) getActivity()).hideUnreadDot();
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Shows a loading indicator, requests the home data with argument 30 and fills the banner and
     * the three course lists. Both callbacks hide the indicator and end the pull-to-refresh
     * animation.
     */
    private void loadHostData() {
        showLoading("正在加载中....");
        apiService.getHostDataInfo(30).enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                HostDataBean data = response.getData();
                // The field is replaced even when the reply has no ads, and the banner click
                // handler indexes this field. A null or empty list hides the banner, so no page
                // can be clicked.
                ads = data.getAds();
                if (ads != null && ads.size() != 0) {
                    banner.setVisibility(View.VISIBLE);
                    //若只有一张图 则不循环也不滚动
                    if (ads.size() == 1) {
                        banner.setCanLoop(false);
                        banner.setPointViewVisible(false);
                    } else {
                        banner.setCanLoop(true);
                        banner.setPointViewVisible(true);
                    }
                    banner.setPages(bannerHolderCreator, ads);
                } else {
                    banner.setVisibility(View.GONE);
                }
                // The list fields are replaced by the server lists so the item click handlers
                // index exactly what the adapters now hold. When a list is null, its field and
                // adapter keep their previous data.
                if (data.getTemais() != null) {
                    tasteCourses = data.getTemais();
                    tasteCourseAdapter.setData(tasteCourses);
                }//免费视频
                if (data.getFrees() != null) {
                    freeCourses = data.getFrees();
                    freeCourseAdapter.setData(freeCourses);
                }
                if (data.getHots() != null) {
                    hotCourses = data.getHots();
                    hotCourseAdapter.setData(hotCourses);
                }
                // Called only after the lists are swapped, so the indicator stays up until the new
                // data is in place.
                hideLoading();
                crlRefresh.refreshComplete();
            }

            @Override
            public void onError(int code, String message) {
                // On failure the lists keep their previous data; only the spinner and indicator
                // are cleared and the server message is shown.
                crlRefresh.refreshComplete();
                hideLoading();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
    //====================================================================================================================================

    @Override
    public void onRefresh() {
        // A pull reloads only the home data; personal info and the last-video prompt are not
        // fetched again.
        loadHostData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (banner.isTurning()) {
                banner.stopTurning();
            }
        } else {
            if (!banner.isTurning()) {
                banner.startTurning(3000L);
            }
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(mContext,R.color.white));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the saved state beyond what the base class saves.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The dot is changed only when requestCode is 4200 and the result is not canceled;
            // other request codes do nothing here.
            case 4200:
                // A resultCode of 0 is Activity.RESULT_CANCELED. Any other result for request 4200
                // calls hideUnreadDot, which assumes the host is a MainActivity.
                if (resultCode != 0) {
                    ((MainActivity) getActivity()).hideUnreadDot();
                }
                break;
        }
    }

    /**
     * An inner class, so it can use the fragment's context, image loader and banner; one instance
     * is created per page by bannerHolderCreator.
     */
    public class BannerHolder implements Holder<HostDataBean.AdsBean> {
        public RoundImageView image;

        @Override
        public View createView(Context context) {
            // All eight corner values equal 10 dp; at density 3 that is 30 px.
            int radius = DensityUtils.dp2px(mContext, 10);
            image = new RoundImageView(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, HostDataBean.AdsBean data) {
            // Ads without an id show a local placeholder. Others load their image at the banner's
            // current size, which is 0 if the banner has not been laid out yet.
            if (data.getId() != null) {
                imageLoader.displayImage(data.getImg(), image, banner.getWidth(), banner.getHeight());
            } else {
                imageLoader.displayImage(R.drawable.img_holder_rect, image);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
