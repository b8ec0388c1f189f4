/*
 * Shows a course catalogue for one subject, taken from the "subject" intent extra, with module
 * tabs over a ViewPager, version and grade filter popups, a subject chooser under the title and a
 * floating cart counter. initView fills the subject map, builds the popups and the title bar, and
 * attaches the pager. initListeners reads the popups and recyclers that initView creates, so it
 * must run after it. initData reads the shared filter fields subject, versionId and gradeId,
 * fetches chapter data and rebuilds one page per module; for subject 8 it shows a package fragment
 * instead. Popup taps update those fields and call initData again, and cart taps on a page post to
 * the cart API and move the counter.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvCourseCenterAdapter;
import com.rendavia.ybsfqmrm.adapter.RvPopAdapter;
import com.rendavia.ybsfqmrm.application.MyApplication;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ChapterData;
import com.rendavia.ybsfqmrm.bean.ShopCarAddData;
import com.rendavia.ybsfqmrm.bean.ShopCarCountData;
import com.rendavia.ybsfqmrm.bean.ShopCarDelData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.fragment.PackageListFragment;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.CounterFab;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.ScrollRecycleView;
import com.rendavia.ybsfqmrm.view.TopBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.rendavia.ybsfqmrm.view.DropDownPopupWindow;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.adapter.ViewPagerAdapter;

import app.util.AppConstants;

import com.rendavia.ybsfqmrm.callback.OnItemClickListener;

import com.rendavia.ybsfqmrm.callback.FragmentCallback;

/**
 * 课程中心
 */

public class CourseCenterActivity extends BaseActivity implements FragmentCallback, ScrollRecycleView.OnScrollDirectionListener {

    /**
     * Static, so every instance of this activity shares one cart count. initData sets it from the
     * count API, and the cart button passes it to ShoppingCartActivity.
     */
    public static int shopCarCount;
    @BindView(R.id.tl_couse_type)
    public TabLayout tlCouseType;
    @BindView(R.id.ll_tab_course_type)
    public LinearLayout llTabCourseType;
    @BindView(R.id.vp_course_choose)
    public ViewPager vpCourseChoose;
    @BindView(R.id.activity_my_couse_center)
    public RelativeLayout activityMyCouseCenter;
    @BindView(R.id.fab_shopcar)
    public CounterFab fabShopcar;
    @BindView(R.id.cb_version)
    public CheckBox cbVersion;
    @BindView(R.id.tv_version)
    public IconTextView tvVersion;
    @BindView(R.id.cb_grade)
    public CheckBox cbGrade;
    @BindView(R.id.tv_grade)
    public IconTextView tvGrade;
    @BindView(R.id.fl_filter)
    public RelativeLayout flFilter;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;

    @BindView(R.id.topbar)
    public TopBar topbar;
    /**
     * Built in initView over moduleTitles and pageViews; initData refills those same lists in
     * place and then notifies it.
     */
    public ViewPagerAdapter pagerAdapter;
    /**
     * A new copy is created on each add-to-cart tap and flown toward the cart button; this field
     * holds only the latest one.
     */
    public ImageView flyImage;
    /**
     * Created on the first load with subject 8 and reused afterwards; initData uses its hidden
     * state to decide whether the pager must be put back.
     */
    public PackageListFragment packageFragment;
    public TextView titleText;
    public IconTextView titleIcon;    //title右边的小图标
    /**
     * Subject chooser shown under the top bar, listing subjectTitles.
     */
    public PopupWindow statisticsPopup;

    /**
     * Grids inside the version, grade and subject popups; initListeners attaches click handlers to
     * the first two, initPopupWindows to the third.
     */
    public RecyclerView versionRecycler, gradeRecycler, statisticsRecycler;
    public DropDownPopupWindow versionPopup;
    public DropDownPopupWindow gradePopup;
    /**
     * Sent to getChapterData; the grade popup only opens while this is above -1.
     */
    public int versionId = -1;//教材版本id，-1为全部

    /**
     * Index shared by versionNames, versionIds and versions, which initData keeps in the same
     * order.
     */
    public int versionPosition = 0;//选中的教材版本位置，默认0
    /**
     * Index into gradeNames and grades; -1 means no grade chosen, and the grade label then shows
     * its default text.
     */
    public int gradePosition = -1;//选中的年级位置，默认-1
    public int gradeId = -1;//年级id，-1为全部

    /**
     * Read from the "module" extra; initData uses it only to pick the tab to open.
     */
    public int moduleId = -1;//分类id
    /**
     * Sent unchanged to getChapterData.
     */
    public int sortType=0;//排序方式

    /**
     * Built on the first tap of the top bar's right text, then reused.
     */
    public AlertDialog wechatDialog;

    public RvPopAdapter versionAdapter;
    public RvPopAdapter gradeAdapter;
    public RvPopAdapter statisticsAdapter;
    /**
     * Subject key to title; initSubjects fills keys 1, 2, 3, 5 and 8.
     */
    public ArrayMap<Integer, String> subjectNames = new ArrayMap<>();
    public List<String> subjectTitles = new ArrayList<>();
    public List<String> versionNames = new ArrayList<>();//教材版本 列表数据
    public List<Integer> versionIds = new ArrayList<>();
    public List<String> gradeNames = new ArrayList<>();//年级 列表数据
    public List<String> moduleTitles = new ArrayList<>();//pager titles

    /**
     * These four lists are replaced by each getChapterData response; courses and packages go to
     * every page adapter built afterwards.
     */
    public List<ChapterData.VersionsBean> versions = new ArrayList<>();
    public List<ChapterData.VersionsBean.GradesBean> grades = new ArrayList<>();
    public List<ChapterData.ModulesBean> modules = new ArrayList<>();
    public List<ChapterData.CourseBean> courses = new ArrayList<>();

    public List<ChapterData.PagckageBean> packages = new ArrayList<>();
    /**
     * One view per module, in the order of modules: a ScrollRecycleView, or the "no course" layout
     * when that page has no items.
     */
    public List<View> pageViews = new ArrayList<>();

    /**
     * 科目
     */
    public int subject = 1;

    /**
     * Called by each course page's ScrollRecycleView, which gets this activity as its direction
     * listener in createModuleView.
     */
    @Override
    public void onScrollUp() {

        animateFab(true);
    }

    /**
     * Slides the cart button off the right edge of the screen.
     */
    @Override
    public void onScrollDown() {

        animateFab(false);
    }

    /**
     * The index is checked against pageViews because initData clears that list before refilling
     * it.
     */
    @Override
    public void onScrollStateChanged(boolean scrollState) {

        int currentPosition = vpCourseChoose.getCurrentItem();
        if (currentPosition < pageViews.size()) {
            View currentViews = pageViews.get(currentPosition);
        }
    }


    /**
     * Both handled request codes reload the page only when resultCode is 1; other codes pass
     * through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1111:
                if (resultCode == 1) {
                    initData();
                }
                break;
            case 1201://跳转到购物车后 返回此界面的回调
                if (resultCode == 1) {
                    //修改购物车数量
                    int shopNum = data.getIntExtra("shopCarNum", 0);
                    // The count returned by the cart screen is shown at once; initData's count
                    // request then overwrites it and shopCarCount when it answers.
                    fabShopcar.setCount(shopNum);
                    initData();
                }
                break;
        }


    }

    /**
     * onPause and onResume use the same page name, so the analytics start and end events pair up.
     */
    @Override
    public void onPause() {
        //统计点进入课程中心
        MobclickAgent.onPageEnd("CourseCenterScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        //统计点进入课程中心
        MobclickAgent.onPageStart("CourseCenterScreen");
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_couse_center;
    }

    /**
     * initSubjects must run first. It reads subject from the intent and fills subjectNames and
     * subjectTitles, which initPopupWindows and initTopBar both read.
     */
    @Override
    public void initView() {
        initSubjects();
        initPopupWindows();
        initTopBar();
        // Both lists are still empty here; the first successful initData fills them.
        pagerAdapter = new ViewPagerAdapter(context, moduleTitles, pageViews);
        vpCourseChoose.setAdapter(pagerAdapter);
        // setupWithViewPager makes one tab per pager page from the adapter titles, so the tabs
        // follow each notifyDataSetChanged in initData.
        tlCouseType.setupWithViewPager(vpCourseChoose);
        tlCouseType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Selecting a tab brings the cart button back on screen.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                animateFab(true);
            }
        });



    }

    /**
     * Reads subjectNames, so it runs after initSubjects; the click handler also needs
     * statisticsPopup, which initPopupWindows creates earlier in initView.
     */
    private void initTopBar() {

        View customView = LayoutInflater.from(context).inflate(R.layout.layout_title_couse, topbar.titleContainer, false);
        titleText = customView.findViewById(R.id.tv_title);
        titleIcon = customView.findViewById(R.id.iv);
        titleText.setText(subjectNames.get(subject));
        // Tapping the title opens the subject popup; its dismiss listener turns the icon back and
        // restores the window alpha.
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the icon from 0 to 180 degrees in 400 ms; the popup's dismiss listener
                // turns it back from 180 to 0.
                ObjectAnimator.ofFloat(titleIcon, "rotation", 0, 180).setDuration(400).start();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the whole window to 70 percent while the chooser is open; the dismiss
                // listener sets it back to 1.
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                statisticsPopup.showAsDropDown(topbar);
            }
        });
        topbar.setCustomView(customView);
        topbar.setRightText("咨询助教");
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWechatDialog();
            }
        });

    }

    /**
     * The dialog is built once and kept in wechatDialog; later calls show the same instance, so
     * text and listeners set here are not refreshed.
     */
    private void openWechatDialog() {
        if (wechatDialog == null) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_wechat_dialog_layout, null, false);
            TextView tvWeChatId = dialogView.findViewById(R.id.tv_wechat_id);
            TextView tvSure = dialogView.findViewById(R.id.tv_sure);
            ImageView ivFork = dialogView.findViewById(R.id.iv_fork);
            ImageView ivAvator = dialogView.findViewById(R.id.iv_avatar);
            imageLoader.displayImage(R.drawable.pic_custom_avatar, ivAvator);
            tvWeChatId.setText("微信号:" + AppConstants.WECHAT_ID + " 已复制");
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the id and launches the chat app only when a non-empty id is
                    // configured.
                    if (!AppConstants.WECHAT_ID.equals(""))
                        copyWechatId(AppConstants.WECHAT_ID);
                }
            });
            ivFork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wechatDialog.dismiss();
                }
            });
            // show() returns the dialog itself, which is stored so the close icon and later calls
            // can reach it.
            wechatDialog = new MyDailogBuilder(context)
                    .setView(dialogView, true)
                    .setWidthScale(0.86f)
                    .setCancelable(false)
                    .create()
                    .show();
        } else
            wechatDialog.show();
    }

    /**
     * Two requests start together and answer independently: the chapter data, which rebuilds
     * filters and pages, and the cart count. The package subject skips both.
     */
    @Override
    public void initData() {

        showLoading("正在加载中...");
        // Subject 8 replaces the tabs, pager, filter bar and cart button with PackageListFragment
        // and returns early, so the cart count is not refreshed either.
        if (subject == 8) {//套餐界面
            fabShopcar.setVisibility(View.GONE);
            //移除tabCourse布局
            llTabCourseType.setVisibility(View.GONE);
            vpCourseChoose.setVisibility(View.GONE);
            flFilter.setVisibility(View.GONE);
            // The pager leaves flContainer here and is added back in the branch below; the two
            // must stay paired, because addView throws IllegalStateException for a view that
            // already has a parent.
            flContainer.removeView(vpCourseChoose);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (packageFragment == null) packageFragment = PackageListFragment.newInstance();
            if (!packageFragment.isAdded()) {
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // has been saved, at the price of losing it on restore.
                ft.add(R.id.fl_container, packageFragment).show(packageFragment).commitAllowingStateLoss();
            } else {
                ft.show(packageFragment).commitAllowingStateLoss();
            }
            // No request is made on this path, so the loading indicator is closed right away.
            dismissLoading();

            return;
        }
        // Runs once on the switch back from the package subject: hides the fragment and restores
        // the course views and the pager.
        if (packageFragment != null && !packageFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(packageFragment).commit();

            fabShopcar.setVisibility(View.VISIBLE);
            llTabCourseType.setVisibility(View.VISIBLE);
            vpCourseChoose.setVisibility(View.VISIBLE);
           flContainer.addView(vpCourseChoose);
        }

        flFilter.setVisibility(View.GONE);

        //非套餐界面
        Call<BaseResponse<ChapterData>> getChapterData = api.getChapterData(subject, versionId, gradeId, -1, sortType, "android");
        // The request carries subject, versionId, gradeId, a fixed -1, sortType and a platform
        // tag; onSuccess rebuilds the filter lists and the pages from the answer.
        getChapterData.enqueue(new HttpCallback<BaseResponse<ChapterData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ChapterData>> call, BaseResponse<ChapterData> data) {
                versions = data.getData().getVersions();
                versionNames.clear();
                versionIds.clear();
                if (versions != null) {
                    // The loop walks a copy because the body moves entries inside versions;
                    // changing the list being iterated would throw
                    // ConcurrentModificationException. Example: ids [3, -1, 7] give versions and
                    // versionIds [-1, 3, 7], with names in the same order.
                    for (ChapterData.VersionsBean versionBean : new ArrayList<>(versions)) {
                        // The entry with id -1 ("all") is moved to the front. This keeps index 0
                        // as "all", which matches the default versionPosition of 0. versions,
                        // versionIds and versionNames are always reordered together, so they stay
                        // index-aligned.
                        if (versionBean.getId() == -1) {
                            versions.add(0, versions.remove(versions.indexOf(versionBean)));
                            versionIds.add(0, versionBean.getId());
                            versionNames.add(0, versionBean.getName());
                        } else {
                            versionIds.add(versionBean.getId());
                            versionNames.add(versionBean.getName());
                        }
                    }
                    versionAdapter.setData(versionNames);
                }
                courses = data.getData().getCourse();
                packages = data.getData().getPackages();
                modules = data.getData().getModules();
                moduleTitles.clear();
                pageViews.clear();
                // Detaches the old page views before the rebuilt list is handed back to the pager.
                vpCourseChoose.removeAllViews();

                // The tab strip appears only with two or more modules; with one module or none
                // only the page area shows.
                if (modules != null && modules.size() > 1) {
                    llTabCourseType.setVisibility(View.VISIBLE);
                } else {
                    llTabCourseType.setVisibility(View.GONE);
                }
                // Starts at 0, so a moduleId that matches nothing, including -1, opens the first
                // tab. Example: module ids [4, 9, 12] with moduleId 9 give index 1; with duplicate
                // ids the last match wins.
                int moduleIndex = 0;
                if (modules != null) {
                    for (ChapterData.ModulesBean module : modules) {
                        moduleTitles.add(module.getName());
                    }
                    for (int i = 0; i < modules.size(); i++) {
                        int moduleId1 = modules.get(i).getId();
                        if (moduleId1 == moduleId) {
                            moduleIndex = i;
                        }
                        // createModuleView reads the courses and packages fields, which must
                        // already hold this response, so they are assigned above first.
                        View moduleView = createModuleView(moduleId1);
                        pageViews.add(moduleView);
                    }
                }
                // Notified after both titles and views are rebuilt, so the tabs and pages match.
                pagerAdapter.notifyDataSetChanged();//title or data changed
                // Selected after the notify so the index exists in the new page set.
                vpCourseChoose.setCurrentItem(moduleIndex);//scroll

                dismissLoading();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Nothing was cleared on this path, so the earlier pages and filter lists stay on
                // screen.
                dismissLoading();
            }
        });
        //购物车数量
        Call<BaseResponse<ShopCarCountData>> getNumShopCar = api.getNumShopCar();
        // Errors are ignored, leaving the previous count on the button.
        getNumShopCar.enqueue(new HttpCallback<BaseResponse<ShopCarCountData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarCountData>> call, BaseResponse<ShopCarCountData> data) {
                // Stored in the static shopCarCount, which the cart button sends to the cart
                // screen.
                shopCarCount = data.getData().getCount();
                fabShopcar.setCount(shopCarCount);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * The adapter gets the full courses and packages lists plus this module id. Its add and remove
     * callbacks show the cart button, call the cart API and move the counter; add also flies a
     * copy of the tapped image to the button.
     */
    public View createModuleView(int moduleId) {
        ScrollRecycleView recyclerView = new ScrollRecycleView(context);
        RvCourseCenterAdapter adapter = new RvCourseCenterAdapter(context, courses, packages, moduleId,
                new RvCourseCenterAdapter.OnCartChangeListener() {
                    @Override
                    public void onAddCart(ChapterData.CourseBean courseBean, ImageView view) {
                        // Brings the cart button on screen first, so the flying copy lands where
                        // the button will be.
                        animateFab(true);
                        // The request is sent and not awaited; the counter rises when the
                        // animation ends, whatever the request returns.
                        addToCart(courseBean);
                        flyImage = new ImageView(context);
                        flyImage.setImageDrawable(view.getDrawable());
                        RelativeLayout.LayoutParams params = new RelativeLayout
                                .LayoutParams(view.getWidth(), view.getHeight());
                        // The copy takes the tapped image's size; with no layout rules it starts
                        // at the top-left of the root layout.
                        activityMyCouseCenter.addView(flyImage, params);

                        int[] parentLocation = new int[2];
                        // Window coordinates of the tapped image and of the cart button become the
                        // start and end translations of the copy.
                        view.getLocationInWindow(parentLocation);
                        int startX = parentLocation[0];
                        int startY = parentLocation[1];

                        int[] mShopCarLocation = new int[2];
                        fabShopcar.getLocationInWindow(mShopCarLocation);
                        int endX = mShopCarLocation[0];
                        int endY = mShopCarLocation[1];

                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(flyImage, "translationX", startX, endX);
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(flyImage, "translationY", startY, endY);

                        // Scale and alpha both fall from 1 to 0, so the copy shrinks and fades
                        // while it moves.
                        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(flyImage, "scaleX", 1f, 0f);
                        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(flyImage, "scaleY", 1f, 0f);
                        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(flyImage, "alpha", 1f, 0f);

                        // play().with() runs all five animators together over the 700 ms set
                        // below.
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(objectAnimator3)
                                .with(objectAnimator4)
                                .with(objectAnimator1)
                                .with(objectAnimator2)
                                .with(objectAnimator5);
                        animatorSet.setDuration(700);
                        animatorSet.start();
                        // Added after start(), which still works because the animation runs over
                        // 700 ms before onAnimationEnd fires.
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                //动画时间执行完成后
                                fabShopcar.increase();

                            }
                        });
                    }

                    @Override
                    public void onRemoveCart(ChapterData.CourseBean courseBean, ImageView view) {
                        animateFab(true);
                        // Removal sends its request and lowers the counter at once, without
                        // waiting for an answer and without animation.
                        removeFromCart(courseBean);
                        fabShopcar.decrease();
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Gives this activity the page's scroll direction events, which drive the cart button
        // through animateFab.
        recyclerView.setOnScrollDirectionListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // With an empty adapter, a static "no course" layout is returned instead. The recycler,
        // its adapter and its scroll listener are then discarded, so that page never reports
        // scroll direction.
        if (adapter.getItemCount() == 0) {
            return LayoutInflater.from(context).inflate(R.layout.layout_no_course, null, false);
        } else {
            return recyclerView;
        }
    }

    /**
     * show or hide the fab
     */
    private void animateFab(boolean visible) {
        // The hidden offset screenWidth - getLeft() puts the button's left edge at the right edge
        // of the screen. Each direction starts only when translationX sits exactly at the other
        // end, so calls made mid-animation are ignored. Example: width 1080 and left 950 give 130;
        // hiding starts only from 0, showing only from 130.
        if (visible) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(fabShopcar, "translationX",
                    0);
            oa.setDuration(800);
            if (fabShopcar.getTranslationX() == ScreenUtils.getScreenWidth(this) - fabShopcar.getLeft())
                oa.start();
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(fabShopcar, "translationX",
                    ScreenUtils.getScreenWidth(this) - fabShopcar.getLeft());
            oa.setDuration(800);
            if (fabShopcar.getTranslationX() == 0)
                oa.start();
        }
    }

    private void initSubjects() {
        // Keys not added here have no title, so initTopBar and the subject chooser only know these
        // five subjects.
        subjectNames.put(1, "硬笔书法");
        subjectNames.put(2, "毛笔书法");
        subjectNames.put(3, "国画绘画");
        subjectNames.put(5, "高考艺考");
        subjectNames.put(8, "套餐");

        // An ArrayMap keeps Integer keys in ascending order, so this loop fills subjectTitles in
        // key order (1, 2, 3, 5, 8). The statistics popup relies on index i of subjectTitles
        // matching subjectNames.keyAt(i).
        for (Map.Entry<Integer, String> e : subjectNames.entrySet()) {
            String value = e.getValue();
            subjectTitles.add(value);
        }

        // The subject comes as a string extra; a missing or non-numeric value makes parseInt throw
        // NumberFormatException, so callers must pass a decimal string.
        subject = Integer.parseInt(getIntent().getStringExtra("subject"));

        // The module id comes as an int extra, -1 when absent.
        moduleId = getIntent().getIntExtra("module",-1);


    }

    /**
     * Version and grade popups share one layout with a three-column grid and close when their
     * blank area is tapped. They are neither focusable nor outside-touchable, so touches outside
     * go to the activity; they close through the blank view, a checkbox toggle or an item tap.
     */
    private void initPopupWindows() {
        View versionView = LayoutInflater.from(this).inflate(R.layout.popupwindow_courseversions, null);
        versionRecycler = versionView.findViewById(R.id.recyclerView_courseversion);
        View versionViewBlank = versionView.findViewById(R.id.view_window_blank);
        versionViewBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionPopup != null && versionPopup.isShowing())
                    versionPopup.dismiss();
            }
        });
        versionRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Shares versionNames, which initData refills before calling setData.
        versionAdapter = new RvPopAdapter(context, versionNames, versionPosition);
        versionRecycler.setAdapter(versionAdapter);
        versionPopup = new DropDownPopupWindow(versionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        versionPopup.setBackgroundDrawable(new BitmapDrawable());

        versionPopup.setTouchable(true);
        versionPopup.setFocusable(false);//设置焦点
        versionPopup.setOutsideTouchable(false);

        View gradeView = LayoutInflater.from(this).inflate(R.layout.popupwindow_courseversions, null);
        gradeRecycler = gradeView.findViewById(R.id.recyclerView_courseversion);
        View gradeViewBlank = gradeView.findViewById(R.id.view_window_blank);
        gradeViewBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradePopup != null && gradePopup.isShowing())
                    gradePopup.dismiss();
            }
        });
        gradeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        gradeAdapter = new RvPopAdapter(context, gradeNames, gradePosition);
        gradeRecycler.setAdapter(gradeAdapter);
        gradePopup = new DropDownPopupWindow(gradeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradePopup.setBackgroundDrawable(new BitmapDrawable());

        gradePopup.setTouchable(true);
        gradePopup.setFocusable(false);//设置焦点
        gradePopup.setOutsideTouchable(false);

        View statisticsPopupWindow = LayoutInflater.from(this).inflate(R.layout.popupwindow_statistics, null);
        statisticsRecycler = statisticsPopupWindow.findViewById(R.id.recyclerView_popwindown_chooseTime);
        statisticsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Starts with position 0 and is set to the current subject just below.
        statisticsAdapter = new RvPopAdapter(context, subjectTitles, 0);
        statisticsRecycler.setAdapter(statisticsAdapter);

        // Index of the current subject's title; example: subject 5 sits at index 3 of keys 1, 2,
        // 3, 5, 8. An unknown subject gives -1.
        int titlePosition = subjectTitles.indexOf(subjectNames.get(subject));
        statisticsAdapter.setSelectPosition(titlePosition);
        statisticsRecycler.addOnItemTouchListener(new OnItemClickListener(statisticsRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The clicked adapter position maps straight to a subject key through keyAt. This
                // only works while subjectTitles is built from subjectNames in the same order.
                subject = subjectNames.keyAt(holder.getAdapterPosition());
                String title = subjectNames.get(subject);
                titleText.setText(title);
                //重置选项
                versionId = -1;
                versionPosition = 0;
                gradePosition = -1;
                gradeId = -1;
                versionAdapter.setSelectPosition(versionPosition);
                gradeAdapter.setSelectPosition(gradePosition);
                tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pulldown));
                tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                // The reload reads the new subject and the reset filters set just above.
                initData();
                statisticsAdapter.setSelectPosition(holder.getAdapterPosition());
                statisticsAdapter.notifyDataSetChanged();
                statisticsPopup.dismiss();

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
            }
        });
        statisticsPopup = new PopupWindow(statisticsPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statisticsPopup.setBackgroundDrawable(new BitmapDrawable());

        statisticsPopup.setTouchable(true);
        // Focusable and outside-touchable, so a tap outside closes it and its dismiss listener
        // restores the icon and the window alpha.
        statisticsPopup.setFocusable(true);//设置焦点
        statisticsPopup.setOutsideTouchable(true);

    }


    /**
     * Needs the popups, recyclers and adapters built by initPopupWindows, so it runs after
     * initView.
     */
    @Override
    public void initListeners() {
        fabShopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"coursecenter_tocart");
                //跳转购物车界面
                boolean isLoggedIn = MyApplication.isLoggedIn();
                // Logged-out users go to LoginActivity without a request code, so returning from
                // login does not reload this page.
                if (isLoggedIn) {
                    //已登陆
                    Intent intent = new Intent(context, ShoppingCartActivity.class);
                    intent.putExtra("shopping_num", shopCarCount);
                    // Request code 1201 is handled in onActivityResult, which takes the new count
                    // from the "shopCarNum" extra.
                    startActivityForResult(intent, 1201);
                } else {
                    //未登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Checked opens the version popup under the filter bar after closing the grade popup;
        // unchecked closes it. The label shows the chosen version name or the default text, with
        // an up or down arrow.
        cbVersion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//选中，显示图标向上
                    if (versionId == -1) {
                        tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pullup));
                    } else
                        tvVersion.setText(versionNames.get(versionPosition) + " " + getResources().getString(R.string.icon_pullup));

                    if (gradePopup != null && gradePopup.isShowing())
                        gradePopup.dismiss();
                    versionPopup.showAsDropDown(flFilter);

                } else {//未选中，显示图标向下
                    if (versionId == -1)
                        tvVersion.setText("教材版本 " + getResources().getString(R.string.icon_pulldown));
                    else
                        tvVersion.setText(versionNames.get(versionPosition) + " " + getResources().getString(R.string.icon_pulldown));

                    if (versionPopup != null && versionPopup.isShowing()) {
                        versionPopup.dismiss();
                    }
                }
                // The label is disabled while the popup is open and enabled again once it closes.
                tvVersion.setEnabled(!isChecked);
            }
        });
        statisticsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator oa = ObjectAnimator.ofFloat(titleIcon, "rotation", 180, 0);
                oa.setDuration(400);
                oa.start();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }

        });
        versionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecking runs the checkbox listener's unchecked branch, so checkbox, label and
                // popup stay in step whichever way the popup closed.
                cbVersion.setChecked(false);
            }
        });
        cbGrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//选中，显示图标向上
                    // The grade list belongs to one version, so it opens only after a specific
                    // version is chosen. Otherwise setChecked(false) re-enters this listener with
                    // false, which resets the label and enables it; the return then skips the
                    // outer setEnabled.
                    if (versionId > -1) {
                        if (versionPopup != null && versionPopup.isShowing())
                            versionPopup.dismiss();
                        if (gradePosition == -1)
                            tvGrade.setText("年级 " + getResources().getString(R.string.icon_pullup));
                        else
                            tvGrade.setText(gradeNames.get(gradePosition) + " " + getResources().getString(R.string.icon_pullup));
                        gradePopup.showAsDropDown(flFilter);
                    } else {
                        Toast.makeText(context, "请先选择教材版本", Toast.LENGTH_SHORT).show();
                        cbGrade.setChecked(false);
                        return;
                    }
                } else {
                    if (gradePosition == -1)
                        tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                    else
                        tvGrade.setText(gradeNames.get(gradePosition) + " " + getResources().getString(R.string.icon_pulldown));
                    if (gradePopup != null && gradePopup.isShowing())
                        gradePopup.dismiss();
                }
                tvGrade.setEnabled(!isChecked);
            }
        });
        gradePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cbGrade.setChecked(false);
            }
        });
        versionRecycler.addOnItemTouchListener(new OnItemClickListener(versionRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The tapped position indexes versionIds and versions, which initData keeps in the
                // same order.
                versionPosition = holder.getAdapterPosition();
                versionId = versionIds.get(versionPosition);
                versionAdapter.setSelectPosition(versionPosition);
                versionPopup.dismiss();

                ChapterData.VersionsBean versionBean = versions.get(versionPosition);
                grades = versionBean.getGrades();
                gradeNames.clear();
                // The loop expects the chosen version's grades list to be non-null.
                for (ChapterData.VersionsBean.GradesBean bean : grades) {
                    gradeNames.add(bean.getName());
                }
                gradeAdapter.setData(gradeNames);
                // Choosing "all" clears the grade and reloads at once. A specific version checks
                // cbGrade instead, which opens the grade popup through its listener; the reload
                // then waits until a grade is tapped.
                if (versionId == -1) {//去除版本参数  传-1 则清空年级条件
                    gradePosition = -1;
                    gradeId = -1;
                    gradeAdapter.setSelectPosition(gradePosition);
                    tvGrade.setText("年级 " + getResources().getString(R.string.icon_pulldown));
                    tvVersion.setText(versionNames.get(versionPosition) + " " + getResources().getString(R.string.icon_pulldown));
                    initData();
                } else {
                    cbGrade.setChecked(true);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
            }
        });
        gradeRecycler.addOnItemTouchListener(new OnItemClickListener(gradeRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                gradePosition = holder.getAdapterPosition();
                // grades and gradeNames come from the same version, so the position picks the
                // matching grade id.
                gradeId = grades.get(gradePosition).getId();
                gradeAdapter.setSelectPosition(gradePosition);
                initData();
                // Closing the popup unchecks cbGrade, whose listener redraws the label from the
                // new gradePosition.
                gradePopup.dismiss();
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
            }
        });
    }

    /**
     * Sends the course id with a null second argument; the answer and any error are ignored, and
     * the caller has already lowered the counter.
     */
    public void removeFromCart(ChapterData.CourseBean course) {
        int courseId = course.getId();
        //购物车 删除课程
        Call<BaseResponse<ShopCarDelData>> delShopCar = api.postDelShopCar(courseId, null);
        delShopCar.enqueue(new HttpCallback<BaseResponse<ShopCarDelData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarDelData>> call, BaseResponse<ShopCarDelData> data) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }


    /**
     * Sends the course id with a package id of 0. No outcome reaches the counter, which the caller
     * raises when the fly animation ends.
     */
    public void addToCart(ChapterData.CourseBean course) {
        int packageId = 0;
        int courseId = course.getId();
        //购物车 添加课程
        Call<BaseResponse<ShopCarAddData>> postAddShopCar = api.postAddShopCar(courseId, packageId);
        postAddShopCar.enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> data) {
                data.getData().getExist();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });

    }

    /**
     * Copies the id to the clipboard and confirms with a toast, then opens the chat app only if
     * Umeng reports it installed and supported; otherwise a toast asks the user to install or
     * update it.
     */
    public void copyWechatId(String wechatId) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", wechatId);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, "微信号已复制！", Toast.LENGTH_SHORT).show();
        boolean installWechat = UMShareAPI.get(context).isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!installWechat) {
            ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else {
            boolean supportWechat = UMShareAPI.get(context).isSupport(this, SHARE_MEDIA.WEIXIN);
            if (!supportWechat) {
                ToastUtils.show(context, "请先更新微信应用", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent();
                // An explicit component for the chat app's launcher screen, started as MAIN and
                // LAUNCHER in a new task.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        }

    }
}
