/*
 * Shows the user's credit exchange records in a list, with a filter by date range and by success
 * or failure. initViews hands the shared records list to the adapter. initData reads the token
 * from the "Login" preferences and runs a first unfiltered load. The top-right icon opens a
 * right-aligned dialog with date wheels and status buttons. Its confirm button stores startDate,
 * endDate and status in fields, which pull-to-refresh then reuses. Each successful load replaces
 * the contents of records and switches between the list and the blank layout. Tapping a row opens
 * ExchangeDetailActivity with that record's id.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.DateUtils;
import app.util.DensityUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.LoadingView;
import com.rendavia.ybsfqmrm.view.datepick.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.rendavia.ybsfqmrm.view.datepick.NumericWheelAdapter;
import com.rendavia.ybsfqmrm.view.datepick.OnWheelChangedListener;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.adapter.ExchangeHistoryAdapter;

/**
 * Registers itself as the refresh listener of crlRefresh, so a pull gesture calls onRefresh.
 */
public class ExchangeHistoryActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    /**
     * Set by ExchangeHistoryActivity_ViewBinding; initViews depends on it to attach the refresh
     * listener.
     */
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    /**
     * Set by the binding class, which also routes its clicks to showPop; initViews looks it up
     * again and sets the sort icon on it.
     */
    @BindView(R.id.tv_right)
    public IconTextView tv_right;

    public CjktRefreshView refreshHeader;

    /**
     * Read from the "Cookies" key of the "Login" preferences in initData; null if nothing is
     * stored.
     */
    public String cookies;
    /**
     * Read in initData from the "token" key and passed as the first argument of every
     * getCreditsOrder call; null if no value is stored.
     */
    public String token;

    /**
     * Created on the first showPop and reused afterwards; showDatePicker sets its content view
     * again each time it opens.
     */
    public AlertDialog dialog;
    /**
     * Reassigned to the newly inflated wheels each time the dialog opens; wheelListener and the
     * confirm handler read them through these fields.
     */
    public WheelView wheelYear;
    public WheelView wheelMonth;
    public WheelView wheelDay;
    public  Typeface typeface;

    public ListView listView;
    public TextView tvTitle;
    public FrameLayout layoutLoading;
    public FrameLayout layoutBlank;

    /**
     * This same list instance is held by the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    public List<ExchangeRecord> records; //兑换记录 总
    public ExchangeHistoryAdapter adapter;//适配器


    /**
     * Stays 0 until a date field is tapped; the confirm handler's switch has no case for 0.
     */
    public  int pickTarget=0;//1：选择开始时间，2：选择结束时间
    /**
     * Starts true, so confirming without touching either status button sends status "1".
     */
    public  boolean successFilter=true;
    /*
    查询的开始时间 结束时间
    状态：1：成功，2：失败
     */
    public String startDate="";
    /**
     * Empty strings are what the first load sends; after a confirm they keep the last chosen
     * dates, which onRefresh reuses.
     */
    public String  endDate="";
    /**
     * Empty until the first confirm, then "1" or "2" from successFilter.
     */
    public String status="";

    @Override
    public int getLayoutId() {
        // Layout that BaseActivity inflates; it must contain every id looked up below and in the
        // binding class.
        return R.layout.activity_exchange_history;
    }


    @Override
    public void onPause() {
        // Ends the analytics page view begun in onResume under the same name.
        MobclickAgent.onPageEnd("ExchangeHistoryScreen");
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Uses the last confirmed filter fields, not empty strings, so a pull keeps the current
        // filter.
        loadRecords(true,startDate,endDate,status);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("ExchangeHistoryScreen");
        super.onResume();
    }

    @Override
    public void initViews() {

        //添加标题
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle.setText("兑换记录");

        // Replaces the bound reference with a fresh lookup of the same id, then shows the sort
        // icon at 18sp.
        tv_right=(IconTextView)findViewById(R.id.tv_right);
        tv_right.setText(R.string.icon_sort);
        tv_right.setTextSize(18.0f);

        // The blank layout is shown only when a response carries null data; the loading layout is
        // hidden after every response.
        layoutBlank=(FrameLayout)findViewById(R.id.layout_blank);
        layoutLoading=(FrameLayout)findViewById(R.id.layout_loading);

        // 自定义加载图
        LoadingView lv = (LoadingView) findViewById(R.id.loadingview);
        // Loading animation setup: a 2-second cycle, one blue and one white ball in ARGB, with
        // distance and radii given in dp and converted to pixels.
        lv.setDuration(2000L);
        lv.setTwoBallColor(0xFF1997EB);
        lv.setOneBallColor(0xFFFFFFFF);
        lv.setDistance(DensityUtils.dp2px(this, 15.0f));
        lv.setMaxRadius(DensityUtils.dp2px(this, 7.0f));
        lv.setMinRadius(DensityUtils.dp2px(this, 3.0f));

        refreshHeader = (CjktRefreshView) findViewById(R.id.can_refresh_header);
        listView=(ListView)findViewById(R.id.lsitview_order);
        records=new ArrayList<>();
        // The adapter keeps a reference to records, so notifyDataSetChanged after mutating the
        // list is enough to redraw.
        adapter=new ExchangeHistoryAdapter(this,records);
        listView.setAdapter(adapter);
        crlRefresh.setOnRefreshListener(this);

    }

    @Override
    public void initData() {

        // Both values come from the private "Login" preference file; a missing key yields null.
        SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        cookies = sharedPreferences.getString("Cookies", null);
        token = sharedPreferences.getString("token", null);

        // The first load sends empty strings for all three filters. It reads token and the views
        // of initViews, which BaseActivity runs first.
        loadRecords(false,"","","");
    }

    @Override
    public void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes records directly because records is the adapter's backing list.
                ExchangeRecord record=records.get(position);
                String orderId=record.id;

                Intent intent=new Intent(ExchangeHistoryActivity.this,ExchangeDetailActivity.class);
                Bundle bundle=new Bundle();
                // The detail screen receives the record id under the key "id".
                bundle.putString("id",orderId);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }


    //右上角筛选
    @OnClick(R.id.tv_right)
    public void showPop() {
       showDatePicker();
    }

    //显示筛选框
    private void showDatePicker()
    {
        // Built once; later openings reuse the same dialog object.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
        }

        // Shown before its content view is set, so each opening inflates fresh views and drops the
        // wheel positions and texts of the previous opening.
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_style);  //添加动画
        window.setContentView(R.layout.alertdailog_criditsstore_recordsort);
        getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = window.getAttributes();  //获取对话框当前的参数值
        // A 250dp width with full height and right gravity makes the dialog a side panel on the
        // right edge.
        params.width =  DensityUtils.dp2px(this,250.0f); //宽度
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;    //高度
        window.setAttributes(params);     //设置生效


        window.setGravity(Gravity.RIGHT);  //靠右显示

        //初始化日期值
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR); //获取当前日历的年
        // Calendar.MONTH is zero-based, so 1 is added; for example, March gives 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH) + 1; //获取当前的月
        int day = calendar.get(Calendar.DAY_OF_MONTH); //获取当前天

        //读取xml界面控件设置点击事件
        final LinearLayout layoutDatePick = (LinearLayout)window.findViewById(R.id.layout_datepick);
        final TextView tvStartTime=(TextView)window.findViewById(R.id.tv_starttime);
        final TextView tvEndTime=(TextView)window.findViewById(R.id.tv_endtime);
        wheelYear=(WheelView)window.findViewById(R.id.wheel_year);
        wheelMonth=(WheelView)window.findViewById(R.id.wheel_month);
        wheelDay=(WheelView)window.findViewById(R.id.wheel_day);

        // The item index is the year minus 2008, e.g. 2015 sits at index 7; the confirm handler
        // and the wheel listener add 2008 back. The wheel ends at the current year.
        wheelYear.setViewAdapter(new NumericWheelAdapter(this, 2008, year));
        wheelYear.setCurrentItem(year - 2008);
        wheelYear.setCyclic(true);
        wheelYear.addChangingListener(wheelListener);

        // Month index is month minus 1, so index 0 is January.
        wheelMonth.setViewAdapter(new NumericWheelAdapter(this, 1, 12));
        wheelMonth.setCurrentItem(month - 1);
        wheelMonth.setCyclic(true);
        wheelMonth.addChangingListener(wheelListener);

        // The day wheel starts with the day count of the current month, and "%02d" zero-pads the
        // labels, e.g. 01 to 30 for April.
        wheelDay.setViewAdapter(new NumericWheelAdapter(this, 1, daysInMonth(year, month),"%02d"));
        wheelDay.setCurrentItem(day - 1);
        wheelDay.setCyclic(true);
        wheelDay.addChangingListener(wheelListener);

        //点击选择日期的控件 打开日历
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                layoutDatePick.setVisibility(View.VISIBLE);//显示选择坐标轴

                // Records which text field the next date confirm writes into.
                pickTarget=1;
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutDatePick.setVisibility(View.VISIBLE);//显示选择坐标轴
                pickTarget=2;
            }
        });



        // The two buttons act as a pair: each click shows the selected background and tag on one
        // side, hides them on the other, and sets successFilter.
        final RelativeLayout btnSuccess=(RelativeLayout)window.findViewById(R.id.btn_success);  //获取到筛选状态 成功或者 失败的背景
        final RelativeLayout btnUnsuccess=(RelativeLayout)window.findViewById(R.id.btn_unsuccess);
        final View tagSuccess=(View) window.findViewById(R.id.tag_success);
        final View tagUnsuccess=(View)window.findViewById(R.id.tag_unsuccess);
        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSuccess.setBackgroundResource(R.drawable.bg_exchange_result_yes);
                tagSuccess.setVisibility(View.VISIBLE);
                btnUnsuccess.setBackgroundResource(R.drawable.bg_exchange_result_no);
                tagUnsuccess.setVisibility(View.GONE);

                successFilter=true;
            }
        });
        btnUnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSuccess.setBackgroundResource(R.drawable.bg_exchange_result_no);
                tagSuccess.setVisibility(View.GONE);
                btnUnsuccess.setBackgroundResource(R.drawable.bg_exchange_result_yes);
                tagUnsuccess.setVisibility(View.VISIBLE);

                successFilter=false;
            }
        });


        //select date confirm
        Button btnDateSure=(Button)window.findViewById(R.id.btn_datesure);

        // Builds a yyyy-MM-dd string from the wheels; for example, indexes 7, 2 and 4 give
        // "2015-03-05".
        btnDateSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date;
                String month;
                String day;

                int temp = 0;
                // Month and day are padded to two digits so the string has a fixed width.
                temp = wheelMonth.getCurrentItem() + 1;

                if (temp < 10) {
                    month =  "0" + temp;
                } else {
                    month = "" + temp;
                }
                temp = wheelDay.getCurrentItem() + 1;
                if (temp < 10) {
                    day =  "0" + temp;
                } else {
                    day = "" + temp;
                }

                date=(wheelYear.getCurrentItem() + 2008) + "-" + month
                        + "-" + day;

                // With pickTarget 0 neither case matches, so the date is dropped and the picker
                // stays visible.
                switch (pickTarget)
                {
                    case  1:
                        tvStartTime.setText(date);
                        tvStartTime.setTextColor(0xFF333333);
                        layoutDatePick.setVisibility(View.GONE);//隐藏选择坐标轴
                        break;
                    case  2:
                        tvEndTime.setText(date);
                        tvEndTime.setTextColor(0xFF333333);
                        layoutDatePick.setVisibility(View.GONE);//隐藏选择坐标轴
                        break;
                }
            }
        });

        //select date cancel
        Button btnDateCancel=(Button)window.findViewById(R.id.btn_datecancel);
        btnDateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the picker without changing either date text or pickTarget.
                layoutDatePick.setVisibility(View.GONE);//隐藏选择坐标轴

            }
        });


        Button btnConfirm=(Button)window.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The placeholder texts mean no date was picked; in that case startDate and
                // endDate keep their previous values.
                if(!tvStartTime.getText().toString().equals("起始时间"))
                {
                    startDate=tvStartTime.getText().toString();
                }
                if(!tvEndTime.getText().toString().equals("结束时间"))
                {
                    endDate=tvEndTime.getText().toString();
                }


                // The order is checked only when both dates were picked in this dialog; a start
                // later than the end shows a toast and returns, so no load runs and the dialog
                // stays open.
                if(!tvStartTime.getText().toString().equals("起始时间")&&!tvEndTime.getText().toString().equals("结束时间"))
                {
                    if(DateUtils.toMillis(startDate)>DateUtils.toMillis(endDate))
                    {
                        Toast.makeText(ExchangeHistoryActivity.this,"结束时间不能比开始时间早",Toast.LENGTH_SHORT).show();
                        return;

                    }
                }

                //设置查询状态为成功
                if(successFilter)
                {
                    status="1";
                }
                else{  //查询状态为失败
                    status="2";
                }

                loadRecords(false,startDate,endDate,status);
                // Dismissed right after the request is queued; the response arrives later through
                // the callback.
                dialog.dismiss();
            }
        });

    }




    /**
     * Runs whenever any of the three wheels changes, including the day wheel, and rebuilds the day
     * wheel for the chosen year and month.
     */
    public OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel) {

            // Turns wheel indexes back into values: year index plus 2008, month index plus 1.
            int year = wheelYear.getCurrentItem() + 2008;
            int month = wheelMonth.getCurrentItem() + 1;

            refreshDayWheel(year,month);

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
        }
    };


    @OnClick(R.id.icon_back)
    public void back() {
        Toast.makeText(context,"click",Toast.LENGTH_SHORT);
        // The back icon closes the screen through the normal back handling.
        onBackPressed();
    }


    /**
     * One exchange row. It is an inner non-static class, so each instance made in loadRecords
     * belongs to this activity instance.
     */
    public class ExchangeRecord
    {
        public String id;
        public String name;
        public int credits;
        public String image;
        public String createTime;
        public String state;
        public String orderNo;
        public String receiver;
        public String address;
        public String remark;
    }

    //load data
    private void loadRecords(boolean isRefresh, String startDate, String endDate, String status)
    {

        // The request is queued asynchronously with the token and the three filter strings; empty
        // strings are sent as they are.
        apiService.getCreditsOrder(token,startDate,endDate,status).enqueue(new HttpCallback<BaseResponse<List<ExchangeRecord>>>()
        {

            @Override
            public void onError(int code, String message) {
                // On failure the list keeps its old rows; only the loading layout and the refresh
                // indicator are cleared.
                Toast.makeText(ExchangeHistoryActivity.this,"连接服务器失败，请重试",Toast.LENGTH_SHORT).show();
                layoutLoading.setVisibility(View.GONE);
                crlRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<ExchangeRecord>>> call, BaseResponse<List<ExchangeRecord>> response) {


                List<ExchangeRecord> recordList=response.getData();

                // Only null data counts as no data. An empty non-null list clears the rows but
                // keeps the blank layout hidden.
                if(recordList!=null)
                {
                    records.clear();
                    // Enables refresh again in case an earlier null response turned it off.
                    crlRefresh.setRefreshEnabled(true);
                    layoutBlank.setVisibility(View.GONE);

                    // The rows replace the previous ones; each item is copied field by field into
                    // a new ExchangeRecord.
                    for(ExchangeRecord exchangeRecord:recordList)
                    {
                        ExchangeRecord record=new ExchangeRecord();

                        record.id=exchangeRecord.id;
                        record.credits=exchangeRecord.credits;
                        record.image=exchangeRecord.image;
                        record.createTime=exchangeRecord.createTime;
                        record.state=exchangeRecord.state;
                        record.orderNo=exchangeRecord.orderNo;
                        record.receiver=exchangeRecord.receiver;
                        record.address=exchangeRecord.address;
                        record.remark=exchangeRecord.remark;
                        record.name=exchangeRecord.name;


                        records.add(record);
                    }
                    adapter.notifyDataSetChanged();
                }
                else  //没有数据
                {
                    // With refresh disabled, only a new load from the filter dialog can bring the
                    // list back.
                    crlRefresh.setRefreshEnabled(false);
                    layoutBlank.setVisibility(View.VISIBLE);

                }

                // Both branches end here, so the loading layout is hidden and the refresh
                // indicator stopped even when there is no data.
                layoutLoading.setVisibility(View.GONE);
                crlRefresh.refreshComplete();
            }
        });

    }

    /**
     * 计算某年某月的天数
     */
    private int daysInMonth(int year, int month) {

        // Only divisibility by 4 decides February. From 2008 up to 2099 this agrees with the
        // Gregorian rule, e.g. 2012 gives 29 and 2014 gives 28.
        int yearMod4 = year % 4;

        // Months 1 to 12 map to their day counts; any other value falls through to the 30 below.
        switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return yearMod4 == 0 ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
        }

        return 30;
    }

    /**
     * 设置天数的适配器
     * @param days
     */
    private void setDayAdapter(int days) {
        // Replaces the day wheel's adapter with labels from 1 to days; for example, February 2014
        // gives 01 to 28.
        wheelDay.setViewAdapter(new NumericWheelAdapter(this, 1, days,"%02d"));
    }

    /**
     * 年或月切换时刷新天数
     */
    private void refreshDayWheel(int year, int month){
        // Called from wheelListener with values already converted from wheel indexes.
        int daysCount = daysInMonth(year, month);
        setDayAdapter(daysCount);
    }

}
