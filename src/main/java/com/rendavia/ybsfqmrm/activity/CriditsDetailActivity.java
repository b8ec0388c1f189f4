/*
 * Shows a paged list of credit log records, with a popup filter for a start date, an end date and
 * a type. initData reads the stored cookies and token and asks for page 1. requestCredits enqueues
 * the server call; on success it turns each returned log into a CreditLog in the shared logs list,
 * rebuilds typeNames from the response and refreshes the adapter. The popup built by
 * showDatePicker writes startDate, endDate and queryType, resets page and sends a refresh request;
 * onLoadMore reuses those filters with the next page. Both callbacks touch the views and adapter
 * created in initView.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.DensityUtils;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CreditsDetailBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.LoadingView;
import com.rendavia.ybsfqmrm.view.datepick.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.StatusBarUtil;

import com.rendavia.ybsfqmrm.view.datepick.ArrayWheelAdapter;
import com.rendavia.ybsfqmrm.view.datepick.NumericWheelAdapter;
import com.rendavia.ybsfqmrm.view.datepick.OnWheelChangedListener;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.adapter.CreditsLogAdapter;

/**
 * 账号积分历史记录界面
 */
public class CriditsDetailActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener {

    public String token;
    /**
     * Display texts of the credit types from the latest successful response, indexed by type
     * number; null until then. Used by the type wheel and the type label.
     */
    public String[] typeNames;
    public String cookies;
    public Typeface typeface;
    public IconTextView iconBack;
    public IconTextView iconSort;
    public TextView tvBlank;
    public RelativeLayout rlRoot;
    public FrameLayout layoutBlank;
    public FrameLayout layoutLoading;
    public RelativeLayout layoutSort;
    public ListView listView;
    public CanRefreshLayout refreshLayout;
    public CreditsLogAdapter adapter;
    /**
     * Number of the last page asked for: it starts at 1, rises by one per load-more, and a new
     * search sets it back to 1.
     */
    public int page = 1;

    /**
     * Rows shown by the list. The adapter holds this same list, so it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    public List<CreditLog> logs;

    public PopupWindow popupWindow;
    /**
     * Selects which date label the date confirm button writes: 1 for start, 2 for end. While it is
     * 0, confirming changes neither label.
     */
    public int pickTarget = 0;
    public WheelView wheelYear;
    public WheelView wheelMonth;
    public WheelView wheelDay;
    public WheelView wheelType;
    /**
     * Filter dates as yyyy-MM-dd text from the picker, or empty for no bound. A search overwrites
     * them only when a date was chosen, so otherwise they keep their earlier value.
     */
    public String startDate = "";
    public String endDate = "";
    /**
     * Position on the type wheel last confirmed, which is also an index into typeNames; 0 by
     * default.
     */
    public int selectedType;
    /**
     * selectedType as text, saved by a search so that later load-more requests keep the same type;
     * empty before the first search.
     */
    public String queryType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_cridits_detail;
    }

    @Override
    public void initData() {
        // Cookies and token are null if they were never stored.
        SharedPreferences pre = this.getSharedPreferences("Login", MODE_PRIVATE);
        cookies = pre.getString("Cookies", null);
        token = pre.getString("token", null);
        // The first request sends no type and no dates, with neither flag set, so rows are
        // appended and an empty result shows the blank layout.
        requestCredits("", page, "", "", false, false);
    }

    /**
     * One list row copied from a server log entry, with typeText already resolved from the entry's
     * type number.
     */
    public class CreditLog {
        public String id;
        public String credits;
        public String typeText;
        public String desc;
        public String createTime;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.bg_1996EA));

        iconBack = (IconTextView) findViewById(R.id.icon_back);
        iconSort = (IconTextView) findViewById(R.id.tv_sort);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvBlank = (TextView) findViewById(R.id.tv_blank);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        layoutBlank = (FrameLayout) findViewById(R.id.layout_blank);
        layoutLoading = (FrameLayout) findViewById(R.id.layout_loading);
        LoadingView loadingview = (LoadingView) findViewById(R.id.loadingview);
        loadingview.setDuration(2000L);
        loadingview.setTwoBallColor(0xff1997EB);
        loadingview.setOneBallColor(Color.WHITE);
        loadingview.setDistance(DensityUtils.dip2px(this, 15));
        loadingview.setMaxRadius(DensityUtils.dip2px(this, 7));
        loadingview.setMinRadius(DensityUtils.dip2px(this, 3));
        layoutSort = (RelativeLayout) findViewById(R.id.layout_sort);
        // The popup and its wheels are built afresh on every tap, so the wheels reopen at today's
        // date; the stored filter fields are not reset. The popup is placed 69 dp below the top of
        // the root layout.
        layoutSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
                popupWindow.showAtLocation(rlRoot, Gravity.TOP, 0, DensityUtils.dip2px(CriditsDetailActivity.this, 69));
            }
        });

        listView = (ListView) findViewById(R.id.can_content_view);
        logs = new ArrayList<>();
        adapter = new CreditsLogAdapter(this, logs);
        listView.setAdapter(adapter);

        refreshLayout = (CanRefreshLayout) findViewById(R.id.crl_refresh);
        // Reaching the end of the list triggers onLoadMore.
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Shared by all four wheels. Whenever one stops scrolling, the day wheel is rebuilt for the
     * selected year and month; for example, moving to February 2023 limits the days to 1–28.
     */
    public OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The year wheel begins at 2008, so an item index converts to a year by adding 2008.
            int year = wheelYear.getCurrentItem() + 2008;
            int month = wheelMonth.getCurrentItem() + 1;
            refreshDayWheel(year, month);

        }

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
    };

    private void refreshDayWheel(int year, int month) {
        wheelDay.setViewAdapter(new NumericWheelAdapter(this, 1, getDaysInMonth(year, month), "%02d"));
    }

    /**
     * Returns the day count for a 1-based month: (2024, 2) gives 29 and (2023, 2) gives 28. A
     * month outside 1–12 falls through to 30.
     */
    private int getDaysInMonth(int year, int month) {
        // The divisible-by-4 rule matches the Gregorian rule for every year from 2008 to 2099.
        boolean isLeap = year % 4 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return isLeap ? 29 : 28;
        }
        return 30;
    }


    /**
     * 创建日期选择框
     */
    private void showDatePicker() {
        // 获取当前的年、月、日
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-based months used by
        // getDaysInMonth and the wheels.
        final int month = c.get(Calendar.MONTH) + 1; // 获取当前月份
        final int day = c.get(Calendar.DAY_OF_MONTH); // 获取当前月份的日期号码

        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_datepick_bottom, null);
        final LinearLayout datePickLayout = (LinearLayout) view.findViewById(R.id.layout_datepick);
        final LinearLayout typePickLayout = (LinearLayout) view.findViewById(R.id.layout_typepick);
        RelativeLayout layoutStarttime = (RelativeLayout) view.findViewById(R.id.layout_starttime);
        RelativeLayout layoutEndtime = (RelativeLayout) view.findViewById(R.id.layout_endtime);
        RelativeLayout layoutType = (RelativeLayout) view.findViewById(R.id.layout_type);
        final TextView tvStarttime = (TextView) view.findViewById(R.id.tv_starttime);
        final TextView tvEndtime = (TextView) view.findViewById(R.id.tv_endtime);
        final TextView tvType = (TextView) view.findViewById(R.id.tv_type);

        wheelYear = (WheelView) view.findViewById(R.id.wheel_year);
        wheelMonth = (WheelView) view.findViewById(R.id.wheel_month);
        wheelDay = (WheelView) view.findViewById(R.id.wheel_day);
        wheelType = (WheelView) view.findViewById(R.id.wheel_type);
        // Lists 2008 through the current year, so item i means year 2008 + i; every later read
        // adds 2008 back.
        wheelYear.setViewAdapter(new NumericWheelAdapter(CriditsDetailActivity.this, 2008, year));
        // Starts the year wheel at the current year, its last item: item = year - 2008.
        wheelYear.setCurrentItem(year - 2008);
        wheelYear.setCyclic(true);
        wheelYear.addChangingListener(wheelListener);

        wheelMonth.setViewAdapter(new NumericWheelAdapter(CriditsDetailActivity.this, 1, 12));
        // Wheel items are 0-based, so month m sits at item m - 1; the day wheel uses the same
        // offset.
        wheelMonth.setCurrentItem(month - 1);
        wheelMonth.setCyclic(true);
        wheelMonth.addChangingListener(wheelListener);

        // The day wheel is first sized for today's month; after that, wheelListener resizes it.
        wheelDay.setViewAdapter(new NumericWheelAdapter(CriditsDetailActivity.this, 1, getDaysInMonth(year, month), "%02d"));
        wheelDay.setCurrentItem(day - 1);
        wheelDay.setCyclic(true);
        wheelDay.addChangingListener(wheelListener);

        // The types are those sent by the last successful response.
        wheelType.setViewAdapter(new ArrayWheelAdapter<String>(CriditsDetailActivity.this, typeNames));
        wheelType.setCyclic(true);
        wheelType.addChangingListener(wheelListener);

        layoutStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start and end rows open the same date wheels, and pickTarget records which
                // label the confirm button will fill.
                datePickLayout.setVisibility(View.VISIBLE);
                pickTarget = 1;
            }
        });
        layoutEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickLayout.setVisibility(View.VISIBLE);
                pickTarget = 2;
            }
        });
        layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePickLayout.setVisibility(View.VISIBLE);
            }
        });

        Button sure = (Button) view.findViewById(R.id.btn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds yyyy-MM-dd with a zero-padded month and day. For example, year item 15,
                // month item 2 and day item 4 give 2023-03-05.
                int month = wheelMonth.getCurrentItem() + 1;
                String monStr = "";
                if (month < 10) {
                    monStr = "0" + month;
                } else {
                    monStr = month + "";
                }
                int day = wheelDay.getCurrentItem() + 1;
                String dayStr = "";
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = day + "";
                }
                String dateStr = (wheelYear.getCurrentItem() + 2008) + "-" + monStr + "-" + dayStr;
                // Any other pickTarget value leaves both labels unchanged and keeps the date
                // wheels visible.
                switch (pickTarget) {
                    case 1:
                        tvStarttime.setText(dateStr);
                        datePickLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvEndtime.setText(dateStr);
                        datePickLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickLayout.setVisibility(View.GONE);
            }
        });
        Button typeSure = (Button) view.findViewById(R.id.btn_typesure);
        typeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position is used directly as the type index, in the same order as
                // typeNames.
                selectedType = wheelType.getCurrentItem();
                if (typeNames != null) {
                    tvType.setText(typeNames[selectedType]);
                }
                typePickLayout.setVisibility(View.GONE);
            }
        });
        Button typeCancel = (Button) view.findViewById(R.id.btn_typecancel);
        typeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePickLayout.setVisibility(View.GONE);
            }
        });
        Button search = (Button) view.findViewById(R.id.btn_search);
        Button cancelSearch = (Button) view.findViewById(R.id.btn_search_cancel);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label that still shows its prompt text leaves the stored date unchanged, so an
                // unpicked bound keeps its previous value or stays empty.
                if (!tvStarttime.getText().toString().equals("请选择起始日期")) {
                    startDate = tvStarttime.getText().toString();
                }
                if (!tvEndtime.getText().toString().equals("请选择结束日期")) {
                    endDate = tvEndtime.getText().toString();
                }
                // The type is sent on every search, so a search that never touched the type wheel
                // uses the current selectedType, which is 0 at first.
                int type = selectedType;
                queryType = type + "";
                popupWindow.dismiss();
                // 新的筛选从第一页开始加载
                page = 1;
                // The refresh flag makes the response clear the list before adding rows, instead
                // of appending to it.
                requestCredits(type + "", 1, startDate, endDate, true, false);
            }
        });
        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A full-screen, focusable popup. Touches outside it are caught by the interceptor below,
        // which dismisses it and consumes the event; other touches reach the popup's content.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    // 如果点击屏幕外的区域，消失popupWindow
                    popupWindow.dismiss();

                    return true;
                }

                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, and the type and date filters of the current query
        // are sent with it.
        page++;
        requestCredits(queryType, page, startDate, endDate, false, true);
    }

    @Override
    public void onResume() {
        // onResume and onPause report a page start and end under the same name, so the analytics
        // library can pair them into one visit.
        MobclickAgent.onPageStart("CriditsDetailScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("CriditsDetailScreen");
        super.onPause();
    }

    /**
     * Sends the type, page, start and end as strings. isRefresh replaces the list's contents, and
     * isLoadMore changes how an empty result and a failure are handled.
     */
    private void requestCredits(String type, int page, String start, String end,
                                final boolean isRefresh, final boolean isLoadMore) {
        Call<BaseResponse<CreditsDetailBean>> call = apiService.getCreditsDetailData(type, Integer.toString(page), start, end);
        call.enqueue(new HttpCallback<BaseResponse<CreditsDetailBean>>() {

            @Override
            public void onError(int httpCode, String message) {
                // On failure the loading layout is hidden and the list is left unchanged. A failed
                // load-more steps the page back, so the next one asks for it again.
                if (isLoadMore) CriditsDetailActivity.this.page--;
                layoutLoading.setVisibility(View.GONE);
                // loadMoreComplete is called on both the error and success paths, so the refresh
                // layout ends its load-more state after either outcome.
                refreshLayout.loadMoreComplete();
                Toast.makeText(CriditsDetailActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CreditsDetailBean>> call, BaseResponse<CreditsDetailBean> response) {
                CreditsDetailBean bean = response.getData();
                if (bean != null) {
                    List<CreditsDetailBean.Types> types = bean.getTypes();
                    List<CreditsDetailBean.Logs> logsList = bean.getLogs();
                    // A refresh clears the rows, closes the popup and sets the empty text for a
                    // filtered query. Any other request sets the empty text for having no credits
                    // yet.
                    if (isRefresh) {
                        logs.removeAll(logs);
                        popupWindow.dismiss();
                        tvBlank.setText("暂无此类型数据");
                    } else {
                        tvBlank.setText("你还没有获得积分，赶快去完成任务吧");
                    }
                    if (logsList != null && logsList.size() > 0) {
                        for (int i = 0; i < logsList.size(); i++) {
                            CreditsDetailBean.Logs log = logsList.get(i);
                            CreditLog creditLog = new CreditLog();
                            creditLog.id = log.getId();
                            creditLog.credits = log.getCredits();
                            creditLog.desc = log.getDesc();
                            creditLog.createTime = log.getCreate_time();
                            // The log's type arrives as text and is parsed into an index into the
                            // response's types list; for example, type "2" takes the text of the
                            // third entry.
                            creditLog.typeText = types.get(Integer.parseInt(log.getType())).getText();
                            logs.add(creditLog);
                        }
                        layoutBlank.setVisibility(View.GONE);
                    } else {
                        // An empty load-more keeps the current rows and only shows a toast, while
                        // an empty first load or refresh shows the blank layout.
                        if (isLoadMore) {
                            Toast.makeText(CriditsDetailActivity.this, "没有更多记录了", Toast.LENGTH_SHORT).show();
                        } else {
                            layoutBlank.setVisibility(View.VISIBLE);
                        }
                    }
                    // Rebuilt from every response with data, so the next popup's type wheel offers
                    // the latest list of types.
                    typeNames = new String[types.size()];
                    for (int i = 0; i < types.size(); i++) {
                        String typeName = types.get(i).getText();
                        typeNames[i] = typeName;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs even when the response carries no data, so the loading cover is hidden
                // after every successful call.
                layoutLoading.setVisibility(View.GONE);
                refreshLayout.loadMoreComplete();
            }
        });
    }

}
