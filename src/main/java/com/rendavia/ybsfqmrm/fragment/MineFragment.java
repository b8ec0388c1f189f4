/*
 * Shows the user's profile page: a nickname and avatar header, plus rows that open the wallet,
 * orders, courses, works, viewing history, reward and settings screens. Whenever
 * onVisibilityChanged reports the page visible, the profile is fetched from the server and cached
 * in preferences under USER_DATA, and the header is refreshed. initView paints the header from
 * that cache first, so it has content before the fetch returns. The settings row and the avatar
 * are opened for a result. onActivityResult applies the returned avatar path or nickname and
 * records in changedAvatar whether the avatar changed, so later launches can pass the local path
 * on.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PrefsUtils;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.CommentRewardActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.MyCourseActivity;
import com.rendavia.ybsfqmrm.activity.MyWorksActivity;
import com.rendavia.ybsfqmrm.activity.OrderActivity;
import com.rendavia.ybsfqmrm.activity.SettingActivity;
import com.rendavia.ybsfqmrm.activity.UserSettingActivity;
import com.rendavia.ybsfqmrm.activity.VideoHistoryActivity;
import com.rendavia.ybsfqmrm.activity.WalletActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

import com.rendavia.ybsfqmrm.callback.FragmentCallback;

import app.util.StatusBarUtil;

/**
 * Implements FragmentCallback, whose onVisibilityChanged drives the server fetch and whose
 * lazyLoad is not used for loading here.
 */
public class MineFragment extends BaseFragment implements FragmentCallback {

    @BindView(R.id.ll_setting)
    public LinearLayout    llSetting;//设置
    @BindView(R.id.iv_avatar)
    public ImageView       ivAvatar;//头像
    @BindView(R.id.tv_user_nick)
    public TextView        tvUserNick;//昵称
    @BindView(R.id.ll_wallet)
    public LinearLayout    llWallet;//钱包
    @BindView(R.id.ll_my_order)
    public LinearLayout    llMyOrder;//我的订单
    @BindView(R.id.ll_my_course)
    public LinearLayout    llMyCourse;//我的课程
    @BindView(R.id.ll_my_works)
    public LinearLayout    llMyWorks;//我的作品
    @BindView(R.id.ll_history)
    public LinearLayout    llHistory;//观看历史
    @BindView(R.id.ll_gift)
    public LinearLayout    llGift;//作品奖励
    /**
     * Set only from the avatar result extras in onActivityResult. While it is true, the settings
     * and avatar screens are launched with avatarLocal as the AvatarLocal extra.
     */
    public boolean changedAvatar = false;//是否更改过头像
    /**
     * The avatar path returned by the avatar result. It is shown in ivAvatar and forwarded to
     * later screens only when changedAvatar is true.
     */
    public String  avatarLocal;//本地头像路径
    public  String  productCode = "CJKT-002";
    public AlertDialog dialog;

    /**
     * Fetches the profile asynchronously, so the header keeps the cached values from initView
     * until the callback runs. On success the bean is saved under USER_DATA before any view is
     * touched, and the settings click later reads that saved copy back.
     */
    private void loadPersonal() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                // After the nick and avatar, the unread count sets the dot on the host: non-zero
                // shows it, zero hides it. Because context is cast to MainActivity, this fragment
                // must be hosted by that activity.
                PersonalBean userData = response.getData();
                PrefsUtils.saveObject(context, "USER_DATA", userData);
                // A null nick and the literal text "null" both fall back to the prefix plus the
                // uid. For example, uid 1024 with nick "null" shows 超级学员1024.
                if (userData.getNick() != null && !userData.getNick().equals("null")) {
                    tvUserNick.setText(userData.getNick());
                } else {
                    tvUserNick.setText("超级学员" + userData.getUid());
                }
                imageLoader.displayImage(userData.getAvatar(), ivAvatar,-1);
                //有未读消息，显示小红点
                if (userData.getUnread() != 0) {
                    ((MainActivity) context).showUnreadDot();
                } else {
                    ((MainActivity) context).hideUnreadDot();
                }
            }
        });
    }

    /**
     * Dispatches on resultCode only and ignores requestCode, so any launched screen that returns
     * these codes is handled the same way. Missing data or missing extras leave the header
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // 5020 carries a new avatar only, 5021 a new nick only, and 5022 both. Any other
                // resultCode is ignored.
                if (resultCode == 5020) {
                    avatarLocal = bundle.getString("avatar");
                    imageLoader.displayImage(avatarLocal, ivAvatar);
                    // Copied from the extras rather than forced to true, so an absent or false
                    // value clears the flag again.
                    changedAvatar = bundle.getBoolean("changedAvatar");
                } else if (resultCode == 5021) {
                    tvUserNick.setText(bundle.getString("nick"));
                } else if (resultCode == 5022) {
                    avatarLocal = bundle.getString("avatar");
                    imageLoader.displayImage(avatarLocal, ivAvatar);
                    tvUserNick.setText(bundle.getString("nick"));
                    changedAvatar = bundle.getBoolean("changedAvatar");
                }
            }
        }
    }

    /**
     * Showing the page again after a hide does not recreate its view. The status bar colour set in
     * onCreateView is therefore re-applied here each time hidden becomes false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setColor(getActivity(), Color.parseColor("#02C99F"));
        }
    }


    /**
     * Ends the page-tracking span opened in onResume. Both calls use the same page name so they
     * pair up.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("我的");

        super.onPause();
    }

    @Override
    public void onResume()
    {
        MobclickAgent.onPageStart("我的");

        super.onResume();
    }

    /**
     * Colours the status bar before inflating. Inflation does not attach to the container, leaving
     * that to the caller.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        StatusBarUtil.setColor(getActivity(), Color.parseColor("#02C99F"));
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    /**
     * Needs the bound views. It fills the header from the cached USER_DATA object, if one exists.
     * Without a cache, the nick and avatar keep their layout defaults until loadPersonal succeeds.
     */
    @Override
    public void initView(View view) {
        PersonalBean userData = (PersonalBean) PrefsUtils.readObject(context, "USER_DATA");
        if (userData != null) {
            if (userData.getNick() != null && !userData.getNick().equals("null")) {
                tvUserNick.setText(userData.getNick());
            } else {
                tvUserNick.setText("超级学员" + userData.getUid());
            }
            imageLoader.displayImage(userData.getAvatar(), ivAvatar,-1);
        }
        // Removes the stored "account" entry every time the view is initialised. USER_DATA is left
        // in place.
        PrefsUtils.remove(context, "account");
    }

    /**
     * Wires each row to its screen. Only the settings row and the avatar expect a result, and only
     * the order, settings and avatar clicks log an analytics event.
     */
    @Override
    public void initListener() {
        //钱包
        llWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动WalletActivity
                Intent intent = new Intent(context, WalletActivity.class);
                startActivity(intent);
            }
        });
        //我的订单
        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_waitpay");
                Intent intent = new Intent(context, OrderActivity.class);
                Bundle bundle = new Bundle();
                // OrderActivity receives the type as the string "0" inside the bundle, not as an
                // int.
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //设置
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_seeting");
                Intent intent = new Intent(context, SettingActivity.class);
                if (changedAvatar) {
                    intent.putExtra("AvatarLocal", avatarLocal);
                }
                // Passes the cached profile as the UserData extra. It is null if nothing has been
                // saved yet, which initView also allows for. The request code is 4100.
                PersonalBean userData = (PersonalBean) PrefsUtils.readObject(context, "USER_DATA");
                intent.putExtra("UserData", userData);
                startActivityForResult(intent, 4100);
            }
        });
        //个人头像-自定义头像
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_avatar");
                Intent intent = new Intent(context, UserSettingActivity.class);
                if (changedAvatar) {
                    intent.putExtra("AvatarLocal", avatarLocal);
                }

                // Request code 5011. Whatever this screen returns is applied by onActivityResult
                // according to its resultCode.
                startActivityForResult(intent,5011);
            }
        });

        //我的课程
        llMyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCourseActivity.class));
            }
        });
        //我的作品
        llMyWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyWorksActivity.class));
            }
        });
        //观看历史
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动VideoHistoryActivity
                Intent intent = new Intent(context, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });
        //作品奖励
        llGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动CommentRewardActivity
                Intent intent = new Intent(context, CommentRewardActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The profile is re-fetched every time the page becomes visible, so the nick, avatar and
     * unread dot follow server changes. Becoming invisible does nothing.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            loadPersonal();
        }
    }

    /**
     * Left empty because loading happens in onVisibilityChanged instead.
     */
    @Override
    public void lazyLoad() {

    }
}
