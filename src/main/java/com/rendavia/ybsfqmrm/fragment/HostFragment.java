/*
 * Drives the home screen: a fragment that fetches the profile, the home content and the
 * last-watched video through apiService, and fills a banner, a row of subject items, two
 * horizontal course lists and a tabbed pager of per-module course lists. loadData starts all three
 * requests, pull-to-refresh repeats only the home-content request, and becoming visible repeats
 * only the profile request. Each home reply replaces the ads, tasteCourses and freeCourses fields
 * and rebuilds courseTitles and courseFragments, which the adapters from initView and the click
 * handlers from initListener read by position. initView creates those adapters and the banner
 * holder creator, so it must run before any home reply is handled.
 */
package com.rendavia.ybsfqmrm.fragment;

import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.ListDividerDecoration;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.AiEvaluationActivity;
import com.rendavia.ybsfqmrm.activity.CourseCenterActivity;
import com.rendavia.ybsfqmrm.activity.ExerciseOnceDayActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.PackageDetailActivity;
import com.rendavia.ybsfqmrm.activity.SettingActivity;
import com.rendavia.ybsfqmrm.activity.VideoDetailActivity;
import com.rendavia.ybsfqmrm.activity.VideoFullActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.adapter.RecycleFreeCourseAdapter;
import com.rendavia.ybsfqmrm.adapter.RecycleTasteCourseAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.HostDataBean;
import com.rendavia.ybsfqmrm.bean.LastVideoSeeData;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.bean.SubjectData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.RoundImageView;
import com.rendavia.ybsfqmrm.view.TabLayout.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import android.support.annotation.Nullable;

import app.util.StatusBarUtil;

import app.util.PrefsUtils;

import com.rendavia.ybsfqmrm.adapter.HomePagerAdapter;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

import app.util.AppConstants;

import com.rendavia.ybsfqmrm.callback.FragmentCallback;

import com.rendavia.ybsfqmrm.callback.OnItemClickListener;

import com.rendavia.ybsfqmrm.view.SubjectItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Registers itself as crlRefresh's refresh listener in initView, so a pull gesture lands in
 * onRefresh.
 */
public class HostFragment extends BaseFragment implements FragmentCallback, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_topbar_title)
    public TextView tvTopbarTitle;
    @BindView(R.id.cb_fragment_my_index)
    public ConvenientBanner banner;
    @BindView(R.id.rv_free_course)
    public RecyclerView rvFreeCourse;
    @BindView(R.id.tab_course)
    public TabLayout tabCourse;
    @BindView(R.id.can_scroll_view)
    public ViewPager vpCourse;
    @BindView(R.id.ll_front_container)
    public LinearLayout llFrontContainer;
    @BindView(R.id.tv_topbar_custom_setvice)
    public TextView tvTopbarCustomSetvice;
    @BindView(R.id.ll_subject)
    public LinearLayout llSubject;
    @BindView(R.id.rv_taste_course)
    public RecyclerView rvTasteCourse;
    @BindView(R.id.ll_topbar)
    public RelativeLayout llTopbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    public CoordinatorLayout canContentView;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_custom_service)
    public ImageView ivCustomService;
    @BindView(R.id.ll_topbar_custom_service)
    public LinearLayout llTopbarCustomService;
    @BindView(R.id.iv_practice)
    public ImageView ivPractice;
    @BindView(R.id.rl_practice)
    public RelativeLayout rlPractice;
    @BindView(R.id.cl_snackbar)
    public CoordinatorLayout clSnackbar;

    /**
     * Backing list for freeCourseAdapter. The free-course click handler reads the tapped item from
     * this field by adapter position, so it is reassigned whenever the adapter gets new data.
     */
    public List<HostDataBean.FreesBean> freeCourses = new ArrayList<>();
    public RecycleFreeCourseAdapter freeCourseAdapter;
    public HomePagerAdapter pagerAdapter;
    /**
     * Paired with courseFragments and given to HomePagerAdapter: the title at index i labels the
     * fragment at index i, so buildModuleTabs appends to both in the same loop step.
     */
    public List<String> courseTitles = new ArrayList<>();
    public List<Fragment> courseFragments = new ArrayList<>();
    public List<HostDataBean.TemaisBean> tasteCourses = new ArrayList<>();
    public RecycleTasteCourseAdapter tasteCourseAdapter;
    /**
     * Banner pages. It starts empty, so the setPages call in initView shows no pages until a home
     * reply arrives; the banner click handler indexes this field by page position.
     */
    public List<HostDataBean.AdsBean> ads = new ArrayList<>();
    /**
     * Created once in initView and passed to every later setPages call.
     */
    public CBViewHolderCreator bannerHolderCreator;
    public long lastClickTime = 0;

    public String defaultSubjectCode = "samplehandle";

    public android.app.AlertDialog dialog;

    /**
     * Built on the first tap of the customer-service bar and kept, so later taps show the same
     * dialog instead of inflating a new one.
     */
    public android.app.AlertDialog wechatDialog;
    /**
     * Most recent home-content reply; buildModuleTabs reads its module list, so this field is set
     * before that call.
     */
    public HostDataBean hostData;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Turning is toggled only when banner.isTurning() disagrees with the new visibility. startTurning
        // uses the same 3000 ms interval as initView.
        if (hidden) {
            if (banner.isTurning()) {
                banner.stopTurning();
            }
        } else {
            if (!banner.isTurning()) {
                banner.startTurning(3000);
            }
            // On becoming visible again, the status bar is set back to white, matching onCreateView.
            StatusBarUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        }
    }

    /**
     * Pull-to-refresh reloads only the home content; profile and last-watched data are not
     * requested again here. Both callbacks of loadHostData call refreshComplete, which ends the
     * gesture whether the request succeeds or fails.
     */
    @Override
    public void onRefresh() {
        loadHostData();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @OnClick({R.id.rl_practice})
    public void onclick() {
        startActivity(new Intent(mContext, AiEvaluationActivity.class));
    }

    /**
     * Fetches the profile, caches it in preferences under USER_DATA, records the current day when
     * the task count is above one, and updates the unread dot on MainActivity.
     */
    private void loadPersonalInfo() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean data = response.getData();
                PrefsUtils.put(mContext, "USER_DATA", data);
                PersonalBean.TaskBean task = data.getTask();
                if (task != null) {
                    // Example: a count of "3" with a stored day of 5 on day 6 stores 6; a second
                    // call on day 6 finds the days equal and writes nothing. A count of "1" skips
                    // the day check entirely.
                    int taskCount = Integer.parseInt(task.getCount());
                    if (taskCount > 1) {
                        int lastCurrentDay = PrefsUtils.getInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY");
                        if (DateUtils.getCurrentDay() != lastCurrentDay) {
                            PrefsUtils.put(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY", DateUtils.getCurrentDay());
                        }
                    }
                }
                // A nonzero unread count calls showUnreadDot and zero calls
                // hideUnreadDot. The cast requires the host activity to be MainActivity; a
                // reply that arrives after the fragment has left it changes nothing there.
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
     * Fetches the home content, passing 30, and fans the reply out to the banner, the subject row,
     * both course lists and the module tabs. Both callbacks end the refresh and hide the loading
     * view; onError also toasts the server message.
     */
    private void loadHostData() {
        apiService.getHostDataInfo(30).enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
            @Override
            public void onError(int code, String message) {
                crlRefresh.refreshComplete();
                hideLoading();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                hostData = response.getData();
                if (hostData != null) {
                    // The field is replaced by the server list, and the banner click handler
                    // indexes this field by page position. Any change to the list has to happen
                    // before setPages so pages and clicks stay aligned. Without a list, the field
                    // keeps the pages the banner still shows.
                    if (hostData.getAds() != null) {
                        ads = hostData.getAds();
                        // An empty list gets one default entry so the banner still has a page;
                        // UpdateUI draws the placeholder drawable for any entry whose id is null.
                        // With zero or one entry, looping and indicator dots are turned off; two
                        // or more turn both on.
                        if (ads.size() == 0) {
                            HostDataBean.AdsBean defaultAd = new HostDataBean.AdsBean();
                            ads.add(defaultAd);
                            banner.setCanLoop(false);
                            banner.setPointViewVisible(false);
                        } else if (ads.size() == 1) {
                            banner.setCanLoop(false);
                            banner.setPointViewVisible(false);
                        } else {
                            banner.setCanLoop(true);
                            banner.setPointViewVisible(true);
                        }
                        banner.setPages(bannerHolderCreator, ads);
                    }
                    // Cleared first so a refresh replaces the subject items instead of appending a
                    // second set.
                    llSubject.removeAllViews();
                    List<HostDataBean.SubjectBean> subjectBeans = hostData.getSubject();
                    for (final HostDataBean.SubjectBean subject : subjectBeans) {
                        final SubjectItemView itemView = new SubjectItemView(mContext);
                        // Width 0 with weight 1, and -1 (MATCH_PARENT) for height, makes the items
                        // share the row equally: four subjects each take a quarter of llSubject's
                        // width.
                        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, -1);
                        itemLp.weight = 1;
                        itemView.setLayoutParams(itemLp);
                        llSubject.addView(itemView);
                        itemView.setImageUrl(subject.getIcon());
                        itemView.setText(subject.getSubject());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The subject captured by this listener supplies its id as the
                                // "subject" extra for CourseCenterActivity.
                                Intent intent = new Intent();
                                intent.setClass(mContext, CourseCenterActivity.class);
                                intent.putExtra("subject", subject.getId());
                                startActivity(intent);
                            }
                        });
                    }
                    // The adapters and item click handlers index these fields, so each list handed
                    // to setData is also kept in the field. A null list leaves the field and the
                    // adapter with their previous data.
                    if (hostData.getTemais() != null) {
                        tasteCourses = hostData.getTemais();
                        tasteCourseAdapter.setData(tasteCourses);
                    }
                    if (hostData.getFrees() != null) {
                        freeCourses = hostData.getFrees();
                        freeCourseAdapter.setData(freeCourses);
                    }
                    // Runs after the lists are set, so the tabs come from the same reply.
                    // buildModuleTabs also calls hideLoading, which runs again just below.
                    buildModuleTabs();
                }
                crlRefresh.refreshComplete();
                hideLoading();
            }
        });
    }

    /**
     * Rebuilds the pager pages and titles from hostData's modules, converting each chapter into
     * the SubjectData chapter type that CourseListItemFragment.newInstance takes. A null module
     * list leaves the existing tabs as they are.
     */
    private void buildModuleTabs() {
        List<HostDataBean.ModuleBean> modules = hostData.getModule();
        if (modules != null) {
            // Both lists are cleared together before the loop so their indices stay paired, and
            // notifyDataSetChanged after the loop tells pagerAdapter that they changed.
            courseFragments.clear();
            courseTitles.clear();
            for (HostDataBean.ModuleBean module : modules) {
                SubjectData.ModulesBean modulesBean = new SubjectData.ModulesBean();
                modulesBean.setId(Integer.parseInt(module.getId()));
                modulesBean.setName(module.getName());
                List<HostDataBean.ModuleBean.ChaptersBean> chapters = module.getChapters();
                ArrayList<SubjectData.ModulesBean.ChaptersBean> chapterDeals = new ArrayList<>();
                for (HostDataBean.ModuleBean.ChaptersBean chapter : chapters) {
                    SubjectData.ModulesBean.ChaptersBean chapterDeal = new SubjectData.ModulesBean.ChaptersBean();
                    // Mapping rules: author, img, like and visit are set to empty strings, price
                    // comes from getMprice, yprice from getY_mprice, and buyers is turned into a
                    // String; the remaining fields are copied straight across.
                    chapterDeal.setId(chapter.getId());
                    chapterDeal.setAuthor("");
                    chapterDeal.setBuyers(String.valueOf(chapter.getBuyers()));
                    chapterDeal.setCid(chapter.getCid());
                    chapterDeal.setDesc(chapter.getDesc());
                    chapterDeal.setHave_buy(chapter.getHave_buy());
                    chapterDeal.setImg("");
                    chapterDeal.setImg2(chapter.getImg2());
                    chapterDeal.setIn_cart(chapter.getIn_cart());
                    chapterDeal.setLike("");
                    chapterDeal.setMid(chapter.getMid());
                    chapterDeal.setPic_url(chapter.getPic_url());
                    chapterDeal.setPosts(chapter.getPosts());
                    chapterDeal.setPrice(chapter.getMprice());
                    chapterDeal.setQ_num(chapter.getQ_num());
                    chapterDeal.setSid(chapter.getSid());
                    chapterDeal.setTitle(chapter.getTitle());
                    chapterDeal.setTotal_videos(chapter.getTotal_videos());
                    chapterDeal.setVersion(chapter.getVersion());
                    chapterDeal.setVideos(chapter.getVideos());
                    chapterDeal.setVisit("");
                    chapterDeal.setYprice(chapter.getY_mprice());
                    chapterDeals.add(chapterDeal);
                }
                // Each module becomes one pager page, and its name becomes the tab title.
                courseFragments.add(CourseListItemFragment.newInstance(chapterDeals));
                courseTitles.add(modulesBean.getName());
            }
            pagerAdapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    /**
     * Starts the profile, home-content and last-watched requests one after another; their replies
     * arrive independently and in no fixed order, and no callback waits on another.
     */
    @Override
    public void loadData() {
        loadPersonalInfo();
        loadHostData();
        loadLastVideoSee();
    }

    /**
     * Fetches the last-watched video. Only when getHave() and getPosition() are both nonzero does
     * a Snackbar appear; for example, have 1 with position 0 shows nothing.
     */
    private void loadLastVideoSee() {
        apiService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                final LastVideoSeeData lastSee = response.getData();
                if (lastSee.getHave() != 0) {
                    if (lastSee.getPosition() != 0) {
                        Snackbar snackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + lastSee.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG).setAction("继续", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The Snackbar action opens VideoDetailActivity with the chapter
                                // and video ids, converted to strings, under "cid" and "vid".
                                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("cid", String.valueOf(lastSee.getChapter_id()));
                                bundle.putString("vid", String.valueOf(lastSee.getVideo_id()));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        View snackbarView = snackbar.getView();
                        // The Snackbar is anchored on clSnackbar, and its view gets the snk_bg
                        // background before it is shown.
                        snackbarView.setBackgroundResource(R.color.snk_bg);
                        snackbar.show();
                    }
                } else {
                    LastVideoSeeData.AdBean ad = lastSee.getAd();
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
     * Sizes the banner and sets up its pages, the refresh header, both course lists and the tabbed
     * module pager. The adapters created here are the ones loadHostData's reply later updates
     * through setData and notifyDataSetChanged.
     */
    @Override
    public void initView(View view) {
        courseFragments.clear();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // The banner height is 0.515 of the screen width minus 30 dp. Example: a 1080 px screen at
        // density 3 leaves 1080 - 90 = 990 px, so the height is (int)(990 * 0.515) = 509 px.
        float cardWidth = (screenWidth - DensityUtils.dp2px(mContext, 15 + 15));
        int cardHeight = (int) (cardWidth * 0.515f);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = cardHeight;
        // Pages turn every 3000 ms, the interval onHiddenChanged also uses, with dot_white and
        // dot_blue as the indicator drawables.
        banner.setPointViewVisible(true).startTurning(3000).setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerHolderCreator = new CBViewHolderCreator() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        };
        banner.setPages(bannerHolderCreator, ads);
        //Custom Refresh View Start
        crlRefresh.setOnRefreshListener(this);
        canRefreshHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        //Custom Refresh View End
        //Start TasteCourse RecyclerView Rendering
        tasteCourseAdapter = new RecycleTasteCourseAdapter(mContext, tasteCourses);
        // The adapter made just above starts on the tasteCourses list; a horizontal layout manager
        // and a white 10 dp divider space the cards.
        rvTasteCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvTasteCourse.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(mContext, 10), Color.WHITE));
        rvTasteCourse.setAdapter(tasteCourseAdapter);
        //End TasteCourse RecyclerView Rendering
        //Start FreeCourse RecyclerView Rendering
        freeCourseAdapter = new RecycleFreeCourseAdapter(mContext, freeCourses);
        // Free courses scroll horizontally like the taste list, but with no divider.
        rvFreeCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvFreeCourse.setAdapter(freeCourseAdapter);
        //End FreeCourse RecyclerView Rendering
        //Start Course ViewPager Rendering
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), courseFragments, courseTitles);
        // courseFragments was cleared at the top of this method; buildModuleTabs fills the pages
        // once home content arrives.
        vpCourse.setAdapter(pagerAdapter);
        tabCourse.setIndicatorAutoFitText(true);
        tabCourse.setNoDivider(true);
        // The minimum tab width is a quarter of the screen width minus 32 dp, converted to dp and
        // back to px. Example: 1080 px at density 3 gives (1080 - 96) / 4 = 246 px.
        float tabWidth = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 16 * 2);
        tabCourse.setRequestedTabMinWidth(DensityUtils.dpToPx(mContext, DensityUtils.pxToDp(mContext, tabWidth / 4)));
        tabCourse.setGravityForText(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tabCourse.setMyCustomViewId(R.layout.layout_my_tab_item);
        tabCourse.setupWithViewPager(vpCourse);
        //End Course ViewPager Rendering
    }

    /**
     * Copies the id to the clipboard and confirms with a toast, then uses UMShareAPI to check that
     * the SHARE_MEDIA.WEIXIN platform is installed and then supported. Only when both checks pass
     * is that app's launcher activity started; otherwise a toast names the failed check, and the
     * id stays copied either way.
     */
    public void copyWechatIdAndOpen(String wechatId) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", wechatId);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();
        boolean isInstall = UMShareAPI.get(mContext).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
        if (!isInstall) {
            ToastUtils.show(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else {
            boolean support = UMShareAPI.get(mContext).isSupport(getActivity(), SHARE_MEDIA.WEIXIN);
            if (!support) {
                ToastUtils.show(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than on top
                // of this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        }
    }

    /**
     * Sets the status bar to white before inflating fragment_host.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        StatusBarUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    /**
     * Wires clicks for both course lists, the banner, the practice row and the customer-service
     * bar. Each handler reads the current field list when a tap happens, so lists replaced by
     * loadHostData are picked up without registering again.
     */
    @Override
    public void initListener() {
        rvFreeCourse.addOnItemTouchListener(new OnItemClickListener(rvFreeCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes freeCourses directly; loadHostData passes this same
                // field to freeCourseAdapter.setData, so positions line up.
                int position = vh.getAdapterPosition();
                Intent intent = new Intent(mContext, VideoFullActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", freeCourses.get(position).getPl_id());
                bundle.putString("shareId", freeCourses.get(position).getId());
                bundle.putString("title", freeCourses.get(position).getTitle());
                bundle.putString("picUrl", freeCourses.get(position).getImg());
                intent.putExtras(bundle);
                int netType = NetworkUtils.getNetworkType(mContext);
                // On mobile data, CARD_NET_SWITCH decides between playing at once with a toast and
                // a dialog whose positive button opens SettingActivity.
                boolean isCardTraffic = PrefsUtils.getBoolean(mContext, "CARD_NET_SWITCH");
                // -1: no network, 1: wifi, anything else: mobile data
                switch (netType) {
                    case -1:
                        Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        startActivity(intent);
                        break;
                    default:
                        if (isCardTraffic) {
                            startActivity(intent);
                            Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                        } else {
                            new MyDailogBuilder(mContext).setTitle("提示").setMessage("当前无wifi，是否允许用流量播放")
                                    .addCancelButton().setPositiveButton("前往设置", new MyDailogBuilder.DialogButtonListener() {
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
        // Routes by the ad's type: "chapter" opens VideoDetailActivity with the ad id as cid,
        // "package" opens PackageDetailActivity with it as sid, and "webpage" interprets
        // getLinkurl(). Any other type does nothing.
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String adType = ads.get(position).getType();
                switch (adType) {
                    case "chapter":
                        intent.setClass(mContext, VideoDetailActivity.class);
                        bundle.putString("cid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "webpage":
                        String linkurl = ads.get(position).getLinkurl();
                        if (linkurl.contains("mgkj://app")) {
                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(linkurl));
                            startActivity(viewIntent);
                        } else {
                            boolean isValidUrl = URLUtil.isValidUrl(linkurl);
                            boolean isWebUrl = Patterns.WEB_URL.matcher(linkurl).matches();
                            if (isValidUrl || isWebUrl) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("bannerName", ads.get(position).getTitle());
                                MobclickAgent.onEvent(mContext, "banner_click", map);
                                intent.setClass(mContext, WebDisActivity.class);
                                bundle.putString("jump_url", linkurl);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                try {
                                    // The JSON form needs an "Android" object whose "className" is
                                    // loaded with Class.forName and started with no extras. If the
                                    // class can't be found, the catch below does nothing, so no
                                    // screen opens.
                                    JSONObject linkJson = new JSONObject(linkurl);
                                    JSONObject androidJson = linkJson.getJSONObject("Android");
                                    intent.setClass(mContext, Class.forName(androidJson.getString("className")));
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    // Text that isn't JSON is split on '/'. Example:
                                    // "packagedetail/7" gives ["packagedetail", "7"] and opens
                                    // PackageDetailActivity with sid "7"; "coursedetail/42" opens
                                    // VideoDetailActivity with cid "42". Any other prefix, or a
                                    // different number of parts, does nothing.
                                    String[] slice = linkurl.split("/");
                                    if (slice.length == 2) {
                                        if (slice[0].equals("packagedetail")) {
                                            intent.setClass(mContext, PackageDetailActivity.class);
                                            bundle.putString("sid", slice[1]);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (slice[0].equals("coursedetail")) {
                                            intent.setClass(mContext, VideoDetailActivity.class);
                                            bundle.putString("cid", slice[1]);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                } catch (ClassNotFoundException e) {
                                }
                            }
                        }
                        break;
                    case "package":
                        intent.setClass(mContext, PackageDetailActivity.class);
                        bundle.putString("sid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
        // A View holds a single click listener, so this replaces any listener already set on
        // rl_practice; whichever of this and the @OnClick binding on onclick is set last decides
        // which activity opens.
        rlPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExerciseOnceDayActivity.class);
                startActivity(intent);
            }
        });
        rvTasteCourse.addOnItemTouchListener(new OnItemClickListener(rvTasteCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Bundle bundle = new Bundle();
                // Reads tasteCourses by adapter position; this is the list loadHostData passes to
                // tasteCourseAdapter.setData.
                HostDataBean.TemaisBean bean = tasteCourses.get(vh.getAdapterPosition());
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                bundle.putString("cid", bean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        llTopbarCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs an "asistente" analytics event on every tap, before the dialog is created
                // or reused.
                MobclickAgent.onEvent(mContext, "asistente");
                if (wechatDialog == null) {
                    // First tap only: inflate the dialog layout, show the WECHAT_ID constant and
                    // wire its confirm and close controls.
                    final View customView = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = (TextView) customView.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = (TextView) customView.findViewById(R.id.tv_sure);
                    final ImageView ivFork = (ImageView) customView.findViewById(R.id.iv_fork);
                    ImageView ivAvatar = (ImageView) customView.findViewById(R.id.iv_avatar);
                    imageLoader.displayImage(R.drawable.pic_custom_avatar, ivAvatar);
                    tvWechatId.setText("微信号:" + AppConstants.WECHAT_ID + " 已复制");
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The copy-and-open step runs only when WECHAT_ID is non-empty.
                            if (!AppConstants.WECHAT_ID.equals("")) {
                                copyWechatIdAndOpen(AppConstants.WECHAT_ID);
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses the dialog but keeps the field, so the next tap shows this
                            // same dialog again.
                            wechatDialog.dismiss();
                        }
                    });
                    // The value returned by show() is stored in wechatDialog; the iv_fork listener
                    // and later taps both go through that field.
                    wechatDialog = new MyDailogBuilder(mContext).setView(customView, true).setWidthScale(0.86f).setCancelable(false).create().show();
                } else {
                    wechatDialog.show();
                }
            }
        });
    }

    /**
     * Supplies each banner page's view through bannerHolderCreator: createView makes a rounded
     * image and UpdateUI fills it for the ad at that position.
     */
    public class BannerHolderView implements Holder<HostDataBean.AdsBean> {
        public RoundImageView imageView;

        @Override
        public View createView(Context context) {
            // The same 10 dp radius is given eight times, an x and a y radius for each of the four
            // corners, so every corner rounds equally.
            int radius = DensityUtils.dp2px(mContext, 10);
            imageView = new RoundImageView(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HostDataBean.AdsBean data) {
            // An ad with an id loads its image sized to the banner's current width and height; an
            // ad whose id is null shows the img_holder_rect placeholder.
            if (data.getId() != null) {
                imageLoader.displayImage(data.getImg(), imageView, banner.getWidth(), banner.getHeight());
            } else {
                imageLoader.displayImage(R.drawable.img_holder_rect, imageView);
            }
        }
    }

    /**
     * Each time the fragment becomes visible, the profile is fetched again, which refreshes the
     * cached USER_DATA and the unread dot.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            loadPersonalInfo();
        }
    }
}
