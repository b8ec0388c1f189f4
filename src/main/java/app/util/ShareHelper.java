/*
 * Starts sharing of web links or images to WeChat, QQ and Weibo through the Umeng share SDK. Every
 * share method first stores the activity's application context in appContext and writes
 * share_method under "APP_SHARE_KEY" in SharedPrefs. It then checks that the target app is
 * installed and supported. If either check fails, it posts Event(false), shows a toast and stops.
 * Otherwise it builds a UMWeb or UMImage and starts a ShareAction with the one static
 * shareListener. That listener posts the result as an Event, and after a success it may send a
 * share log to the server. Because appContext and the stored key are shared, the listener always
 * sees the values from the most recent share call.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.RetrofitClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.rendavia.ybsfqmrm.utils.Event;
import com.rendavia.ybsfqmrm.utils.EventDispatcher;

import java.io.File;

import retrofit2.Call;

public class ShareHelper {

    /**
     * Set to the calling activity's application context on each share so shareListener can show
     * toasts and read preferences without keeping the activity.
     */
    public static Context appContext;
    /**
     * Read by shareListener for its toasts and preference lookup.
     */
    public static Context getAppContext() {
        return appContext;
    }
    /**
     * @description 微信分享链接
     * @params title 分享链接for title
     * @params description 分享链接for description
     * @params url 分享链接地址
     * @params thumb 分享链接图标缩略网络地址
     * @params wechat_friend_circle (0:分享到朋友圈, 其他:分享到好友)
     * @return none
     */
    public static void shareWechatLink(Activity activity, String title, String description, String url,
                                        String thumb, int wechat_friend_circle,int share_method) {
        // Set before the checks so that the toasts here and the later listener callbacks both have
        // a context.
        appContext = activity.getApplicationContext();
        // Written before the install check, so even an attempt that stops early replaces the key
        // the listener will read later.
        SharedPrefs.put(activity, "APP_SHARE_KEY", share_method);
        // When the app is missing, Event(false) tells subscribers the share failed before any SDK
        // share starts.
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)){
            EventDispatcher.getDefault().post(new Event(false));
            ToastUtils.show(appContext,"请先安装微信应用",Toast.LENGTH_SHORT);
            return;
        }
        // Reached only when the app is installed. An installed app that the SDK reports as
        // unsupported gets the update message instead.
        if (!UMShareAPI.get(activity).isSupport(activity,SHARE_MEDIA.WEIXIN)){
            EventDispatcher.getDefault().post(new Event(false));
            ToastUtils.show(appContext,"请先更新微信应用",Toast.LENGTH_SHORT);
            return;
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        // A null or empty thumb leaves the link without a thumbnail image.
        if (!TextUtils.isEmpty(thumb)) {
            UMImage umImage = new UMImage(activity, thumb);
            umWeb.setThumb(umImage);
        }

        // Only 0 goes to WEIXIN_CIRCLE; any other value, such as 1 or -1, shares to WEIXIN.
        if (wechat_friend_circle == 0) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        }
    }
    /**
     * Same flow as shareWechatLink but for QQ. Here qqzone_friend_circle 0 picks QZONE and
     * anything else picks QQ, and the toasts use Toast with the activity rather than ToastUtils.
     */
    public static void shareQqLink(Activity activity,String title,String description,String url,String thumb, int qqzone_friend_circle,int share_method){
        appContext = activity.getApplicationContext();
        SharedPrefs.put(activity, "APP_SHARE_KEY", share_method);
        // The install and support checks are made against QQ even when the target will be QZONE.
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)){
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(activity,"请先安装QQ应用",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UMShareAPI.get(activity).isSupport(activity,SHARE_MEDIA.QQ)){
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(activity,"请先更新QQ应用",Toast.LENGTH_SHORT).show();
            return;
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        if (!TextUtils.isEmpty(thumb)) {
            UMImage umImage = new UMImage(activity, thumb);
            umWeb.setThumb(umImage);
        }

        if (qqzone_friend_circle == 0) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * @description 微信分享图片
     * @params netImageUrl 图片网络地址
     * @params file 本地图片
     * @params resId R.id.resId
     * @params bitmap 内存Bitmap
     * @params byteArray byte[]
     * @params wechat_friend_circle (0:分享到朋友圈, 其他:分享到好友)
     * @return none
     */
    public static void shareWechatImage(Activity activity, String netImageUrl, File file, int resId,
                                         Bitmap bitmap, byte[] byteArray, int wechat_friend_circle,int share_method) {
        // The check steps are the same as in shareWechatLink; only the media differs.
        appContext = activity.getApplicationContext();
        SharedPrefs.put(activity, "APP_SHARE_KEY", share_method);
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)){
            EventDispatcher.getDefault().post(new Event(false));
            ToastUtils.show(appContext,"请先安装微信应用",Toast.LENGTH_SHORT);
            return;
        }
        if (!UMShareAPI.get(activity).isSupport(activity,SHARE_MEDIA.WEIXIN)){
            EventDispatcher.getDefault().post(new Event(false));
            ToastUtils.show(appContext,"请先更新微信应用",Toast.LENGTH_SHORT);
            return;
        }
        UMImage umImage = null;
        UMImage thumbImage = null;

        // The image source is picked in priority order: network URL, then an existing file, then
        // byteArray, then bitmap, then resId. For example, if a file and a bitmap are both given
        // and the file exists, the file is used. If the file does not exist, the choice falls
        // through to byteArray or bitmap. resId is used when none of the others are given.
        if (!TextUtils.isEmpty(netImageUrl)) {
            umImage = new UMImage(activity, netImageUrl);
            // The thumbnail is a second UMImage built from the same source as the main image.
            thumbImage = new UMImage(activity, netImageUrl);
        } else if (file != null && file.exists()) {
            umImage = new UMImage(activity, file);
            thumbImage = new UMImage(activity, file);
        } else if (byteArray != null) {
            umImage = new UMImage(activity, byteArray);
            thumbImage = new UMImage(activity, byteArray);
        } else if (bitmap != null) {
            umImage = new UMImage(activity, bitmap);
            thumbImage = new UMImage(activity, bitmap);
        } else {
            umImage = new UMImage(activity, resId);
            thumbImage = new UMImage(activity, resId);
        }

        // umImage is non-null here because every branch above assigns it.
        umImage.setThumb(thumbImage);
        if (wechat_friend_circle == 0) {
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(umImage)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umImage)
                    .setCallback(shareListener)
                    .share();
        }
    }
    /**
     * Same image-source order and checks as shareWechatImage, against QQ. qqzone_friend_circle 0
     * goes to QZONE and any other value goes to QQ.
     */
    public static void shareQqImage(Activity activity,String netImageUrl, File file, int resId,
                                    Bitmap bitmap, byte[] byteArray, int qqzone_friend_circle,int share_method){
        appContext = activity.getApplicationContext();
        SharedPrefs.put(activity, "APP_SHARE_KEY", share_method);
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)){
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(activity,"请先安装QQ应用",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UMShareAPI.get(activity).isSupport(activity,SHARE_MEDIA.QQ)){
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(activity,"请先更新QQ应用",Toast.LENGTH_SHORT).show();
            return;
        }
        UMImage umImage = null;
        UMImage thumbImage = null;

        if (!TextUtils.isEmpty(netImageUrl)) {
            umImage = new UMImage(activity, netImageUrl);
            thumbImage = new UMImage(activity, netImageUrl);
        } else if (file != null && file.exists()) {
            umImage = new UMImage(activity, file);
            thumbImage = new UMImage(activity, file);
        } else if (byteArray != null) {
            umImage = new UMImage(activity, byteArray);
            thumbImage = new UMImage(activity, byteArray);
        } else if (bitmap != null) {
            umImage = new UMImage(activity, bitmap);
            thumbImage = new UMImage(activity, bitmap);
        } else {
            umImage = new UMImage(activity, resId);
            thumbImage = new UMImage(activity, resId);
        }

        umImage.setThumb(thumbImage);
        if (qqzone_friend_circle == 0) {
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(umImage)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(umImage)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Weibo link share. There is no target flag; it always uses SINA.
     */
    public static void shareWeiboLink(Activity activity,String title,String description,String url,String thumb,int share_method){
        appContext = activity.getApplicationContext();
        SharedPrefs.put(activity, "APP_SHARE_KEY", share_method);
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)){
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(activity,"请先安装微博应用",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UMShareAPI.get(activity).isSupport(activity,SHARE_MEDIA.SINA)){
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(activity,"请先更新微博应用",Toast.LENGTH_SHORT).show();
            return;
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        if (!TextUtils.isEmpty(thumb)) {
            UMImage umImage = new UMImage(activity, thumb);
            umWeb.setThumb(umImage);
        }

        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(umWeb)
                .setCallback(shareListener)
                .share();
    }

    /**
     * @description 微博分享图片
     * @params netImageUrl 图片网络地址
     * @params file 本地图片
     * @params resId R.id.resId
     * @params bitmap 内存Bitmap
     * @params byteArray byte[]
     * @return none
     */

    public static void shareWeiboImage(Activity activity, String netImageUrl, File file, int resId,
                                        Bitmap bitmap, byte[] byteArray,int share_method){
        // Same image-source order as the other image shares, always sent to SINA.
        appContext = activity.getApplicationContext();
        SharedPrefs.put(activity, "APP_SHARE_KEY", share_method);
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)){
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(activity,"请先安装微博应用",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UMShareAPI.get(activity).isSupport(activity,SHARE_MEDIA.SINA)){
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(activity,"请先更新微博应用",Toast.LENGTH_SHORT).show();
            return;
        }
        UMImage umImage = null;
        UMImage thumbImage = null;

        if (!TextUtils.isEmpty(netImageUrl)) {
            umImage = new UMImage(activity, netImageUrl);
            thumbImage = new UMImage(activity, netImageUrl);
        } else if (file != null && file.exists()) {
            umImage = new UMImage(activity, file);
            thumbImage = new UMImage(activity, file);
        } else if (byteArray != null) {
            umImage = new UMImage(activity, byteArray);
            thumbImage = new UMImage(activity, byteArray);
        } else if (bitmap != null) {
            umImage = new UMImage(activity, bitmap);
            thumbImage = new UMImage(activity, bitmap);
        } else {
            umImage = new UMImage(activity, resId);
            thumbImage = new UMImage(activity, resId);
        }
        umImage.setThumb(thumbImage);
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();
    }


    /**
     * One listener shared by all share calls. The result Event it posts is what screens waiting on
     * a share receive.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // On success Event(true) is posted first, then the toast, then the optional server
            // log.
            EventDispatcher.getDefault().post(new Event(true));
            Toast.makeText(getAppContext(),"分享成功",Toast.LENGTH_SHORT).show();
            // Reads the share_method stored when the share began. It is 0 when nothing was stored,
            // and 0 means no log is sent.
            int methodKey = (Integer)SharedPrefs.get(getAppContext(),"APP_SHARE_KEY",0);
            if (methodKey!=0){
                //分享渠道[qq,weixin,weibo]
                //通知服务器分享
                String share_channel = "";
                // Maps the platform to a channel name: QQ and QZONE become "qq", and WEIXIN and
                // WEIXIN_CIRCLE become "weixin". Any other platform sends an empty channel.
                if (share_media.equals(SHARE_MEDIA.SINA)){
                    share_channel = "weibo";
                }else if (share_media.equals(SHARE_MEDIA.QQ)||share_media.equals(SHARE_MEDIA.QZONE)){
                    share_channel = "qq";
                }else if (share_media.equals(SHARE_MEDIA.WEIXIN)||share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
                    share_channel = "weixin";
                }
                // The log request is sent without waiting. Both callbacks are empty, so the
                // outcome of the request is neither shown nor retried.
                RetrofitClient.getAPIService().postShareLog(share_channel,methodKey).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse success) {

                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors and cancellations both post Event(false); only the toast text differs.
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(getAppContext(),"分享失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            EventDispatcher.getDefault().post(new Event(false));
            Toast.makeText(getAppContext(),"分享取消",Toast.LENGTH_SHORT).show();
        }
    };
}
