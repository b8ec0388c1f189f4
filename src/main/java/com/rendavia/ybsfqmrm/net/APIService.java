/*
 * Declares the server endpoints as a Retrofit interface. Each method returns an unexecuted Call,
 * which the caller runs with enqueue or execute. Retrofit builds the request from the annotations,
 * resolving each path against the base URL it was created with. Responses are parsed into
 * BaseResponse, typed by the payload class where one is declared and raw where none is.
 */
package com.rendavia.ybsfqmrm.net;

import com.rendavia.ybsfqmrm.activity.ExchangeHistoryActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.*;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 服务器接口. 路径为方法名; GET 的参数走 query, POST 的参数走表单.
 */
public interface APIService {

    @FormUrlEncoded @POST("addFavoriteGift")
    Call<BaseResponse> addFavoriteGift(@Field("pid") String pid);

    @FormUrlEncoded @POST("bindCashBackAccount")
    Call<BaseResponse> bindCashBackAccount(@Field("account") String account, @Field("realname") String realName);

    /**
     * The int fields are sent as their decimal text in the form body.
     */
    @FormUrlEncoded @POST("commitCommentLike")
    Call<BaseResponse> commitCommentLike(@Field("comment_id") int commentId, @Field("type") int type);

    @FormUrlEncoded @POST("commitCourseEvaluation")
    Call<BaseResponse> commitCourseEvaluation(@Field("cid") int cid, @Field("score") int score);

    @GET("getActivityList")
    Call<BaseResponse<List<ActivityBean>>> getActivityList();

    /**
     * This endpoint takes access_token as an explicit query value, and so does every other method
     * here with an access_token parameter. Methods without one add no token from this interface.
     */
    @GET("getAddressData")
    Call<BaseResponse<AddressForEditBean>> getAddressData(@Query("id") String addressId, @Query("access_token") String token);

    @GET("getAddressList")
    Call<BaseResponse<List<AddressForEditBean>>> getAddressList();

    @GET("getAdsData")
    Call<BaseResponse<List<AdsData.DataBean>>> getAdsData();

    @GET("getAppUpdateData")
    Call<BaseResponse<AppUpdateBean>> getAppUpdateData();

    @GET("getCashBackListInfo")
    Call<BaseResponse<CashBackListBean>> getCashBackListInfo(@Query("page") int page);

    /**
     * PackageListFragment calls this with subject 8, -1 for version, grade and module, sort 0 and
     * platform android.
     */
    @GET("getChapterData")
    Call<BaseResponse<ChapterData>> getChapterData(@Query("subject") int subject, @Query("version") int versionId,
            @Query("grade") int gradeId, @Query("module") int module, @Query("sort") int sortType, @Query("platform") String platform);

    @GET("getCommentDetail")
    Call<BaseResponse<CommentDetailBean>> getCommentDetail(@Query("comment_id") int commentId);

    @GET("getContactData")
    Call<BaseResponse<CustomContractData>> getContactData();

    @GET("getCreditsDetailData")
    Call<BaseResponse<CreditsDetailBean>> getCreditsDetailData(@Query("type") String type, @Query("page") String page,
            @Query("start") String start, @Query("end") String end);

    /**
     * The payload element type is a class nested inside ExchangeHistoryActivity rather than a bean
     * class.
     */
    @GET("getCreditsOrder")
    Call<BaseResponse<List<ExchangeHistoryActivity.ExchangeRecord>>> getCreditsOrder(@Query("access_token") String token,
            @Query("start") String start, @Query("end") String end, @Query("status") String status);

    /**
     * Each map entry becomes one query parameter, with its Integer value written as decimal text.
     * Retrofit throws if the map holds a null key or a null value.
     */
    @GET("getCreditsStore")
    Call<BaseResponse<CreditsGiftBean>> getCreditsStore(@QueryMap Map<String, Integer> params);

    @GET("getCreditsTaskData")
    Call<BaseResponse<CreditsTaskBean>> getCreditsTaskData(@Query("kind") String kind);

    @GET("getCsrfToken")
    Call<BaseResponse<CsrfTokenBean>> getCsrfToken();

    @GET("getExerciseData")
    Call<BaseResponse<ExerciseData>> getExerciseData(@Query("vid") String vid);

    @GET("getExerciseOnceDay")
    Call<BaseResponse<ExerciseData>> getExerciseOnceDay();

    @GET("getGood")
    Call<BaseResponse<List<GoodsBean>>> getGood();

    @GET("getGoodsData")
    Call<BaseResponse<GoodsDetailDean>> getGoodsData(@Query("pid") String pid, @Query("access_token") String token);

    /**
     * product is an int here, while the payment endpoints send a product as a string; both reach
     * the server as text.
     */
    @GET("getHostDataInfo")
    Call<BaseResponse<HostDataBean>> getHostDataInfo(@Query("product") int product);

    @GET("getLastVideoSee")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();

    @GET("getMyChapter")
    Call<BaseResponse<MyChapterBean>> getMyChapter(@Query("product") int product, @Query("module") int module, @Query("platform") String platform);

    @GET("getMyWorks")
    Call<BaseResponse<MyWorksBean>> getMyWorks(@Query("page") int page);

    @GET("getNumShopCar")
    Call<BaseResponse<ShopCarCountData>> getNumShopCar();

    @GET("getOrderList")
    Call<BaseResponse<List<OrderBean>>> getOrderList(@Query("type") String type);

    @GET("getPersonal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    @GET("getRefreshToken")
    Call<BaseResponse<RefreshTokenData>> getRefreshToken();

    @GET("getServerAliPayInfo")
    Call<BaseResponse<AliPayInfoBean>> getServerAliPayInfo(@Query("order_no") String orderNo, @Query("from") String from,
            @Query("pay_type") String payType, @Query("client") String client, @Query("product") String product);

    @GET("getServerWXPayInfo")
    Call<BaseResponse<WxPayInfoBean>> getServerWXPayInfo(@Query("order_no") String orderNo, @Query("from") String from,
            @Query("pay_type") String payType, @Query("trade_type") String tradeType, @Query("client") String client,
            @Query("product") String product);

    @GET("getSuperCoinTaskData")
    Call<BaseResponse<List<SuperCoinTaskBean>>> getSuperCoinTaskData(@Query("kind") String kind);

    /**
     * get_ids is a single int query value.
     */
    @GET("getTaskMessage")
    Call<BaseResponse<SingleTaskMessage>> getTaskMessage(@Query("get_ids") int getIds);

    /**
     * page and page_size together control paging; both are sent as plain numbers.
     */
    @GET("getVideoCommentData")
    Call<BaseResponse<VideoCommentBeanNew>> getVideoCommentData(@Query("vid") int vid, @Query("type") int type,
            @Query("page") int page, @Query("page_size") int pageSize);

    @GET("getVideoDeatailData")
    Call<BaseResponse<VideoDetailBean>> getVideoDeatailData(@Query("cid") String cid, @Query("vid") String vid);

    @GET("getWordDetail")
    Call<BaseResponse<WordDetailBean>> getWordDetail(@Query("word") String word);

    @GET("getWorksDetail")
    Call<BaseResponse<WorksDetailBean>> getWorksDetail(@Query("cp_id") int cpId);

    @GET("getWorksRecognition")
    Call<BaseResponse<List<WorksBean>>> getWorksRecognition(@Query("page") int page);

    @GET("getWorksSquare")
    Call<BaseResponse<List<WorksBean>>> getWorksSquare(@Query("page") int page);

    /**
     * The two overloads differ only in the type of cid. Both post the same form, with cid written
     * as text, so callers holding a string id avoid converting it.
     */
    @FormUrlEncoded @POST("postAddShopCar")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("cid") int courseId, @Field("package_id") int packageId);

    @FormUrlEncoded @POST("postAddShopCar")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("cid") String courseId, @Field("package_id") int packageId);

    @FormUrlEncoded @POST
    Call<BaseResponse> postAddress(@Url String url, @Field("province_id") String provinceId, @Field("city_id") String cityId,
            @Field("area_id") String areaId, @Field("address") String address, @Field("realname") String realname,
            @Field("mobile") String mobile, @Field("is_default") String isDefault);

    @Multipart @POST("postAiPhoto")
    Call<BaseResponse<AiUploadPhotoBean>> postAiPhoto(@Part("name") RequestBody name, @Part("type") RequestBody type,
            @Part("access_token") RequestBody accessToken, @Part("csrf_token") RequestBody csrfToken, @Part MultipartBody.Part file);

    /**
     * The payload is declared as Object, so the response data is not mapped to a bean.
     */
    @Multipart @POST("postContribute")
    Call<BaseResponse<Object>> postContribute(@Part("id") RequestBody id, @Part("text") RequestBody text, @Part MultipartBody.Part file);

    @FormUrlEncoded @POST("postCreditsOrder")
    Call<BaseResponse> postCreditsOrder(@Field("pid") String pid, @Field("num") String num, @Field("address_id") String addressId);

    /**
     * packageId is a boxed Integer so it can be null, and Retrofit then leaves package_id out of
     * the form body.
     */
    @FormUrlEncoded @POST("postDelShopCar")
    Call<BaseResponse<ShopCarDelData>> postDelShopCar(@Field("cid") int courseId, @Field("package_id") Integer packageId);

    @FormUrlEncoded @POST("postExerciseAnswer")
    Call<BaseResponse<ExerciseData.AnswerBean>> postExerciseAnswer(@Field("qid") String qid, @Field("answer") String answer,
            @Field("daily") int daily);

    /**
     * watch_time is an int while position and start_time are strings; all of them end up as text
     * in the form body.
     */
    @FormUrlEncoded @POST("postPlayEnd")
    Call<BaseResponse> postPlayEnd(@Field("vid") String vid, @Field("position") String position,
            @Field("start_time") String startTime, @Field("watch_time") int watchTime);

    @FormUrlEncoded @POST("postReg")
    Call<BaseResponse<LoginResponseBean>> postReg(@Field("phone") String phone, @Field("code") String code,
            @Field("password") String password, @Field("channel") String channel, @Field("product") int product);

    /**
     * All three values are sent as given; nothing here checks that the two new-password copies
     * match.
     */
    @FormUrlEncoded @POST("postResetPasword")
    Call<BaseResponse> postResetPasword(@Field("old_password") String oldPwd, @Field("password") String newPwd,
            @Field("confirm_password") String confirmPwd);

    @FormUrlEncoded @POST("postShareLog")
    Call<BaseResponse> postShareLog(@Field("channel") String channel, @Field("method") int method);

    @FormUrlEncoded @POST("postSMSCode")
    Call<BaseResponse> postSMSCode(@Field("phone") String phone);

    @FormUrlEncoded @POST("postSubmitOrder")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("cid") String courseId, @Field("goods_id") String goodsId,
            @Field("word_id") String wordId);

    @FormUrlEncoded @POST("postUpdateProfile")
    Call<BaseResponse> postUpdateProfile(@Field("value") String value, @Field("field") String field);

    /**
     * Ten form fields. Retrofit drops null field values from the body, so a caller passes null for
     * any field it does not have.
     */
    @FormUrlEncoded @POST("postUserNameLogin")
    Call<BaseResponse<LoginResponseBean>> postUserNameLogin(@Field("os") String os, @Field("login_type") String loginType,
            @Field("username") String username, @Field("password") String password, @Field("access_token") String accessToken,
            @Field("openid") String openid, @Field("type") String type, @Field("channel") String channel,
            @Field("data_from") String dataFrom, @Field("data_from2") String dataFrom2);

    @FormUrlEncoded @POST("postVideoLike")
    Call<BaseResponse> postVideoLike(@Field("vid") String vid);

    /**
     * token is sent as a form field named token, not access_token.
     */
    @FormUrlEncoded @POST("postWithTokenLogin")
    Call<BaseResponse<LoginResponseBean>> postWithTokenLogin(@Field("os") String os, @Field("login_type") String loginType,
            @Field("token") String token);

    @FormUrlEncoded @POST("praise")
    Call<BaseResponse<PraiseBean>> praise(@Field("id") String worksId);

    @FormUrlEncoded @POST("removeFavoriteGift")
    Call<BaseResponse> removeFavoriteGift(@Field("pid") String pid);

    @FormUrlEncoded @POST("share")
    Call<BaseResponse<Object>> share(@Field("id") String worksId);

    /**
     * vid is an int, while pid and type are strings.
     */
    @FormUrlEncoded @POST("submitVideoComment")
    Call<BaseResponse> submitVideoComment(@Field("vid") int vid, @Field("content") String content,
            @Field("pid") String pid, @Field("type") String type);
}
