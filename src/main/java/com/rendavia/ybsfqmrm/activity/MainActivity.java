/*
 * Runs the app's main screen. setupTabs builds a TabManager over WorksFragment, HostFragment and
 * MineFragment and opens the home tab. initData may show a once-a-day login reward dialog, then
 * starts two network calls: one stores the customer-service WeChat id and one checks for a newer
 * app version. A newer version whose change level is not "1" opens the update dialog; its buttons
 * request storage access through MainPermission, and once access is granted
 * downloadUpdateAfterStorage starts UpDataService with the APK URL. Each of the three phone-state
 * permission result callbacks initializes third-party SDKs.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.VersionUtils;
import app.util.TabManager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PrefsUtils;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.application.MyApplication;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AppUpdateBean;
import com.rendavia.ybsfqmrm.bean.CustomContractData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.fragment.HostFragment;
import com.rendavia.ybsfqmrm.fragment.MineFragment;
import com.rendavia.ybsfqmrm.fragment.MyCourseFragment;
import com.rendavia.ybsfqmrm.fragment.WorksFragment;
import com.rendavia.ybsfqmrm.service.UpDataService;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.support.annotation.NonNull;

import java.util.Calendar;

import app.permission.MainPermission;

import retrofit2.Call;

import app.util.AppConstants;

/**
 * 主页面,底部Tab栏
 */

@RuntimePermissions
public class MainActivity extends BaseActivity {

    /**
     * Filled in by MainActivity_ViewBinding from the activity's decor view; viewRead is the
     * unread-message dot toggled by hideUnreadDot and showUnreadDot.
     */
    @BindView(R.id.ll_host) public LinearLayout llHost;
    @BindView(R.id.ll_works)        public LinearLayout llWorks;
    @BindView(R.id.ll_mine)        public LinearLayout llMine;
    @BindView(R.id.view_read)       public View viewRead;

    /**
     * Created in setupTabs. onActivityResult and onNewIntent dereference it, so they rely on
     * setupTabs having already run.
     */
    public TabManager tabManager;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    public long lastBackPressTime = 0;// 上次点击系统返回键的时间
    /**
     * updateDialog is built once, the first time, and reused after that. loginTipDialog is
     * replaced each time showLoginTipDialog runs.
     */
    public AlertDialog updateDialog, loginTipDialog;//应用更新,每日登陆弹框

    private void checkAppUpdate() {
        // The request runs asynchronously, and its callbacks reach back into the activity through
        // MainActivity.this.
        apiService.getAppUpdateData().enqueue(new HttpCallback<BaseResponse<AppUpdateBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AppUpdateBean>> call, BaseResponse<AppUpdateBean> response) {
                AppUpdateBean data = response.getData();
                if (null != data) {//当版本小于服务器,才会更新
                    // Offers the update only when the server's versionCode is strictly greater
                    // than the installed one. For example, server 12 against installed 11
                    // continues to the level check, while 11 against 11 does nothing.
                    if(data.getVersionCode()>VersionUtils.getVersionCode(context)){
                        // Change level "1" gets no dialog. Any other level goes to
                        // buildUpdateDialog, where "2" and "3" pick which buttons are visible.
                        if(!(data.getChangeLevel()).equals("1")){
                            showUpdateDialog(MainActivity.this,data.getChangeLevel(),data.getChangeLog(),data.getVersionName(),data.getUrl());
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Shows the server's error message as-is, and no dialog appears.
                Toast.makeText(MainActivity.this, msg,Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 获取客服信息
     */
    private void fetchContactInfo() {
        // Stores the WeChat contact in the global AppConstants.wechat. Each success with data
        // overwrites it, and a failure leaves the previous value in place.
        apiService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                // A response without data leaves WECHAT_ID unchanged.
                if (data != null) AppConstants.WECHAT_ID = data.getWx();
            }

            @Override
            public void onError(int code, String msg) {
                // Only a toast is shown; the request is not retried here.
                Toast.makeText(context, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startUpdateService(String apkUrl,String version) {
        // The download itself happens in UpDataService; this method only hands it the two extras,
        // under the keys "apkUrl" and "versionName".
        Toast.makeText(context, "App正在更新，请稍微等待一下～", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, UpDataService.class);
        intent.putExtra("apkUrl", apkUrl);
        intent.putExtra("versionName",version);
        context.startService(intent);
    }

    /**
     * 结果码为5018时转交给课程页处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 5018 is forwarded to the course fragment, and only when the
        // TabManager holds that fragment; super still runs in every case.
        MyCourseFragment myCourseFragment = tabManager.getMyCourseFragment();
        if(null != myCourseFragment) {
            if(5018==resultCode){
                myCourseFragment.onActivityResult(requestCode,resultCode,data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits through MyApplication. For example, a press at
        // t=10000 shows the toast and stores 10000, and a press at t=11500 (a gap of 1500) exits.
        // A gap of exactly 2000 also exits, because the test is strictly greater than.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000){
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }else {
            MyApplication.getInstance().exitApp();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without the extra gives -1 and changes nothing. Only index 0 switches tabs, to
        // the home tab.
        int newIntentIndex = intent.getIntExtra("TabFragment",-1);//跳转fragment所用
        if(0==newIntentIndex){
            tabManager.select(llHost);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to MainPermission after the base class has
        // handled them.
        MainPermission.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Acts only when launched from "SplashActivity" with loginCode 0 and days above 1. It
        // records today's day of month under LAST_TIPS_SHOW_TIME when that value differs, and then
        // shows the daily-login tip.
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            if(null != bundle.getString("from")){
                String from = bundle.getString("from");
                if(null != from && from.equals("SplashActivity")){//从启动界面进入
                    int loginCode = bundle.getInt("loginCode",-1);
                    if(0==loginCode){
                        int days = bundle.getInt("days");
                        int credits = bundle.getInt("credits");
                        if(days >1){//每天只记录一次
                            // Compares only the day of the month, so the stored value is a number
                            // from 1 to 31, not a full date.
                            int lastShowTime = PrefsUtils.getInt(context, "LAST_TIPS_SHOW_TIME");
                            Calendar calendar = Calendar.getInstance();
                            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                            if(dayOfMonth != lastShowTime){
                                PrefsUtils.putInt(context,"LAST_TIPS_SHOW_TIME",dayOfMonth);
                                showLoginTipDialog(days,credits);
                            }
                        }
                    }
                }
            }
        }
        //获取客服信息
        fetchContactInfo();
        // Both requests are started after the login-tip logic, whether or not the tip was shown.
        checkAppUpdate();
    }

    @Override
    public void setupTabs() {
        // Holds the time that onPhoneStateNeverAsk stored.
        long readPhoneStatePermissionTimes = PrefsUtils.getLong(context, "READ_PHONE_STATE");
        // 2*24*60*60*1000 = 172,800,000 ms, which is two days. The permission is requested again
        // only after two days have passed since that time.
        if(readPhoneStatePermissionTimes +(2*24*60*60*1000)<System.currentTimeMillis()){
            MainPermission.requestPhoneStatePermission(this);
        }else{//距上次选择不再询问未满两天,不再请求权限,直接初始化SDK
            MyApplication.getInstance().initThirdPartySdks();
        }
        // Fragments are placed into the R.id.flContainer view.
        tabManager = new TabManager(getSupportFragmentManager(), R.id.flContainer);
        //设置Tab图片显示
        tabManager.setTabViews(llWorks, llHost, llMine);
        tabManager.setFragments(WorksFragment.class, HostFragment.class, MineFragment.class);
        // The home tab is selected first, even though it is the second one registered.
        tabManager.select(llHost);
    }

    //读取手机状态权限允许回调
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void requestPhoneStatePermission() {
        // Reached when READ_PHONE_STATE is granted. The denied and never-ask callbacks below
        // initialize the same SDKs, so SDK setup does not depend on the user's answer.
        MyApplication.getInstance().initThirdPartySdks();
    }

    //申请权限的解释说明,android 请求权限规定
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void showPhoneStateRationale(PermissionRequest request) {
        // Proceeds to the system prompt straight away, without showing any explanation.
        request.proceed();
    }

    //拒绝读取手机状态权限后的回调
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStateDenied() {
        MyApplication.getInstance().initThirdPartySdks();
    }

    /**
     * 读取手机状态权限选择不再询问后的回调,记录时间并初始化SDK
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStateNeverAsk() {
        // Records when the user chose never-ask, so setupTabs skips the request for the next two
        // days.
        PrefsUtils.putLong(context,"READ_PHONE_STATE",System.currentTimeMillis());
        MyApplication.getInstance().initThirdPartySdks();
    }

    //没有未读消息,隐藏小红点
    public void hideUnreadDot() {
        viewRead.setVisibility(View.GONE);
    }

    //有未读消息,显示小红点
    public void showUnreadDot() {
        viewRead.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出登录框提示获取积分
     * @param  days,credits
     */
    private void showLoginTipDialog(int days,int credits) {
        // Uses the dialog_center style, and each call builds a new dialog.
        loginTipDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = loginTipDialog.getWindow();
        // The content view is set after show(), because AlertDialog installs its own layout the
        // first time it is shown, and that would overwrite an earlier setContentView.
        loginTipDialog.show();
        window.setContentView(R.layout.alertdialog_logintip);
        TextView txDays = (TextView) window.findViewById(R.id.tv_days);
        TextView txCridits = (TextView) window.findViewById(R.id.tv_cridits);
        txDays.setText(days+"");
        txCridits.setText(credits+"");
        // The Handler is created on the UI thread, so the dismissal also runs there, 3500 ms after
        // the dialog appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            // Looks up the field when the timer fires, so it dismisses whichever login-tip dialog
            // is stored at that moment.
            getLoginTipDialog(MainActivity.this).dismiss();
            }
        },3500);
    }

    /**
     * 申请文件读写权限前的说明弹框
     * @param request
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStorageRationale(final PermissionRequest request) {
        // "开启" lets the system prompt go ahead and "拒绝" cancels the request; both buttons close
        // this dialog.
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setMessage("开启文件读写权限，允许访问文件")
                .setPositiveButton("开启", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("拒绝", new MyDailogBuilder.OnNegativeClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Runs once both storage permissions are held, and starts the APK download service.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void downloadUpdateAfterStorage(String apkUrl,String version) {
        startUpdateService(apkUrl,version);
    }

    /**
     * 文件读写权限被拒绝,引导前往设置页面开启
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNeverAsk() {
        // Offers only a button that opens this app's system settings page, where the user can
        // grant storage access by hand.
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setMessage("文件读写权限被拒绝，请前往设置页面手动为硬笔书法启蒙入门开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Static wrappers around instance members; the update-dialog click listeners use them to reach
     * the activity.
     */
    public static void showUpdateDialog(final MainActivity activity, final String changeLevel, final String changeLog, final String versionName, final String url) {
        activity.buildUpdateDialog(changeLevel,changeLog,versionName,url);
    }

    //请求文件读写权限后下载更新
    public static void requestInstallPermission(MainActivity activity,final String url,final String versionName) {
        activity.requestStorageForUpdate(url,versionName);
    }

    public static AlertDialog getUpdateDialog(final MainActivity activity) {
        return activity.updateDialog;
    }

    public static AlertDialog getLoginTipDialog(final MainActivity activity){
        return activity.loginTipDialog;
    }

    /**
     * The arguments only matter on the first call. Later calls re-show the existing dialog, which
     * keeps the text and listeners from that first call.
     */
    private void buildUpdateDialog(final String changeLevel, final String changeLog, final String versionName, final String url) {
        if (null == updateDialog) {
            View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_app_update, null, false);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView forceUpdateSure = (TextView) view.findViewById(R.id.tv_force_update_sure);
            TextView normalUpdateCancel = (TextView) view.findViewById(R.id.tv_normal_update_cancel);
            TextView normalUpdateSure = (TextView) view.findViewById(R.id.tv_normal_update_sure);
            // "2" hides the force button and keeps cancel and confirm. "3" shows only the force
            // button, so the user cannot decline. Any other level keeps the layout's default
            // visibility.
            if(changeLevel.equals("2")){
                forceUpdateSure.setVisibility(View.GONE);
            }else if(changeLevel.equals("3")){//强制升级
                forceUpdateSure.setVisibility(View.VISIBLE);
                normalUpdateCancel.setVisibility(View.GONE);
                normalUpdateSure.setVisibility(View.GONE);
            }
            tvContent.setText(changeLog);
            forceUpdateSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before storage access is requested, so a permission prompt
                    // or rationale dialog never appears underneath it.
                    getUpdateDialog(MainActivity.this).dismiss();
                    requestInstallPermission(MainActivity.this,url,versionName);
                }
            });
            normalUpdateSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getUpdateDialog(MainActivity.this).dismiss();
                    requestInstallPermission(MainActivity.this,url,versionName);
                }
            });
            normalUpdateCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getUpdateDialog(MainActivity.this).dismiss();
                }
            });
            // Built as non-cancelable at 0.78 of the width, so back presses and outside touches do
            // not close it; it closes only through its buttons.
            updateDialog = new MyDailogBuilder(context)
                    .setView(view, true)
                    .setWidthScale(0.78f)
                    .setCancelable(false)
                    .build()
                    .show();
        } else {
            updateDialog.show();
        }
    }

    /**
     * Marked for API 23 (M), the first level with runtime permissions. The permission request
     * itself is handed to MainPermission.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStorageForUpdate(final String url, final String versionName) {
        MainPermission.requestStoragePermission(MainActivity.this,url,versionName);
    }

}
