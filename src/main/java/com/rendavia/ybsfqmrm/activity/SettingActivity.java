/*
 * Runs the settings screen. It shows a profile header, mobile-network and push switches and the
 * cache size, plus entries for account safety, download path, update check, about, feedback, store
 * rating and logout. initData takes the profile from the "UserData" intent extra and then asks the
 * server for a fresh one; a successful reply redraws the header through updateUserInfo. This
 * repeats on every restart and whenever the screen becomes visible. The push switch stores
 * PUSH_SWITCH and then calls updatePushSetting, which registers with Umeng push and binds the
 * stored USER_ID as an alias, or removes that alias when switched off. The shared personal field
 * must be non-null before the header is drawn or the account-safety page opens.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.VersionUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PrefsUtils;
import app.util.CacheUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AppUpdateBean;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.TokenStore;
import com.rendavia.ybsfqmrm.utils.dialog.DialogHelper;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.rendavia.ybsfqmrm.view.PersonalItemView;
import com.rendavia.ybsfqmrm.view.SwitchButton;
import com.rendavia.ybsfqmrm.view.TopBar;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.callback.FragmentCallback;

public class SettingActivity extends BaseActivity implements FragmentCallback{


    @BindView(R.id.tb)
    public TopBar tb;
    @BindView(R.id.sv)
    public ScrollView sv;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_phonenum)
    public TextView tvPhonenum;
    @BindView(R.id.tv_unlogin)
    public TextView tvUnlogin;
    @BindView(R.id.icon_user_set)
    public IconTextView iconUserSet;
    @BindView(R.id.rl_user)
    public RelativeLayout rlUser;
    @BindView(R.id.piv_account_safe)
    public PersonalItemView pivAccountSafe;
    @BindView(R.id.sb_net_set)
    public SwitchButton sbNetSet;
    @BindView(R.id.rl_net)
    public RelativeLayout rlNet;
    @BindView(R.id.sb_push)
    public SwitchButton sbPush;
    @BindView(R.id.rl_push)
    public RelativeLayout rlPush;
    @BindView(R.id.piv_clear_cache)
    public PersonalItemView pivClearCache;
    @BindView(R.id.piv_dir_store)
    public PersonalItemView pivDirStore;
    @BindView(R.id.piv_check_updata)
    public PersonalItemView pivCheckUpdata;
    @BindView(R.id.piv_about)
    public PersonalItemView pivAbout;
    @BindView(R.id.piv_feedback)
    public PersonalItemView pivFeedback;
    @BindView(R.id.piv_evaluate)
    public PersonalItemView pivEvaluate;
    @BindView(R.id.cv_logout)
    public CardView cvLogout;

    /**
     * Holds the current profile. initData sets it from the intent, and a non-null server result
     * replaces it; it stays null until one of them supplies a value.
     */
    public PersonalBean personal;


    /**
     * Requires personal to be non-null. A non-empty "AvatarLocal" extra takes precedence over the
     * profile's avatar URL. The version label is "V" plus the installed version name, so 2.1.0
     * shows as V2.1.0.
     */
    private void updateUserInfo() {
        String localImgUrl = this.getIntent().getStringExtra("AvatarLocal");
        if (null != localImgUrl && localImgUrl.length()!= 0) {
            imageLoader.loadLocalImage(localImgUrl, ivAvatar);
        } else {
            imageLoader.loadImage(personal.getAvatar(), ivAvatar);
        }
        tvNick.setText(personal.getNick());
        tvPhonenum.setText("手机：" + personal.getPhone());
        //软件更新选项显示当前版本号
        String versionName = "V" + VersionUtils.getVersionName(this);
        pivCheckUpdata.setTvDescribe(versionName);
    }


    /**
     * Static entry points that run the private push and header updates on the given activity
     * instance. The push switch listener goes through setPushSwitch.
     */
    public static void setPushSwitch(SettingActivity activity, boolean enabled){
            activity.updatePushSetting(enabled);
    }
    public static void refreshUserInfo(SettingActivity activity){
            activity.updateUserInfo();
    }


    /**
     * Reads USER_ID from preferences and uses it as the alias for both adding and deleting. The
     * failure and alias callbacks do nothing, so a failed registration leaves no trace beyond the
     * switch state already stored.
     */
    private void updatePushSetting(boolean enabled){
        String userId = PrefsUtils.getString(context,"USER_ID");
        PushAgent instance = PushAgent.getInstance(context);
        if(enabled){
            instance.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    Toast.makeText(SettingActivity.this,"成功",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });

            instance.addAlias(userId, "cjkt_id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });

            //添加别名后执行自定义点击行为
            instance.setNotificationClickHandler(new UmengNotificationClickHandler(){
                // 自定义消息的点击行为
                @Override
                public void dealWithCustomAction(Context context, UMessage msg) {
                    Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                }

                // 通知点击处理：包含http的打开网页，course类型打开课程详情，其余回到首页
                @Override
                public void handleMessage(Context context, UMessage msg) {
                    super.handleMessage(context, msg);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String activityId = msg.activity;
                    String type;
                    String id = null;
                    //通用url，即包含http
                    if(activityId.contains("http")){
                        intent.setClass(SettingActivity.this.getApplication(),WebDisActivity.class);
                        bundle.putString("jump_url",activityId);
                        intent.putExtras(bundle);
                        SettingActivity.this.startActivity(intent);
                    }else{
                        // For a value such as app/course?id=42, the last '/' is at 3 and the last
                        // '?' is at 10, so type is course. The last '=' is at 13, so id is 42, and
                        // the course detail page opens with cid 42. A missing '/' or '?' leaves
                        // type null and the tap opens MainActivity; a missing '=' leaves id null.
                        int slash = activityId.lastIndexOf("/");
                        int question = activityId.lastIndexOf("?");
                        int equals = activityId.lastIndexOf("=");
                        if(slash == -1 || question == -1){
                            type = null;
                        }else{
                            type = activityId.substring(slash+1,question);
                        }
                        if(equals == -1){
                            id = null;
                        }else{
                            id = activityId.substring(equals+1,activityId.length());
                        }
                        if(type != null && type.equals("course")){
                            intent.setClass(SettingActivity.this.getApplication(),VideoDetailActivity.class);
                            bundle.putString("cid",id);
                        }else{
                            intent.setClass(SettingActivity.this.getApplication(),MainActivity.class);
                        }
                        intent.putExtras(bundle);
                        SettingActivity.this.startActivity(intent);
                    }
                }

                @Override
                public void launchApp(Context context, UMessage uMessage) {
                    super.launchApp(context, uMessage);
                }
            });
            // Stored as true here as well. When the switch is turned off, this method writes
            // nothing, and only the switch listener records false.
            PrefsUtils.putBoolean(context,"PUSH_SWITCH",true);
        }else{
            //移除别名
            instance.deleteAlias(userId, "cjkt_id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
        }
    }

    /**
     * Shows the update dialog only when the server's versionCode is strictly greater than the
     * installed one: server 12 against local 11 shows it, while equal codes or a null data body do
     * nothing. Errors appear as a toast carrying the server message.
     */
    private void checkAppUpdate(){
        apiService.getAppUpdateData().enqueue(new HttpCallback<BaseResponse<AppUpdateBean>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(SettingActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<AppUpdateBean>> call, BaseResponse<AppUpdateBean> response) {
              AppUpdateBean bean =   response.getData();
              if(bean != null){
                  int code = bean.getVersionCode();
                  if(code > VersionUtils.getVersionCode(context)){
                      new DialogHelper(SettingActivity.this).showUpdateDialog(bean.getChangeLog(),bean.getVersionName(),bean.getUrl());
                  }
              }
            }
        });
    }

    /**
     * Errors are ignored, which leaves whatever profile initData took from the intent.
     */
    private void loadPersonalInfo() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                // Null data keeps the profile taken from the intent. The view is refreshed only
                // when there is a profile.
                if(response.getData() != null)
                personal = response.getData();
                if(personal != null)
                updateUserInfo();
            }
        });
    }

    /**
     * Clears the stored refresh token and removes the push alias. It then returns result code 1 to
     * the caller, opens the login screen and finishes this activity.
     */
    private void logout(){
        TokenStore.getTokenStore().setRefreshTokenData(null);
        updatePushSetting(false);
        setResult(1);
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * After clearing, the label is recomputed from the cache size. If measuring throws, the stack
     * trace is printed and the label keeps its old text.
     */
    private void showClearCacheDialog(){
        new MyDailogBuilder(context, R.style.dialog_center).setTitle("清除缓存")
                .setMessage("确认清除所有缓存？").addCancelButton()
                .setPositiveButton("确定", new MyDailogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        CacheUtils.clearAllCache(context);
                        dialog.dismiss();
                        try {
                            pivClearCache.setTvDescribe(""+CacheUtils.getTotalCacheSize(context));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).create().show();
    }

    /**
     * Each restart rereads the intent profile and fetches the profile from the server again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if(visible){
            initData();
        }
    }


    /**
     * The feedback row is not in this list; it has its own click listener set in initListener.
     */
    @OnClick({R.id.rl_user, R.id.piv_account_safe, R.id.piv_dir_store, R.id.piv_check_updata, R.id.piv_clear_cache, R.id.cv_logout,R.id.piv_about,R.id.piv_evaluate})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.piv_about:
                intent = new Intent(context, AboutCJKTActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_user:
                intent = new Intent(context, UserSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.piv_account_safe:
                // Opens only once a profile is known.
                if (personal == null) break;
                intent = new Intent(context, AccountSafeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum",personal.getPhone());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.piv_dir_store:
                //跳转设置存储路径
                intent = new Intent(context,SetDownloadPathActivity.class);
                startActivity(intent);
                break;
            case R.id.piv_check_updata:
                //检查更新
                checkAppUpdate();
                break;
            case R.id.piv_evaluate:
                try{
                    // Opens the store page for this package through a market: URI. If no app can
                    // handle it, startActivity throws and a toast reports that no app market was
                    // found.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }catch (Exception e){
                    Toast.makeText(context,"未检测到应用市场",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.piv_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.cv_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Both switches write their state to preferences on every change. Only the push switch also
     * changes the push registration, and it writes the preference before applying the change.
     */
    @Override
    public void initListener() {

            // 移动网络开关
            sbNetSet.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            PrefsUtils.putBoolean(context,"CARD_NET_SWITCH",isChecked);
                        }
                    }
            );

        // 切换推送
        sbPush.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        PrefsUtils.putBoolean(context,"PUSH_SWITCH",isChecked);
                        setPushSwitch(SettingActivity.this,isChecked);
                    }
                });

        // 意见反馈监听
        pivFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubmitFeedActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public void initData() {
        // Starts from the profile passed in "UserData", then replaces it with the network result.
        // This also runs from onRestart and onVisibilityChanged.
        personal = (PersonalBean)getIntent().getSerializableExtra("UserData");
        loadPersonalInfo();
    }

    /**
     * The initial switch states come from CARD_NET_SWITCH and PUSH_SWITCH. The cache size is shown
     * in its string form, and a measuring failure leaves the label unchanged.
     */
    @Override
    public void initView() {
            //  设置网络开关是否打开
            boolean iscardState = PrefsUtils.getBoolean(context,"CARD_NET_SWITCH");
            sbNetSet.setChecked(iscardState);
            // 设置推送开关是否打开
            boolean isPushSwitch = PrefsUtils.getBoolean(context,"PUSH_SWITCH");
            sbPush.setChecked(isPushSwitch);
            // 缓存大小
            try {
                pivClearCache.setTvDescribe(""+CacheUtils.getTotalCacheSize(context));
            }catch (Exception e){
                e.printStackTrace();
            }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_systemsetting;
    }
}
